/*
 * Abstract base for board cells: a Sprite that also takes the IConstants values, whose constructor
 * passes position, size, texture region and buffer manager straight to Sprite.
 */
package com.melrilin.my.entity;

import com.melrilin.my.constants.IConstants;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * 这个是最底层的格子单位，游戏中不会生存这个元素，但是他是最底层的元素。由他来规定其他元素的接口。
 * 游戏主界面是有一个一个狭义的“格子”组成的，所以一切相关的格子都是继承Cell类，
 */
public abstract class ICell extends Sprite implements IConstants {

	public ICell(float pCellX, float pCellY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pCellX, pCellY, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager);
	}

	
}
