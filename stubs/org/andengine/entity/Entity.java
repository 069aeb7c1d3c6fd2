// Stand-in for AndEngine's Entity: the entity tree, its transforms, modifiers and update handlers, updated by elapsed time; no rendering.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {

	private static final Comparator<IEntity> Z_INDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pA, final IEntity pB) {
			return Integer.compare(pA.getZIndex(), pB.getZIndex());
		}
	};

	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;

	protected float mScaleX = 1;
	protected float mScaleY = 1;
	/** The scale and rotation centres are the middle of the entity (following its size) until set. */
	private boolean mScaleCenterSet;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private boolean mRotationCenterSet;
	private float mRotationCenterX;
	private float mRotationCenterY;
	protected float mRotation;

	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;

	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	protected boolean mDisposed;
	protected int mZIndex;
	protected int mTag;
	protected Object mUserData;

	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// Position and size

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	@Override
	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	@Override
	public void setSize(final float pWidth, final float pHeight) {
		this.setWidth(pWidth);
		this.setHeight(pHeight);
	}

	// Scale

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	@Override
	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	@Override
	public float getScaleCenterX() {
		return this.mScaleCenterSet ? this.mScaleCenterX : this.getWidth() / 2;
	}

	@Override
	public float getScaleCenterY() {
		return this.mScaleCenterSet ? this.mScaleCenterY : this.getHeight() / 2;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
		this.mScaleCenterSet = true;
	}

	@Override
	public void setScaleCenterX(final float pScaleCenterX) {
		this.setScaleCenter(pScaleCenterX, this.getScaleCenterY());
	}

	@Override
	public void setScaleCenterY(final float pScaleCenterY) {
		this.setScaleCenter(this.getScaleCenterX(), pScaleCenterY);
	}

	// Rotation (degrees, clockwise on screen)

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public float getRotationCenterX() {
		return this.mRotationCenterSet ? this.mRotationCenterX : this.getWidth() / 2;
	}

	@Override
	public float getRotationCenterY() {
		return this.mRotationCenterSet ? this.mRotationCenterY : this.getHeight() / 2;
	}

	@Override
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
		this.mRotationCenterSet = true;
	}

	@Override
	public void setRotationCenterX(final float pRotationCenterX) {
		this.setRotationCenter(pRotationCenterX, this.getRotationCenterY());
	}

	@Override
	public void setRotationCenterY(final float pRotationCenterY) {
		this.setRotationCenter(this.getRotationCenterX(), pRotationCenterY);
	}

	// Colour and visibility

	@Override
	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	/** @return a copy of the colour, alpha included. */
	@Override
	public Color getColor() {
		return new Color(this.mRed, this.mGreen, this.mBlue, this.mAlpha);
	}

	/** Sets red, green, blue and alpha from pColor. */
	@Override
	public void setColor(final Color pColor) {
		this.mRed = pColor.getRed();
		this.mGreen = pColor.getGreen();
		this.mBlue = pColor.getBlue();
		this.mAlpha = pColor.getAlpha();
	}

	/** Sets red, green and blue; alpha is kept. */
	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	/** Orders the children by z-index; children with equal z-index keep their order. */
	@Override
	public void sortChildren() {
		Collections.sort(this.mChildren, Z_INDEX_COMPARATOR);
	}

	// Tree

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	/** @throws IllegalStateException if pEntity already has a parent. */
	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName()
					+ "' already has a parent: '" + pEntity.getParent().getClass().getSimpleName() + "'!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (pEntity != null && this.mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	@Override
	public void detachChildren() {
		final ArrayList<IEntity> children = new ArrayList<IEntity>(this.mChildren);
		this.mChildren.clear();
		for (final IEntity child : children) {
			child.setParent(null);
		}
	}

	@Override
	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	// Modifiers and update handlers

	/** A modifier already registered on this entity is not added twice. */
	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		if (pEntityModifier != null && !this.mEntityModifiers.contains(pEntityModifier)) {
			this.mEntityModifiers.add(pEntityModifier);
		}
	}

	@Override
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	@Override
	public int getEntityModifierCount() {
		return this.mEntityModifiers.size();
	}

	/** A handler already registered on this entity is not added twice. */
	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		if (pUpdateHandler != null && !this.mUpdateHandlers.contains(pUpdateHandler)) {
			this.mUpdateHandlers.add(pUpdateHandler);
		}
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	@Override
	public int getUpdateHandlerCount() {
		return this.mUpdateHandlers.size();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Runs the update handlers, then the modifiers (dropping finished ones), then the children,
	 * visible or not. Each runs over a copy, and anything removed during the update is skipped,
	 * so callbacks may register, clear, attach and detach freely; additions run from the next update.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!this.mUpdateHandlers.isEmpty()) {
			for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
				if (this.mUpdateHandlers.contains(handler)) {
					handler.onUpdate(pSecondsElapsed);
				}
			}
		}
		if (!this.mEntityModifiers.isEmpty()) {
			for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
				if (this.mEntityModifiers.contains(modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if (modifier.isFinished()) {
						this.mEntityModifiers.remove(modifier);
					}
				}
			}
		}
		if (!this.mChildren.isEmpty()) {
			for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
				if (child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	@Override
	public boolean isIgnoreUpdate() {
		return this.mIgnoreUpdate;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	/** Marks the entity disposed; nothing else is freed, as there is no renderer. */
	@Override
	public void dispose() {
		this.mDisposed = true;
	}

	@Override
	public boolean isDisposed() {
		return this.mDisposed;
	}

	@Override
	public int getTag() {
		return this.mTag;
	}

	@Override
	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	@Override
	public Object getUserData() {
		return this.mUserData;
	}

	@Override
	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	// Coordinates

	/**
	 * Local to the parent's coordinates: scale about the scale centre, rotate about the rotation
	 * centre, then move by the position; repeated up the parent chain to the scene.
	 */
	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		float x = this.getScaleCenterX() + (pX - this.getScaleCenterX()) * this.mScaleX;
		float y = this.getScaleCenterY() + (pY - this.getScaleCenterY()) * this.mScaleY;
		if (this.mRotation != 0) {
			final double radians = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(radians);
			final float sin = (float) Math.sin(radians);
			final float dx = x - this.getRotationCenterX();
			final float dy = y - this.getRotationCenterY();
			x = this.getRotationCenterX() + dx * cos - dy * sin;
			y = this.getRotationCenterY() + dx * sin + dy * cos;
		}
		x += this.mX;
		y += this.mY;
		if (this.mParent != null) {
			return this.mParent.convertLocalToSceneCoordinates(x, y);
		}
		return new float[] { x, y };
	}

	/** The inverse of convertLocalToSceneCoordinates; a zero scale gives NaN or infinite values. */
	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		float x = pX;
		float y = pY;
		if (this.mParent != null) {
			final float[] parentLocal = this.mParent.convertSceneToLocalCoordinates(pX, pY);
			x = parentLocal[0];
			y = parentLocal[1];
		}
		x -= this.mX;
		y -= this.mY;
		if (this.mRotation != 0) {
			final double radians = Math.toRadians(-this.mRotation);
			final float cos = (float) Math.cos(radians);
			final float sin = (float) Math.sin(radians);
			final float dx = x - this.getRotationCenterX();
			final float dy = y - this.getRotationCenterY();
			x = this.getRotationCenterX() + dx * cos - dy * sin;
			y = this.getRotationCenterY() + dx * sin + dy * cos;
		}
		x = this.getScaleCenterX() + (x - this.getScaleCenterX()) / this.mScaleX;
		y = this.getScaleCenterY() + (y - this.getScaleCenterY()) / this.mScaleY;
		return new float[] { x, y };
	}

	/** @return true when the scene point, in local coordinates, lies within 0..width x 0..height. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.getWidth() && local[1] >= 0 && local[1] <= this.getHeight();
	}
}
