/*
 * A Text that works as a button. It takes exactly two colours, shows the first normally and the
 * second while pressed, and calls an optional click listener when the finger lifts. Touch
 * callbacks only arrive once the scene has registered it as a touch area.
 */
package com.melrilin.my.entity;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * description：文字颜色按下和抬起的变化。
 */
public class ColorText extends Text {

	public interface OnColorTextClickListener {
		public void onClick(final ColorText pText);
	}

	private OnColorTextClickListener mOnColorTextClickListener;

	/**
	 * Replaced by the array passed to the constructor. Index 0 is the normal colour and index 1
	 * the pressed colour.
	 */
	private Color[] mColors = new Color[2];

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
	 * @param pTextOptions
	 *            字符的OPTION
	 * @param colors
	 *            抬起和按下时候字符颜色
	 */
	public ColorText(float pX, float pY, IFont pFont, CharSequence pText,
			TextOptions pTextOptions, Color[] colors,
			VertexBufferObjectManager pVertexBufferObjectManager) {

		super(pX, pY, pFont, pText, pTextOptions, pVertexBufferObjectManager);
		// A wrong length throws here, before any colour is applied.
		if (colors.length != 2) {
			throw new IllegalArgumentException(
					"The colors size must be 2");
		}
		this.mColors = colors;
		setColor(mColors[0]);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// A move restores the normal colour, so dragging clears the pressed look. A later up still
		// calls the listener.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			setColor(mColors[0]);
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			setColor(mColors[1]);
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			setColor(mColors[0]);
			if (mOnColorTextClickListener != null) {
				mOnColorTextClickListener.onClick(this);
			}
		}
		// Returns true for every action, so the touch counts as handled here.
		return true;
	}

	/**
	 * Sets the listener that will be notified when you click the
	 * {@link com.melrilin.my.entity.ColorText}.
	 */
	public void setOnColorTextClickListener(
			OnColorTextClickListener onColorTextClickListener) {
		this.mOnColorTextClickListener = onColorTextClickListener;
	}
}
