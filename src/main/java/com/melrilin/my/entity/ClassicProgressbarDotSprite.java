/*
 * A sprite that plays a three-step animation when asked. First comes 0.7 s of growing from
 * nothing, fading in from 0.4 and turning once. Then comes 1.5 s of moving between two given
 * points while turning three times. Last comes 0.1 s of shrinking and fading out. Unlike
 * ChapterSprite, nothing starts in the constructor, so showDotMoveAnimation must be called. The
 * start and finish of the whole sequence go to an optional EntityAnimationListener.
 */
package com.melrilin.my.entity;

import android.opengl.GLES20;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Classic模式进度条两个点的精灵
 */

public class ClassicProgressbarDotSprite extends Sprite
{
	/**
	 * Null until setOnEntityAnimationListener is called. Both callbacks check for null before
	 * forwarding.
	 */
	private EntityAnimationListener mEntityAnimationListener;

	IEntityModifier.IEntityModifierListener iEntityModifierListener = new IEntityModifier.IEntityModifierListener()
	{

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
		{
			if (mEntityAnimationListener != null)
			{
				mEntityAnimationListener.onAnimationStart(ClassicProgressbarDotSprite.this);
			}
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
		{
			if (mEntityAnimationListener != null)
			{
				mEntityAnimationListener.onAnimationFinish(ClassicProgressbarDotSprite.this);
			}
		}
	};

	/**
	 * 构造函数
	 * 
	 * @param pX
	 *            精灵的X坐标
	 * @param pY
	 *            精灵的Y坐标
	 * @param pTextureRegion
	 *            精灵的纹理区域
	 * @param vertexBufferObjectManager
	 *            精灵的顶点缓冲对象管理器
	 */
	public ClassicProgressbarDotSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager)
	{
		// Only positions the sprite and sets its texture. Nothing animates until
		// showDotMoveAnimation is called.
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
	}

	/**
	 * Set the <code>EntityAnimationListener</code>.
	 * 
	 * @param entityAnimationListener
	 *            to be set.
	 */
	public void setOnEntityAnimationListener(final EntityAnimationListener entityAnimationListener)
	{
		// The callbacks read this field only when they fire, so setting it also covers a sequence
		// that is already registered.
		this.mEntityAnimationListener = entityAnimationListener;
	}

	/**
	 * 显示进度条上的点的移动动画（淡入出现，旋转移动，最后消失）
	 * 
	 * @param pFromX
	 *            起始点X坐标
	 * @param pToX
	 *            目的点X坐标
	 * @param pFromY
	 *            起始点Y坐标
	 * @param pToY
	 *            目的点Y坐标
	 */
	public void showDotMoveAnimation(float pFromX, float pToX, float pFromY, float pToY)
	{
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		/* 出现 */
		ScaleModifier displayScaleModifier = new ScaleModifier(0.7f, 0f, 1f);

		AlphaModifier displayAlphaModifier = new AlphaModifier(0.7f, 0.4f, 1f);

		RotationModifier displayRotationModifier = new RotationModifier(0.7f, 0f, 360f);

		ParallelEntityModifier displayParallelEntityModifier = new ParallelEntityModifier(
				displayScaleModifier, displayAlphaModifier, displayRotationModifier);
		/* 移动 */
		MoveModifier moveModifier = new MoveModifier(1.5f, pFromX, pToX, pFromY, pToY);
		// Three full turns during the 1.5 s move, which is 720 degrees per second.
		RotationModifier moveRotationModifier = new RotationModifier(1.5f, 0f, 3 * 360f);

		/* 移动效果 */
		ParallelEntityModifier moveParallelEntityModifier = new ParallelEntityModifier(
				moveModifier, moveRotationModifier);

		/* 消失 */
		ScaleModifier dismissScaleModifier = new ScaleModifier(0.1f, 1f, 0f);
		AlphaModifier dismissAlphaModifier = new AlphaModifier(0.1f, 1f, 0f);

		ParallelEntityModifier dismissParallelEntityModifier = new ParallelEntityModifier(
				dismissAlphaModifier, dismissScaleModifier);

		// The total length is 0.7 + 1.5 + 0.1 = 2.3 s. The move step starts from pFromX and pFromY
		// rather than the current position, so the sprite jumps there when that step begins.
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				displayParallelEntityModifier, moveParallelEntityModifier,
				dismissParallelEntityModifier);
		sequenceEntityModifier.addModifierListener(iEntityModifierListener);
		// Each call registers a new sequence without clearing earlier ones, so overlapping calls
		// run at the same time.
		registerEntityModifier(sequenceEntityModifier);
	}
}
