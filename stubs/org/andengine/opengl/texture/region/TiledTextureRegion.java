// Stand-in for AndEngine's TiledTextureRegion: a list of tile regions; its position and size are the current tile's; no rendering.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {

	private final ITexture mTexture;
	private final ITextureRegion[] mTextureRegions;
	/**
	 * Never set here, so sizes are tile 0's; AndEngine has setCurrentTileIndex.
	 */
	private int mCurrentTileIndex;

	/** @param pTextureRegions the tiles, at least one. */
	public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
		if (pTextureRegions.length == 0) {
			throw new IllegalArgumentException("A tiled region needs at least one tile.");
		}
		this.mTexture = pTexture;
		this.mTextureRegions = pTextureRegions.clone();
	}

	@Override
	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex];
	}

	private ITextureRegion current() {
		return this.mTextureRegions[this.mCurrentTileIndex];
	}

	@Override
	public float getWidth() {
		return this.current().getWidth();
	}

	@Override
	public float getHeight() {
		return this.current().getHeight();
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}
}
