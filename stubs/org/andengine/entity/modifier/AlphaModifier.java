// Stand-in for AndEngine's AlphaModifier: changes an entity's alpha linearly over time; no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * Always linear: unlike AndEngine, no constructor here takes an ease function.
 */
public class AlphaModifier extends DurationEntityModifier {

	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha,
			final IModifier.IModifierListener<IEntity> pModifierListener) {
		super(pDuration, pModifierListener);
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	@Override
	protected void onApply(final IEntity pItem, final float pPercentage) {
		pItem.setAlpha(lerp(this.mFromAlpha, this.mToAlpha, pPercentage));
	}
}
