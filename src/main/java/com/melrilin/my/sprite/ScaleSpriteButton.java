/*
 * Button on MoveSprite that plays a sound and a pulse before reporting a click. Both constructors
 * install the same OnClickListener and keep the activity cast to Jewels, which supplies the button
 * sound. On a click, the sound plays only when SoundConfigManager reports effects enabled.
 * startScaleAnimation then grows the button from 1 to 1.2 and back, with pauses. The sprite is
 * disabled for the sequence and re-enabled just before OnMTButtonClickListener is called. Both
 * animation methods are public, so callers can run them with their own listener.
 */
package com.melrilin.my.sprite;

import com.melrilin.my.Jewels;
import com.melrilin.my.config.SoundConfigManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.modifier.IModifier;

public class ScaleSpriteButton extends MoveSprite {
	
	/**
	 * Activity passed to the constructor, cast to Jewels. A different activity type makes the cast
	 * throw ClassCastException.
	 */
	private final Jewels mJewels;

	/**
	 * 动画持续时间
	 */
	protected static final float ANIMATION_DURATION = 0.1f;

	/**
	 * 动画初始大小
	 */
	protected static final float ANIMATION_FROM_SCALE = 1f;

	/**
	 * 动画结束大小
	 */
	protected static final float ANIMATION_TO_SCALE = 1.2f;

	private OnMTButtonClickListener mMTButtonClickListener;

	private final OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(final MoveSprite pMoveSprite,
				final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			// The settings are looked up on every click, so a change to the effect-sound option
			// applies to the next click.
			if(SoundConfigManager.getInstance(mJewels).isEffectSoundEnable()){
                mJewels.mButtonSound.play();
            }

			// With these constants, each of the four steps lasts 0.1 s, so the click callback
			// arrives 0.4 s after the touch.
			startScaleAnimation(ANIMATION_DURATION, ANIMATION_FROM_SCALE, ANIMATION_TO_SCALE,
					new IModifier.IModifierListener<IEntity>() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							//动画开始，设置触摸不可用
							ScaleSpriteButton.this.setEnabled(false);
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							//动画结束，设置触摸可用，并回调onMTButtonClick事件
							ScaleSpriteButton.this.setEnabled(true);
							// A null listener is allowed: the animation still runs and the sprite
							// is still re-enabled.
							if (mMTButtonClickListener != null) {
								mMTButtonClickListener.onMTButtonClick(ScaleSpriteButton.this);
							}
						}
					});
		}
	};

	public void setMTButtonClickListener(OnMTButtonClickListener pMTButtonClickListener) {
		this.mMTButtonClickListener = pMTButtonClickListener;
	}

	public ScaleSpriteButton(SimpleLayoutGameActivity simpleBaseGameActivity, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		setOnClickListener(mOnClickListener);
		
		mJewels = (Jewels)simpleBaseGameActivity;

	}

	/**
	 * Same setup as the other constructor, but for a tiled texture region.
	 */
	public ScaleSpriteButton(SimpleLayoutGameActivity simpleBaseGameActivity, float pX, float pY, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		setOnClickListener(mOnClickListener);
		
		mJewels = (Jewels)simpleBaseGameActivity;

	}

	/**
	 * 点击按钮动画
	 * 
	 * @param pDuration          动画时间
	 * @param pFromScale         初始大小
	 * @param pToScale           缩放大小
	 * @param pModifierListener  动画监听
	 */
	public void startScaleAnimation(final float pDuration, final float pFromScale,
			final float pToScale, final IModifier.IModifierListener<IEntity> pModifierListener) {
		
		// 动画1  按钮变大
		ScaleModifier scaleModifier = new ScaleModifier(pDuration, pFromScale, pToScale);
		
		// 动画1与2之间添加停顿
		DelayModifier delayModifier = new DelayModifier(pDuration);
		
		// 动画2  按钮缩小
		ScaleModifier scaleModifier2 = new ScaleModifier(pDuration, pToScale, pFromScale);

		// The second pause keeps the finish callback waiting until the button has rested at
		// pFromScale, giving a total time of 4 × pDuration.
		DelayModifier delayModifier2 = new DelayModifier(pDuration);
		
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(scaleModifier, delayModifier, scaleModifier2, delayModifier2);

		// The listener is attached to the whole sequence, so it starts with the first scale step
		// and finishes after the last pause.
		sequenceEntityModifier.addModifierListener(pModifierListener);
		
		registerEntityModifier(sequenceEntityModifier);
	}
	
	/**
	 * 透明度动画
	 * 
	 * @param pDuration          动画时间
	 * @param fromAlpha         初始透明度
	 * @param toAlpha           目标透明度
	 * @param pModifierListener  动画监听
	 */
	public void startAlphaAnimation(final float pDuration, final float fromAlpha, final float toAlpha  ,final IModifier.IModifierListener<IEntity> pModifierListener) {
		
		// The listener sees the start and end of this single fade. For example, 0.5 s from 1 to 0
		// fades the button out fully.
		AlphaModifier alphaModifier = new AlphaModifier(pDuration, fromAlpha, toAlpha);
		alphaModifier.addModifierListener(pModifierListener);
		
		registerEntityModifier(alphaModifier);
	}

}
