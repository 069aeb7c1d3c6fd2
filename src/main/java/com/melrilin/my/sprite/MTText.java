/*
 * Text entity scaled by DeviceScreenUtil's X and Y factors, with helpers that compute how far
 * scaling shifts the visible text.
 */
package com.melrilin.my.sprite;

import com.melrilin.my.entity.util.DeviceScreenUtil;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MTText extends Text {

	public MTText(float pX, float pY, IFont pFont, CharSequence pText,
			TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pTextOptions, pVertexBufferObjectManager);
		setScale(DeviceScreenUtil.getXScale(), DeviceScreenUtil.getYScale());
	}

	
	/**
	 * 因为缩放引起文字偏移的垂直补偿值
	 */
	public float getVerticalOffset(){
		// Half the height difference caused by scaling. For example, height 40 with Y factor 0.5
		// gives 40*0.5/2 = 10. The result is negative when the factor is above 1.
		return getHeight()  * (1 - DeviceScreenUtil.getYScale()) / 2; 
	}
	
	/**
	 * 因为缩放引起文字偏移的水平补偿值
	 */
	public float getHorizontalOffset(){
		// Same formula on the width. For example, width 100 with X factor 1.5 gives 100*(-0.5)/2 =
		// -25.
		return getWidth()  * (1 - DeviceScreenUtil.getXScale()) / 2; 
	}
	
}
