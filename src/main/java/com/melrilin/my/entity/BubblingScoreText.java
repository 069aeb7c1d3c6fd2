/*
 * A centred score text that starts its own animation as soon as it is built. Over 2 s it rises 40
 * pixels. In the first second it grows from nothing to 1.5 times its size and fades in from 0.4 to
 * full alpha. In the next second it shrinks back to nothing and fades out. A single modifier
 * listener forwards the start and finish of the whole animation to an optional
 * BubblingAnimationListener, passing this text.
 */
package com.melrilin.my.entity;

import android.opengl.GLES20;

import com.melrilin.my.constants.IConstants;
import com.melrilin.my.entity.util.DeviceScreenUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

/**
 * description：显示分数的泡泡的容器。<br/>
 * <br/>
 * 使用方法如下<br/>
 * 
 * <pre>
 * 	 1.初始化<br/>
 * 	   BubblingScoreText bubblingText = new BubblingScoreText(0, 0, font, &quot;+100 ×3&quot;, vertexBufferObjectManager);
 * 	 <br/>
 * 	 2.添加到某个Entity上<br/>
 * 	   attachChild(bubblingText);<br/>
 * </pre>
 */
public class BubblingScoreText extends Text implements IConstants
{

	/**
	 * Null until setOnBubblingAnimationListener is called. Both callbacks check for null, so with
	 * no listener the notification is simply skipped.
	 */
	private BubblingAnimationListener mBubblingAnimationListener = null;

	/**
	 * Callback interface for the bubbling animation of a
	 * <code>BubblingScoreText</code>.
	 */
	public static interface BubblingAnimationListener
	{
		/**
		 * 第一次开始处理该动画
		 * 
		 * @param bubblingScoreText
		 *            正在处理动画的泡泡文字
		 */
		void onAnimationStart(final BubblingScoreText bubblingScoreText);

		/**
		 * 该动画结束
		 * 
		 * @param bubblingScoreText
		 *            已经播放完该动画的泡泡文字
		 */
		void onAnimationFinish(final BubblingScoreText bubblingScoreText);
	}

	/**
	 * Attached to the outermost parallel modifier, so start and finish refer to the whole 2-second
	 * animation, not to the grow or shrink phases.
	 */
	IEntityModifier.IEntityModifierListener iEntityModifierListener = new IEntityModifier.IEntityModifierListener()
	{

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
		{
			if (mBubblingAnimationListener != null)
			{
				mBubblingAnimationListener.onAnimationStart(BubblingScoreText.this);
			}
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
		{
			if (mBubblingAnimationListener != null)
			{
				mBubblingAnimationListener.onAnimationFinish(BubblingScoreText.this);
			}
		}
	};

	/**
	 * Set the <code>BubblingAnimationListener</code>.
	 * 
	 * @param bubblingAnimationListener
	 *            to be set.
	 */
	public void setOnBubblingAnimationListener(
			final BubblingAnimationListener bubblingAnimationListener)
	{
		this.mBubblingAnimationListener = bubblingAnimationListener;
	}

	/**
	 * 构造函数
	 * 
	 * @param pX
	 *            显示的X坐标
	 * @param pY
	 *            显示的Y坐标
	 * @param pFont
	 *            显示的字符的字体
	 * @param pText
	 *            显示的内容
	 */
	public BubblingScoreText(float pX, float pY, IFont pFont, CharSequence pText,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pFont, pText, new TextOptions(HorizontalAlign.CENTER),
				pVertexBufferObjectManager);
		// Scales the size the font produced by the device factors. For example, a 100-pixel-wide
		// text with an xScale of 1.5 becomes 150 wide.
		this.setWidth(this.getWidth() * DeviceScreenUtil.getXScale());
		this.setHeight(this.getHeight() * DeviceScreenUtil.getYScale());
		// The animation begins in the constructor, so a listener set afterwards can miss
		// onAnimationStart if the entity is already being updated.
		showBubblingAnimation();
	}

	/*********************************************************************************************************************************************************
	 * 显示气泡动画
	 */
	public void showBubblingAnimation()
	{
		// Standard alpha blending, so the alpha fades blend with whatever is behind the text.
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		ScaleModifier displayScaleModifier = new ScaleModifier(1f, 0f, 1.5f);

		AlphaModifier displayAlphaModifier = new AlphaModifier(1f, 0.4f, 1f);

		/* 出现效果并行动画 */
		ParallelEntityModifier displayParallelEntityModifier = new ParallelEntityModifier(
				displayScaleModifier, displayAlphaModifier);

		/* 消失效果并行动画 */
		AlphaModifier dismissAlphaModifier = new AlphaModifier(1f, 1f, 0f);
		ScaleModifier dismissScaleModifier = new ScaleModifier(1f, 1.5f, 0f);
		// 透明度和缩放在同一时间进行

		ParallelEntityModifier dismissParallelEntityModifier = new ParallelEntityModifier(
				dismissAlphaModifier, dismissScaleModifier);

		/* 移动向上动画 */
		MoveYModifier moveYModifier = new MoveYModifier(2f, getY(), getY() - 40f);
		// The fade-in and fade-out steps take 1 s each, so this sequence lasts 2 s and ends
		// together with the 2 s rise.
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				displayParallelEntityModifier, dismissParallelEntityModifier);

		// The rise starts from getY() as read when this method runs, not from where the text is
		// when the modifier first updates.
		ParallelEntityModifier moveParallelEntityModifier = new ParallelEntityModifier(
				moveYModifier, sequenceEntityModifier);

		// Added before registering, so the listener is in place when the engine first updates the
		// modifier.
		moveParallelEntityModifier.addModifierListener(iEntityModifierListener);
		// Each call registers another independent modifier, and the constructor has already made
		// one call.
		registerEntityModifier(moveParallelEntityModifier);
	}

}
