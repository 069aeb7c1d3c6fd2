package com.melrilin.my.constants;

/**
 * description：常用常量类
 */
public interface IConstants {
	/** 宝石的状态的正常的状态 */
	public static final int STATE_NORMAL = 0;
	/** 宝石的状态的放大的状态 */
	public static final int STATE_SCALEINT = 1;
	/** 宝石的状态的下落的状态 */
	public static final int STATE_FALL = 2;
	/** 宝石的状态的死亡的状态 */
	public static final int STATE_DEAD = 3;

	/** 水平宝石的个数 */
	public static final int CELLS_HORIZONTAL = 8;
	/** 竖直宝石的个数 */
	public static final int CELLS_VERTICAL = 10;
	/** 背景瓦块的宽度 */
	public static final int CELLBG_WIDTH = 80;
	/** 背景瓦块的高度 */
	public static final int CELLBG_HEIGHT = 80;
	/** 竖直的背景瓦块的个数 */
	public static final int CELLBG_VERTICAL = 4;
	/** 水平的背景瓦块的个数 */
	public static final int CELLBG_HORIZONTAL = 4;
}
