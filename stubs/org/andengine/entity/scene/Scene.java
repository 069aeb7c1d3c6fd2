// Stand-in for AndEngine's Scene: the root entity with a background, touch areas and a scene touch listener; no rendering.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private IBackground mBackground;
	/**
	 * Nothing here can turn this off, so a set background is always updated; AndEngine's Scene has
	 * setBackgroundEnabled.
	 */
	private boolean mBackgroundEnabled = true;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene() {
		super();
	}

	public void setBackground(final IBackground pBackground) {
		this.mBackground = pBackground;
	}

	/** A touch area already registered is not added twice. */
	public void registerTouchArea(final ITouchArea pTouchArea) {
		if (pTouchArea != null && !this.mTouchAreas.contains(pTouchArea)) {
			this.mTouchAreas.add(pTouchArea);
		}
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/**
	 * Offers the touch (in scene coordinates) to the touch areas from the last registered to the
	 * first, each that contains the point getting it in its local coordinates, until one returns
	 * true; otherwise to the scene touch listener. Visibility is not checked.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>(this.mTouchAreas);
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			final ITouchArea touchArea = touchAreas.get(i);
			if (this.mTouchAreas.contains(touchArea) && touchArea.contains(x, y)) {
				final float[] local = touchArea.convertSceneToLocalCoordinates(x, y);
				if (touchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		if (this.mOnSceneTouchListener != null) {
			return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	/** Updates the background first, then the scene as an entity. */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mBackground != null && this.mBackgroundEnabled) {
			this.mBackground.onUpdate(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
