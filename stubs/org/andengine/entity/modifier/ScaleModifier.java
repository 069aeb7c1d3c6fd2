// Stand-in for AndEngine's ScaleModifier: changes an entity's scale linearly over time; no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * Always linear: unlike AndEngine, no constructor here takes an ease function.
 */
public class ScaleModifier extends DurationEntityModifier {

	private final float mFromScaleX;
	private final float mToScaleX;
	private final float mFromScaleY;
	private final float mToScaleY;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale, null);
	}

	public ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX,
			final float pFromScaleY, final float pToScaleY,
			final IModifier.IModifierListener<IEntity> pModifierListener) {
		super(pDuration, pModifierListener);
		this.mFromScaleX = pFromScaleX;
		this.mToScaleX = pToScaleX;
		this.mFromScaleY = pFromScaleY;
		this.mToScaleY = pToScaleY;
	}

	@Override
	protected void onApply(final IEntity pItem, final float pPercentage) {
		pItem.setScale(lerp(this.mFromScaleX, this.mToScaleX, pPercentage),
				lerp(this.mFromScaleY, this.mToScaleY, pPercentage));
	}
}
