/*
 * Creates an AndEngine animated sprite, then resizes it by multiplying both width and height by
 * the single factor from DeviceScreenUtil.getMinScale(), so the tiles keep their aspect ratio.
 */
package com.melrilin.my.sprite;

import com.melrilin.my.entity.util.DeviceScreenUtil;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MTAnimatedSprite extends AnimatedSprite {

	public MTAnimatedSprite(float pX, float pY, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
		
		// Both axes use one factor, whereas MTSprite scales each axis separately.
		setWidth(getWidth()*DeviceScreenUtil.getMinScale());
		setHeight(getHeight()*DeviceScreenUtil.getMinScale());
	}

}
