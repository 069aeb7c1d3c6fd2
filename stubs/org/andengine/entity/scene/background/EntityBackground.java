// Stand-in for AndEngine's EntityBackground: an entity shown behind a scene and updated with it; no rendering.
package org.andengine.entity.scene.background;

import org.andengine.entity.IEntity;

public class EntityBackground extends Background {

	private IEntity mEntity;

	public EntityBackground(final IEntity pEntity) {
		this(0, 0, 0, pEntity);
	}

	public EntityBackground(final float pRed, final float pGreen, final float pBlue, final IEntity pEntity) {
		super(pRed, pGreen, pBlue);
		this.mEntity = pEntity;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mEntity != null) {
			this.mEntity.onUpdate(pSecondsElapsed);
		}
	}
}
