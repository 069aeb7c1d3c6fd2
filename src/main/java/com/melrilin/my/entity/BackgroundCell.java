/*
 * Places a background tile on a grid of fixed 80 by 80 pixel cells, turning its cell column and
 * row into pixel coordinates before passing them to ICell. For example, cell (2, 3) lands at x
 * 160, y 240 and is 80 pixels square.
 */
package com.melrilin.my.entity;

import com.melrilin.my.constants.IConstants;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * description：背景宝石重用实体类
 */
public class BackgroundCell extends ICell {

	/**
	 * 构造函数，制定背景宝石的映射位置和大小
	 * 
	 * @param pCellX
	 * @param pCellY
	 * @param pTextureRegion
	 * @param vertexBufferObjectManager
	 */
	public BackgroundCell(int pCellX, int pCellY,
			TextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pCellX * IConstants.CELLBG_WIDTH, pCellY * IConstants.CELLBG_HEIGHT, IConstants.CELLBG_WIDTH, IConstants.CELLBG_HEIGHT, pTextureRegion, vertexBufferObjectManager);		
	}
}
