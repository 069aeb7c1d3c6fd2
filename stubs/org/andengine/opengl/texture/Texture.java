// Stand-in for AndEngine's Texture: base of the textures, holding size and loaded state; no rendering, no OpenGL.
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {

	protected final TextureManager mTextureManager;
	protected int mWidth;
	protected int mHeight;

	protected Texture(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public void load() {
		if (this.mTextureManager != null) {
			this.mTextureManager.loadTexture(this);
		}
	}

	public void unload() {
		if (this.mTextureManager != null) {
			this.mTextureManager.unloadTexture(this);
		}
	}
}
