// Stand-in for AndEngine's duration-based entity modifier: runs for a fixed time, applying a 0..1 progress to the entity; no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public abstract class DurationEntityModifier extends EntityModifier {

	/** Float sums of fixed steps can fall a hair short of the duration; this much counts as reached. */
	private static final float EPSILON = 1e-5f;

	protected final float mDuration;
	private float mSecondsElapsed;

	public DurationEntityModifier(final float pDuration, final IModifier.IModifierListener<IEntity> pModifierListener) {
		super(pModifierListener);
		this.mDuration = pDuration;
	}

	/**
	 * First update: sets the start value, then calls onModifierStarted. When the elapsed time reaches
	 * the duration: sets the end value, marks finished, then calls onModifierFinished (once).
	 */
	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onApply(pItem, 0);
			this.onModifierStarted(pItem);
		}
		final float remaining = this.mDuration - this.mSecondsElapsed;
		if (pSecondsElapsed >= remaining - EPSILON) {
			this.mSecondsElapsed = this.mDuration;
			this.onApply(pItem, 1);
			this.mFinished = true;
			this.onModifierFinished(pItem);
			return Math.max(0, Math.min(remaining, pSecondsElapsed));
		}
		this.mSecondsElapsed += pSecondsElapsed;
		this.onApply(pItem, this.mSecondsElapsed / this.mDuration);
		return pSecondsElapsed;
	}

	/** Applies the value for pPercentage (0 at start, 1 at the end) to the entity. */
	protected abstract void onApply(IEntity pItem, float pPercentage);

	protected static float lerp(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}
}
