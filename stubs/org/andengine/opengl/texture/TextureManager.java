// Stand-in for AndEngine's TextureManager: a plain holder that remembers which textures were loaded; no rendering, no OpenGL.
package org.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {

	private final ArrayList<ITexture> mTexturesLoaded = new ArrayList<ITexture>();

	public boolean loadTexture(final ITexture pTexture) {
		if (this.mTexturesLoaded.contains(pTexture)) {
			return false;
		}
		return this.mTexturesLoaded.add(pTexture);
	}

	public boolean unloadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}
}
