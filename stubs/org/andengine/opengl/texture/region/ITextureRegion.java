// Stand-in for AndEngine's ITextureRegion: a rectangle of a texture, its size giving a sprite's size; no rendering.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {

	public float getWidth();

	public float getHeight();

	public ITexture getTexture();
}
