// Stand-in for AndEngine's IEntity: a node of the entity tree with position, size, scale, rotation, colour and children; no rendering.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Declares only part of AndEngine's IEntity; methods such as setX, getRotation, getAlpha and
 * getScaleX are absent here.
 */
public interface IEntity {

	public float getX();

	public float getY();

	public void setY(float pY);

	public void setPosition(float pX, float pY);

	public float getWidth();

	public float getHeight();

	public void setWidth(float pWidth);

	public void setHeight(float pHeight);

	public void setSize(float pWidth, float pHeight);

	public void setScale(float pScaleX, float pScaleY);

	public void setScaleX(float pScaleX);

	public float getScaleCenterX();

	public float getScaleCenterY();

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	public void setRotation(float pRotation);

	public float getRotationCenterX();

	public float getRotationCenterY();

	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

	public void setAlpha(float pAlpha);

	public void setColor(Color pColor);

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public IEntity getParent();

	public boolean hasParent();

	public void setParent(IEntity pEntity);

	public int getChildCount();

	public IEntity getChildByIndex(int pIndex);

	public void attachChild(IEntity pEntity) throws IllegalStateException;

	public boolean detachChild(IEntity pEntity);

	public void detachChildren();

	public boolean detachSelf();

	public void registerEntityModifier(IEntityModifier pEntityModifier);

	public void clearEntityModifiers();

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	public void clearUpdateHandlers();

	public void onUpdate(float pSecondsElapsed);

	public void dispose();

	public boolean isDisposed();

	public float[] convertLocalToSceneCoordinates(float pX, float pY);

	public float[] convertSceneToLocalCoordinates(float pX, float pY);

	public boolean contains(float pX, float pY);
}
