// Stand-in for AndEngine's MoveYModifier: moves an entity's Y linearly over time; no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * Always linear: unlike AndEngine, no constructor here takes an ease function.
 */
public class MoveYModifier extends DurationEntityModifier {

	private final float mFromY;
	private final float mToY;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		this(pDuration, pFromY, pToY, null);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY,
			final IModifier.IModifierListener<IEntity> pModifierListener) {
		super(pDuration, pModifierListener);
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onApply(final IEntity pItem, final float pPercentage) {
		pItem.setY(lerp(this.mFromY, this.mToY, pPercentage));
	}
}
