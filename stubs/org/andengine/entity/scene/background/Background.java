// Stand-in for AndEngine's Background: a plain colour behind a scene; no rendering.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background implements IBackground {

	private Color mColor;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this(new Color(pRed, pGreen, pBlue));
	}

	public Background(final Color pColor) {
		this.mColor = pColor;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
