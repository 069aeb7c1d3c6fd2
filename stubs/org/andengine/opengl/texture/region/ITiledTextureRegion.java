// Stand-in for AndEngine's ITiledTextureRegion: a region made of equal tiles, sized as one tile; no rendering.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {

	public ITextureRegion getTextureRegion(int pTileIndex);
}
