/*
 * Plain jewel cell placed by grid index and sized to exactly one grid cell.
 */
package com.melrilin.my.entity;

import com.melrilin.my.Jewels;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * 就是普通的宝石
 */
public class JewelCell extends ICell {

	public JewelCell(float widthOffset, float heightOffset, int pCellX, int pCellY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		
		// Grid indices become pixels as index times cell size plus offset; with cell width 80 and
		// widthOffset 10, column 2 starts at x 170, and y works the same way with height.
		super(pCellX * Jewels.getCellWidth() + widthOffset,
				pCellY * Jewels.getCellHeight() + heightOffset,
				Jewels.getCellWidth(),
				Jewels.getCellHeight(),
				pTextureRegion, pVertexBufferObjectManager);
		
	}

}
