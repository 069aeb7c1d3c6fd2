package com.melrilin.my.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * Menu button over a 2 by 1 sheet: tile 0 normally, tile 1 while pressed. A click plays the button
 * sound, bounces, then reports the click, as ScaleSpriteButton does.
 */
public class TiledMoveButtonSprite extends ScaleSpriteButton {

	/** 正常状态的图块 */
	private static final int TILE_NORMAL = 0;
	/** 按下状态的图块 */
	private static final int TILE_PRESSED = 1;

	public TiledMoveButtonSprite(SimpleLayoutGameActivity simpleBaseGameActivity, float pX,
			float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(simpleBaseGameActivity, pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		// Starts on tile 0 whatever index the region gives.
		setCurrentTileIndex(TILE_NORMAL);
	}

	/**
	 * The listener is called with this button once its bounce has finished.
	 */
	public void setOnMoveButtonSpriteClickListener(OnMTButtonClickListener pClickListener) {
		setMTButtonClickListener(pClickListener);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		boolean handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		// The tile is set from the press state after every event, whatever super returned, so it
		// drops back to tile 0 as soon as the press ends.
		setCurrentTileIndex(isPressed() ? TILE_PRESSED : TILE_NORMAL);
		return handled;
	}
}
