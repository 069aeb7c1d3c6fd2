/*
 * Abstract rectangle base for panels that keep their activity for loading resources; subclasses
 * build their children in createElement and display themselves in showRectangle. The activity is
 * kept in a protected final field for subclasses.
 */
package com.melrilin.my.sprite;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * Rectangle panel that keeps its activity for loading resources and building its elements.
 */
public abstract class MTRectangle extends Rectangle {

	protected final SimpleLayoutGameActivity mSimpleBaseGameActivity;

	public MTRectangle(SimpleLayoutGameActivity simpleBaseGameActivity, float pX, float pY,
			float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		mSimpleBaseGameActivity = simpleBaseGameActivity;
	}

	/**
	 * 显示矩形
	 */
	public abstract void showRectangle();

	/**
	 * 创建矩形中的元素
	 */
	public abstract void createElement();
}
