/*
 * Shows a texture with a line of chapter text centred on it and plays a fixed animation as soon as
 * it is built. First comes 0.7 s of growing from nothing, fading in from 0.4 and turning once,
 * then a 2 s hold, then 0.7 s of shrinking and fading out. The text is a child, so it follows the
 * sprite's position, scale and rotation. The start and finish of the whole sequence go to an
 * optional EntityAnimationListener.
 */
package com.melrilin.my.entity;

import android.opengl.GLES20;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * description：章节精灵，可以设置不同关卡显示不同的关卡文字。
 */
public class ChapterSprite extends Sprite {

	/**
	 * The chapter text, attached to this sprite and centred on it.
	 */
	Text mChapterText;

	/**
	 * Null until setOnEntityAnimationListener is called, and the modifier callbacks skip
	 * notification while it is null.
	 */
	private EntityAnimationListener mEntityAnimationListener;

	/**
	 * Registered on the whole three-step sequence, so onAnimationFinish arrives about 3.4 s after
	 * the start (0.7 + 2 + 0.7).
	 */
	IEntityModifier.IEntityModifierListener iEntityModifierListener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {
			if (mEntityAnimationListener != null) {
				mEntityAnimationListener.onAnimationStart(ChapterSprite.this);
			}
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			if (mEntityAnimationListener != null) {
				mEntityAnimationListener.onAnimationFinish(ChapterSprite.this);
			}
		}
	};

	/**
	 * Set the <code>EntityAnimationListener</code>.
	 * 
	 * @param entityAnimationListener
	 *            to be set.
	 */
	public void setOnEntityAnimationListener(
			final EntityAnimationListener entityAnimationListener) {
		// The animation is already registered by the constructor. The callbacks read this field
		// only when they fire, so a listener set before the sprite's first update still gets both
		// events.
		this.mEntityAnimationListener = entityAnimationListener;
	}

	/**
	 * 构造函数
	 * 
	 * @param pX
	 *            精灵的X坐标
	 * @param pY
	 *            精灵的Y坐标
	 * @param pTextureRegion
	 *            显示的纹理区域
	 * @param font
	 *            显示文字的Bitmap图片字体
	 * @param chapter
	 *            显示章节的字符串，如： 关卡 5 - 1 / 5 -1
	 */
	public ChapterSprite(float pX, float pY, ITextureRegion pTextureRegion,
			BitmapFont font, String chapter,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
		// The text is first built at (pX, pY), but that position is replaced below by one relative
		// to this sprite.
		initChapterText(pX, pY, font, chapter, vertexBufferObjectManager);

		/* 中心对齐主要看Width,Height */
		float textX = (pTextureRegion.getWidth() - mChapterText.getWidth()) / 2;
		// Centring uses the texture size, not the sprite's current scale, and is relative to this
		// sprite. For example, a 200-high region with 40-high text gives 80.
		float textY = (pTextureRegion.getHeight() - mChapterText.getHeight()) / 2;

		/* 设置文字显示位置 */
		mChapterText.setPosition(textX, textY);
		// Once the text is attached, its position is local to this sprite, which is why the
		// centring offsets leave out pX and pY.
		attachChild(mChapterText);
		// Runs last, after the text is placed, and starts the animation at once. Nothing else in
		// this class starts or stops it.
		registerAnimationModifier();
	}

	private void initChapterText(float pX, float pY, BitmapFont pFont,
			String pText,
			VertexBufferObjectManager vertexBufferObjectManager) {
		mChapterText = new Text(pX, pY, pFont, pText,
				vertexBufferObjectManager);
	}

	/**
	 * 注册动画所用到的东西
	 */
	private void registerAnimationModifier() {
		// Alpha blending, so the fade in and fade out show the background through the sprite.
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		/* 出现 */
		ScaleModifier displayScaleModifier = new ScaleModifier(0.7f, 0f, 1f);

		AlphaModifier displayAlphaModifier = new AlphaModifier(0.7f, 0.4f, 1f);

		RotationModifier displayRotationModifier = new RotationModifier(0.7f,
				0f, 360f);

		ParallelEntityModifier displayParallelEntityModifier = new ParallelEntityModifier(
				displayScaleModifier, displayAlphaModifier,
				displayRotationModifier);

		/* 停住 */
		DelayModifier delayModifier = new DelayModifier(2f);

		/* 消失 */
		ScaleModifier dismissScaleModifier = new ScaleModifier(0.7f, 1f, 0f);
		AlphaModifier dismissAlphaModifier = new AlphaModifier(0.7f, 1f, 0f);

		ParallelEntityModifier dismissParallelEntityModifier = new ParallelEntityModifier(
				dismissAlphaModifier, dismissScaleModifier);

		/* 顺序 */
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				displayParallelEntityModifier, delayModifier,
				dismissParallelEntityModifier);
		// The listener goes on the outer sequence only, so the display, hold and dismiss steps
		// give no separate callbacks.
		sequenceEntityModifier.addModifierListener(iEntityModifierListener);
		registerEntityModifier(sequenceEntityModifier);
	}
}
