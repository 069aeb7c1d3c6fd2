/*
 * Contract for sprites holding a board row and column that can be repositioned and recycled.
 */
package com.melrilin.my.entity;

public interface ISprite {

	/**
	 * 
	 * @return 这个sprite所在的row坐标
	 */
	public int getRow() ;
	/**
	 * 
	 * @return 该sprite所在列
	 */
	public int getCol() ;
	
	public void setMapPosition(int row, int col);
	
	public void recycle();
}
