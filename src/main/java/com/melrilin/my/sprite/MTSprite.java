/*
 * Sprite that is stretched on each axis by DeviceScreenUtil's X and Y factors. It passes every
 * area touch to an optional OnSpriteTouchListener before the normal Sprite handling runs. The
 * listener is set through setOnSpriteTouchListener and may stay null.
 */
package com.melrilin.my.sprite;

import com.melrilin.my.entity.util.DeviceScreenUtil;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MTSprite extends Sprite {

	public void setOnSpriteTouchListener(OnSpriteTouchListener mOnSpriteTouchListener) {
		this.mOnSpriteTouchListener = mOnSpriteTouchListener;
	}

	private OnSpriteTouchListener mOnSpriteTouchListener;
	
	public MTSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		// Each axis gets its own factor, so the aspect ratio can change. For example, a 100x50
		// region with factors 1.5 and 2 becomes 150x100.
		setWidth(getWidth() * DeviceScreenUtil.getXScale());
		setHeight(getHeight() * DeviceScreenUtil.getYScale());
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The listener is only notified. The return value comes from Sprite.onAreaTouched whether
		// or not a listener is set.
		if(mOnSpriteTouchListener != null){
			mOnSpriteTouchListener.onSpriteTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}


	public interface OnSpriteTouchListener{
		
		public void onSpriteTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
	
}
