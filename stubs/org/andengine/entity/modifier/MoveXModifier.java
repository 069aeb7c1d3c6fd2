// Stand-in for AndEngine's MoveXModifier: moves an entity's X linearly over time; no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public class MoveXModifier extends DurationEntityModifier {

	private final float mFromX;
	private final float mToX;

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
		this(pDuration, pFromX, pToX, null);
	}

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX,
			final IModifier.IModifierListener<IEntity> pModifierListener) {
		super(pDuration, pModifierListener);
		this.mFromX = pFromX;
		this.mToX = pToX;
	}

	@Override
	protected void onApply(final IEntity pItem, final float pPercentage) {
		pItem.setX(lerp(this.mFromX, this.mToX, pPercentage));
	}
}
