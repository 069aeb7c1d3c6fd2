// Stand-in for AndEngine's BitmapTextureAtlas: a texture of a given size that regions are placed on; no rendering, no OpenGL.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;

public class BitmapTextureAtlas extends Texture {

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		super(pTextureManager, pWidth, pHeight);
	}
}
