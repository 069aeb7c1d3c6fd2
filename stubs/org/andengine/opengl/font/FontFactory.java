// Stand-in for AndEngine's FontFactory: makes plain-metric fonts after checking the font asset exists; no rendering.
package org.andengine.opengl.font;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.TextureManager;

public final class FontFactory {

	/**
	 * Opens pAssetPath to check it exists; the texture size, antialiasing and typeface play no part.
	 * @throws IllegalArgumentException wrapping the IOException when the asset cannot be opened.
	 */
	public static Font createFromAsset(final FontManager pFontManager, final TextureManager pTextureManager,
			final int pTextureWidth, final int pTextureHeight, final AssetManager pAssetManager,
			final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		try {
			// The path is opened as given; AndEngine's FontFactory prepends its asset base path.
			final InputStream in = pAssetManager.open(pAssetPath);
			in.close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Could not load font asset '" + pAssetPath + "'.", e);
		}
		return new Font(pFontManager, pSize, pColor);
	}
}
