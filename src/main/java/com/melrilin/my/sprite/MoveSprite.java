package com.melrilin.my.sprite;

import com.melrilin.my.entity.util.DeviceScreenUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Tiled sprite that can be clicked and slid across the screen; sized once, at construction, to the
 * device screen.
 */
public class MoveSprite extends TiledSprite {

	private OnClickListener mOnClickListener;

	/**
	 * Checked at both down and up, so disabling at either point stops the click.
	 */
	private boolean mEnabled = true;

	private boolean mPressed = false;

	/**
	 * The single region is shown as a one-tile sheet.
	 */
	public MoveSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, new TiledTextureRegion(pTextureRegion.getTexture(), pTextureRegion),
				pVertexBufferObjectManager);
	}

	public MoveSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);

		// Same rule as MTAnimatedSprite: both sides use the smaller screen scale, so the design-size
		// art keeps its aspect ratio.
		setWidth(getWidth() * DeviceScreenUtil.getMinScale());
		setHeight(getHeight() * DeviceScreenUtil.getMinScale());
	}

	public void setOnClickListener(OnClickListener pOnClickListener) {
		mOnClickListener = pOnClickListener;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	/**
	 * A disabled sprite ignores touches; it is enabled by default.
	 */
	public void setEnabled(boolean pEnabled) {
		mEnabled = pEnabled;
	}

	/**
	 * @return true between a down on the sprite and the following up
	 */
	protected boolean isPressed() {
		return mPressed;
	}

	/**
	 * A down while enabled presses the sprite; an up while pressed releases it, and fires onClick
	 * once when still enabled.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// A down on a disabled sprite returns false, so the touch is not consumed here and the
		// sprite is not pressed.
		if (pSceneTouchEvent.isActionDown()) {
			if (mEnabled) {
				mPressed = true;
				return true;
			}
		} else if (pSceneTouchEvent.isActionUp() && mPressed) {
			// The press is cleared even when disabled, so disabling between down and up drops that
			// click without leaving the sprite stuck pressed.
			mPressed = false;
			if (mEnabled) {
				if (mOnClickListener != null) {
					mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return true;
			}
		}
		// Moves, cancels, and an up with no press before it all end here unconsumed.
		return false;
	}

	/**
	 * 移动动画
	 * 
	 * @param pDuration          动画时间
	 * @param pFromX             起始X
	 * @param pToX               目标X
	 * @param pFromY             起始Y
	 * @param pToY               目标Y
	 * @param pModifierListener  动画监听，可为null
	 */
	public void startMoveAnimation(final float pDuration, final float pFromX, final float pToX,
			final float pFromY, final float pToY,
			final IModifier.IModifierListener<IEntity> pModifierListener) {
		MoveModifier moveModifier = new MoveModifier(pDuration, pFromX, pToX, pFromY, pToY);
		if (pModifierListener != null) {
			moveModifier.addModifierListener(pModifierListener);
		}
		// Each call adds one more modifier; a move already running is not removed here.
		registerEntityModifier(moveModifier);
	}

	/**
	 * The coordinates passed are those of the up event, local to the sprite.
	 */
	public interface OnClickListener {
		public void onClick(MoveSprite pMoveSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY);
	}
}
