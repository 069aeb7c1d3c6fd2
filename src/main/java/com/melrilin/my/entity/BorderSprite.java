/*
 * Wraps a JewelCell sprite placed by map row and column plus fixed pixel offsets. It uses the same
 * position mapping and recycling as BombBorderSprite but has no animation. Row is tied to X and
 * column to Y.
 */
package com.melrilin.my.entity;

import com.melrilin.my.Jewels;
import com.melrilin.my.constants.IConstants;
import com.melrilin.my.entity.util.EntityRecycleUtil;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/*******************************************************************************
 * 类名：BorderSprite
 * <p/>
 * 描述：按地图行列定位的边框精灵
 */
public class BorderSprite implements ISprite, IConstants
{

	/* 偏移位置 */
	private float mHeightOffset = 0;

	private float mWidthOffset = 0;

	final Sprite mSprite;

	public BorderSprite(float widthOffset, float heightOffset, int row, int col,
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
		// X less the width offset is divided by cell width and truncated, so partial cells round
		// down.
		return (int) ((mSprite.getX() - mWidthOffset) / Jewels.getCellWidth());
	}

	@Override
	public int getCol()
	{
		// Mirrors getRow on Y. For example, with a 60-pixel cell height and a 10-pixel offset, y
		// 130 gives (130 - 10) / 60 = 2.
		return (int) ((mSprite.getY() - mHeightOffset) / Jewels.getCellHeight());
	}

	@Override
	public void setMapPosition(int row, int col)
	{
		// Writes the top-left pixel of the cell that getRow and getCol decode, with the offsets
		// added back.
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

}
