// Stand-in for AndEngine's RotationModifier: changes an entity's rotation (degrees) linearly over time; no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * Always linear: unlike AndEngine, no constructor here takes an ease function.
 */
public class RotationModifier extends DurationEntityModifier {

	private final float mFromRotation;
	private final float mToRotation;

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		this(pDuration, pFromRotation, pToRotation, null);
	}

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation,
			final IModifier.IModifierListener<IEntity> pModifierListener) {
		super(pDuration, pModifierListener);
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
	}

	@Override
	protected void onApply(final IEntity pItem, final float pPercentage) {
		pItem.setRotation(lerp(this.mFromRotation, this.mToRotation, pPercentage));
	}
}
