// Stand-in for AndEngine's MoveModifier: moves an entity linearly from one position to another over time; no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * Always linear: unlike AndEngine, no constructor here takes an ease function.
 */
public class MoveModifier extends DurationEntityModifier {

	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX,
			final float pFromY, final float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pToX,
			final float pFromY, final float pToY,
			final IModifier.IModifierListener<IEntity> pModifierListener) {
		super(pDuration, pModifierListener);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onApply(final IEntity pItem, final float pPercentage) {
		pItem.setPosition(lerp(this.mFromX, this.mToX, pPercentage), lerp(this.mFromY, this.mToY, pPercentage));
	}
}
