/*
 * Combo praise sprite that plays a one-shot pop-up animation: it grows in while fading up, rises
 * by a random distance, then shrinks and fades out. One listener on the whole sequence relays
 * start and finish to an optional EntityAnimationListener and keeps mIsAnimationFinish in step,
 * which isAnimationFinish reports.
 */
package com.melrilin.my.entity;

import android.opengl.GLES20;

import com.melrilin.my.entity.util.DeviceScreenUtil;
import com.melrilin.my.sprite.MTSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

/**
 * 连击的时候提醒
 * 整个都会放在一个Modifier里面，移动，淡入淡出，放大缩小
 */
public class PraiseWordsTextSprite extends MTSprite {
	
	private EntityAnimationListener mEntityAnimationListener;
	
	/**
	 * Field initializers run before the constructor body, so this listener exists before
	 * showBubblingAnimation attaches it. The flag is set after each callback, so a finish callback
	 * that reads isAnimationFinish still sees false.
	 */
	IEntityModifier.IEntityModifierListener iEntityModifierListener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			if (mEntityAnimationListener != null) {
				mEntityAnimationListener.onAnimationFinish(PraiseWordsTextSprite.this);
			}
			mIsAnimationFinish = true;
		}

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			if (mEntityAnimationListener != null) {
				mEntityAnimationListener.onAnimationStart(PraiseWordsTextSprite.this);
			}
			mIsAnimationFinish = false;
		}
	};
	
	public boolean mIsAnimationFinish = false;

	public void setOnEntityAnimationListener(EntityAnimationListener listener) {
		mEntityAnimationListener = listener;
	}
	
	
	public PraiseWordsTextSprite(float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

	}

	public void showBubblingAnimation() {
		
		// Standard alpha blending is set so the alpha modifiers below visibly fade the texture.
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		// The random peak scale is reused as the starting scale of the dismiss shrink, so there is
		// no jump between phases.
		float scale = MathUtils.random(0.6f, 1.2f);
		setScaleCenter(getWidth() / 2f, getHeight() / 2f);
		ScaleModifier displayScaleModifier = new ScaleModifier(1f, 0, scale);
		AlphaModifier displayAlphaModifier = new AlphaModifier(1f, 0.4f, 1f);
		ParallelEntityModifier displayParallelEntityModifier = new ParallelEntityModifier(displayScaleModifier, displayAlphaModifier);
		// Start and end Y are read when this is called; the sprite moves 30 to 150 units toward
		// smaller Y, scaled by the screen Y factor. The whole sequence lasts 2.4 to 2.8 seconds.
		MoveYModifier moveYModifier = new MoveYModifier(MathUtils.random(0.4f, 0.8f), getY(), getY() - MathUtils.random(30, 150) * DeviceScreenUtil.getYScale());
		ScaleModifier dismissScaleModifier = new ScaleModifier(1f, scale, 0f);
		AlphaModifier dismissAlphaModifier = new AlphaModifier(1f, 1f, 0);
		ParallelEntityModifier dismissParallelEntityModifier = new ParallelEntityModifier(dismissAlphaModifier, dismissScaleModifier);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(displayParallelEntityModifier, moveYModifier, dismissParallelEntityModifier);
		sequenceEntityModifier.addModifierListener(iEntityModifierListener);
		registerEntityModifier(sequenceEntityModifier);
	}
	
	public boolean isAnimationFinish() {
		return mIsAnimationFinish;
	}
	
}
