package com.melrilin.my.sprite;

/**
 * MoveButtonSprite的onClick
 */
public interface OnMoveButtonSpriteClickListener {

	/**
	 * Called once the button's press animation has finished, with the touch point of the click.
	 */
	public void onMoveButtonClick(MoveSprite pMoveSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY);
}
