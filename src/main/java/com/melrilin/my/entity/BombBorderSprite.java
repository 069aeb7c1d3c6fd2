/*
 * Wraps one JewelCell sprite that is placed by map row and column plus fixed pixel offsets, and
 * maps the sprite's pixel position back to a row and column. Recycling hands the sprite to
 * EntityRecycleUtil. showBombAnimation scatters the sprite: it moves up and sideways by a random
 * amount while scaling, then drops toward the bottom of the screen, rotating throughout. The
 * caller's listener is attached to the drop step.
 */
package com.melrilin.my.entity;

import com.melrilin.my.Jewels;
import com.melrilin.my.entity.util.DeviceScreenUtil;
import com.melrilin.my.entity.util.EntityRecycleUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

/**
 * 类名：BombBorderSprite<br>
 * 描述：可显示爆炸飞散动画的边框精灵<br>
 */
public class BombBorderSprite implements ISprite
{
	/* 偏移位置 */
	private float mHeightOffset = 0;

	private float mWidthOffset = 0;

	/**
	 * Every position read and write goes through this sprite, with the offsets subtracted on read
	 * and added on write.
	 */
	final Sprite mSprite;

	public BombBorderSprite(float widthOffset, float heightOffset, int row, int col,
			ITextureRegion mTextureRegion, VertexBufferObjectManager vertexBufferObjectManager)
	{
		mHeightOffset = heightOffset;
		mWidthOffset = widthOffset;
		mSprite = new JewelCell(widthOffset, heightOffset, row, col, mTextureRegion,
				vertexBufferObjectManager);
		// 不在这里处理碰撞问题

	}

	@Override
	public int getRow()
	{
		// The row comes from X minus the width offset and is truncated toward zero, so a sprite at
		// 1.9 cells reports row 1.
		return (int) ((mSprite.getX() - mWidthOffset) / Jewels.getCellWidth());
	}

	@Override
	public int getCol()
	{
		// Uses the same truncation as getRow but along Y, with the cell height and height offset.
		return (int) ((mSprite.getY() - mHeightOffset) / Jewels.getCellHeight());
	}

	@Override
	public void setMapPosition(int row, int col)
	{
		// Row maps to X and column maps to Y, the reverse of getRow and getCol. For example, with
		// a cell width of 80 and a width offset of 20, row 2 gives x 180, and getRow then gives
		// (180 - 20) / 80 = 2.
		mSprite.setPosition(row * Jewels.getCellWidth() + mWidthOffset, col * Jewels.getCellHeight()
				+ mHeightOffset);
	}

	public Sprite getSprite()
	{
		return mSprite;
	}

	@Override
	public void recycle()
	{
		if (mSprite != null)
		{
			EntityRecycleUtil.recycleEntity(mSprite);
		}
	}

	/*********************************************************************************************************************************************************
	 * 显示宝石爆炸凌乱效果——宝石先向上随机飞散，再落到屏幕底部附近，同时旋转
	 * 
	 * @param iListener
	 *            落下动作的监听器
	 */
	public void showBombAnimation(final IModifier.IModifierListener<IEntity> iListener)
	{
		// 凌乱位移
		float moveTopDistance = DeviceScreenUtil.getYScale() * MathUtils.random(30, 80);
		// MathUtils.random with int bounds picks -1, 0 or 1, so the sideways shift is 30 scaled
		// pixels one way, none, or 30 the other way.
		float moveHorizontalDistance = DeviceScreenUtil.getXScale()
				* MathUtils.random(-1, 1) * 30f;
		float moveTime = MathUtils.random(0.4f, 0.6f);

		float desX = mSprite.getX() - moveHorizontalDistance;
		// Y grows downward in this scene, so subtracting lifts the sprite by 30 to 80 scaled
		// pixels.
		float desY = mSprite.getY() - moveTopDistance;

		// 设置移动位置
		float scaleFactor = MathUtils.random(1f, 1.1f);// 近景远景凌乱随机风格
		// The scale jumps to 0.5 when this modifier starts, then grows to a random 1.0 to 1.1
		// during the upward move.
		ScaleModifier scaleModifier = new ScaleModifier(moveTime, 0.5f, scaleFactor);

		// 初始向上移动
		MoveModifier modifierTop = new MoveModifier(moveTime, mSprite.getX(), desX,
				mSprite.getY(), desY);

		// 落下
		MoveModifier moveModifierBottom = new MoveModifier(1.2f, desX, desX, desY,
				DeviceScreenUtil.getScreenHeight() - 180f * DeviceScreenUtil.getYScale()
						- mSprite.getHeight());

		// 旋转动作
		RotationModifier rotationModifier = new RotationModifier(2f, 0f, MathUtils.random(360, 720));

		// 初始移动动作->移动动作+缩放动作
		ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(scaleModifier,
				modifierTop);// 并行缩放和移动动作

		// 跳动动作+移动动作
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				parallelEntityModifier, moveModifierBottom);// 顺序缩放和移动动作

		// 移动动作->跳动动作->移动动作+旋转动作
		ParallelEntityModifier parallelEntityModifier2 = new ParallelEntityModifier(
				sequenceEntityModifier, rotationModifier);// 顺序旋转和移动动作

		// Only the outer modifier is registered, and the nested ones run inside it. The move takes
		// 0.4 to 0.6 s up plus 1.2 s down, and the rotation lasts 2 s, so the drop ends before the
		// rotation does. The drop target is the screen height minus 180 scaled pixels minus the
		// sprite height: with an 800-pixel screen, a yScale of 1 and an 80-pixel sprite, that is
		// 540.
		mSprite.registerEntityModifier(parallelEntityModifier2);

		// 落下动作的监听器
		moveModifierBottom.addModifierListener(iListener);
	}

}
