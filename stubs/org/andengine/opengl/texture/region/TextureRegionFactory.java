// Stand-in for AndEngine's TextureRegionFactory: regions covering a whole texture, or split into equal tiles; no rendering.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public final class TextureRegionFactory {

	public static TextureRegion extractFromTexture(final ITexture pTexture) {
		return new TextureRegion(pTexture, 0, 0, pTexture.getWidth(), pTexture.getHeight());
	}

	/** The whole texture split into pTileColumns x pTileRows equal tiles, row by row. */
	public static TiledTextureRegion extractTiledFromTexture(final ITexture pTexture, final int pTileColumns,
			final int pTileRows) {
		return extractTiledFromTexture(pTexture, 0, 0, pTexture.getWidth(), pTexture.getHeight(), pTileColumns,
				pTileRows);
	}

	/** The given rectangle of the texture split into pTileColumns x pTileRows equal tiles, row by row. */
	public static TiledTextureRegion extractTiledFromTexture(final ITexture pTexture, final int pTextureX,
			final int pTextureY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		final int tileWidth = pWidth / pTileColumns;
		final int tileHeight = pHeight / pTileRows;
		final ITextureRegion[] tiles = new ITextureRegion[pTileColumns * pTileRows];
		int index = 0;
		for (int row = 0; row < pTileRows; row++) {
			for (int column = 0; column < pTileColumns; column++) {
				tiles[index++] = new TextureRegion(pTexture, pTextureX + column * tileWidth,
						pTextureY + row * tileHeight, tileWidth, tileHeight);
			}
		}
		return new TiledTextureRegion(pTexture, tiles);
	}
}
