/*
 * Tips spark sprite built as a BorderSprite, forwarding offsets, row, column, texture region and
 * buffer manager unchanged to its constructor.
 */
package com.melrilin.my.entity;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * 提示用的闪光
 * 对于Tips来说，本质论还是Border，所以作为一个子类就可以了
 */
public class TipsSprite extends BorderSprite {

	public TipsSprite(float mCellLeftBorderOffset, float mTitleBarHeightOffset, int row, int col, ITextureRegion mTipsSparkITextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(mCellLeftBorderOffset, mTitleBarHeightOffset, row, col, mTipsSparkITextureRegion,
				 vertexBufferObjectManager);

	}
}
