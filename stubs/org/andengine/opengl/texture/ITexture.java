// Stand-in for AndEngine's ITexture: an image's size and loaded state; no rendering, no OpenGL.
package org.andengine.opengl.texture;

public interface ITexture {

	public int getWidth();

	public int getHeight();

	public void load();
}
