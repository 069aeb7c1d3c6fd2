// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another, carrying leftover time; no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public class SequenceEntityModifier extends EntityModifier {

	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	public SequenceEntityModifier(final IModifier.IModifierListener<IEntity> pModifierListener,
			final IEntityModifier... pModifiers) {
		super(pModifierListener);
		// With no modifiers it finishes on the first update and uses no time; AndEngine's
		// constructor instead throws IllegalArgumentException.
		this.mModifiers = pModifiers.clone();
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted(pItem);
		}
		float left = pSecondsElapsed;
		while (!this.mFinished) {
			if (this.mCurrentIndex >= this.mModifiers.length) {
				this.mFinished = true;
				this.onModifierFinished(pItem);
				break;
			}
			final IEntityModifier current = this.mModifiers[this.mCurrentIndex];
			left -= current.onUpdate(left, pItem);
			if (!current.isFinished()) {
				break;
			}
			this.mCurrentIndex++;
			if (this.mCurrentIndex < this.mModifiers.length && left <= 0) {
				break;
			}
		}
		return pSecondsElapsed - left;
	}
}
