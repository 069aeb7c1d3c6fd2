// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: makes regions sized to the real images in the assets; no rendering, no OpenGL.
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	/** @param pAssetBasePath empty, or a path ending with "/" (else IllegalArgumentException). */
	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.length() != 0 && !pAssetBasePath.endsWith("/")) {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty.");
		}
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * A region at (pTextureX, pTextureY) of the atlas, sized to the real image base path + name.
	 * @throws IllegalArgumentException wrapping the IOException when the asset is missing or no image.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
			final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final int[] size = readAssetImageSize(pAssetManager, pAssetPath);
		// Only a region is made; unlike AndEngine, the image is never added to the atlas.
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1]);
	}

	private static int[] readAssetImageSize(final AssetManager pAssetManager, final String pAssetPath) {
		final String path = sAssetBasePath + pAssetPath;
		try {
			return BitmapTexture.readImageSize(() -> pAssetManager.open(path));
		} catch (final IOException e) {
			throw new IllegalArgumentException("Could not load asset '" + path + "'.", e);
		}
	}
}
