// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together, finishing with the longest; no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public class ParallelEntityModifier extends EntityModifier {

	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	public ParallelEntityModifier(final IModifier.IModifierListener<IEntity> pModifierListener,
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
		float maxUsed = 0;
		boolean allFinished = true;
		for (final IEntityModifier modifier : this.mModifiers) {
			if (!modifier.isFinished()) {
				maxUsed = Math.max(maxUsed, modifier.onUpdate(pSecondsElapsed, pItem));
			}
			if (!modifier.isFinished()) {
				allFinished = false;
			}
		}
		final float used = allFinished ? maxUsed : pSecondsElapsed;
		if (allFinished && !this.mFinished) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return used;
	}
}
