// Stand-in for AndEngine's DelayModifier: waits for a time without changing the entity; no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public class DelayModifier extends DurationEntityModifier {

	public DelayModifier(final float pDuration) {
		super(pDuration, null);
	}

	public DelayModifier(final float pDuration, final IModifier.IModifierListener<IEntity> pModifierListener) {
		super(pDuration, pModifierListener);
	}

	@Override
	protected void onApply(final IEntity pItem, final float pPercentage) {
	}
}
