// Stand-in for AndEngine's IEntity: a node of the entity tree with position, size, scale, rotation, colour and children; no rendering.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity {

	public float getX();

	public float getY();

	public void setX(float pX);

	public void setY(float pY);

	public void setPosition(float pX, float pY);

	public void setPosition(IEntity pOtherEntity);

	public float getWidth();

	public float getHeight();

	public void setWidth(float pWidth);

	public void setHeight(float pHeight);

	public void setSize(float pWidth, float pHeight);

	public float getScaleX();

	public float getScaleY();

	public void setScale(float pScale);

	public void setScale(float pScaleX, float pScaleY);

	public void setScaleX(float pScaleX);

	public void setScaleY(float pScaleY);

	public float getScaleCenterX();

	public float getScaleCenterY();

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	public void setScaleCenterX(float pScaleCenterX);

	public void setScaleCenterY(float pScaleCenterY);

	public float getRotation();

	public void setRotation(float pRotation);

	public float getRotationCenterX();

	public float getRotationCenterY();

	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

	public void setRotationCenterX(float pRotationCenterX);

	public void setRotationCenterY(float pRotationCenterY);

	public float getAlpha();

	public void setAlpha(float pAlpha);

	public Color getColor();

	public void setColor(Color pColor);

	public void setColor(float pRed, float pGreen, float pBlue);

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public int getZIndex();

	public void setZIndex(int pZIndex);

	public void sortChildren();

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

	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

	public void clearEntityModifiers();

	public int getEntityModifierCount();

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	public void clearUpdateHandlers();

	public int getUpdateHandlerCount();

	public void onUpdate(float pSecondsElapsed);

	public boolean isIgnoreUpdate();

	public void setIgnoreUpdate(boolean pIgnoreUpdate);

	public void dispose();

	public boolean isDisposed();

	public int getTag();

	public void setTag(int pTag);

	public Object getUserData();

	public void setUserData(Object pUserData);

	public float[] convertLocalToSceneCoordinates(float pX, float pY);

	public float[] convertSceneToLocalCoordinates(float pX, float pY);

	public boolean contains(float pX, float pY);
}
