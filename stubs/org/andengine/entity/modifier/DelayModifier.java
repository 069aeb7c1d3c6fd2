// Stand-in for AndEngine's DelayModifier: waits for a time without changing the entity; no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {

	public DelayModifier(final float pDuration) {
		super(pDuration, null);
	}

	@Override
	protected void onApply(final IEntity pItem, final float pPercentage) {
	}
}
