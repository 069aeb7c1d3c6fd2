package com.melrilin.my.entity.util;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class ResourceLoader {

	private static String IMAGE_PREFIX = "gfx/";
	private static String FONT_PREFIX = "fonts/";

	/**
	 * The returned region covers the whole bitmap. It is null when the asset cannot be opened or
	 * loaded.
	 */
	public static ITextureRegion loadResources(
			final SimpleLayoutGameActivity baseGameActivity, final String fileName) {
		TextureRegion textureRegion = null;
		BitmapTexture bitmapTexture = null;
		try {
			bitmapTexture = new BitmapTexture(
					baseGameActivity.getTextureManager(),
					new IInputStreamOpener() {

						@Override
						public InputStream open() throws IOException {
							// The name is resolved under gfx/, e.g. "player.png" opens the asset
							// gfx/player.png.
							return baseGameActivity.getAssets().open(
									IMAGE_PREFIX + fileName);
						}
					});
			bitmapTexture.load();
			textureRegion = TextureRegionFactory.extractFromTexture(bitmapTexture);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return textureRegion;
	}
	
	public static BitmapFont loadBitmapFont(SimpleLayoutGameActivity baseGameActivity, String fontName) {
		BitmapFont font = new BitmapFont(baseGameActivity.getTextureManager(),
				baseGameActivity.getAssets(),
				FONT_PREFIX + fontName);
		font.load();
		return font;
	}

	public static Font loadFont(SimpleLayoutGameActivity simpleBaseGameActivity, String fontName,
			int fontSize, int fontColor) {
		// The font texture is fixed at 256x256 with antialiasing on. Glyphs of a large fontSize
		// share that space, while fontSize and fontColor are passed through unchanged.
		Font font = FontFactory.createFromAsset(
				simpleBaseGameActivity.getFontManager(),
				simpleBaseGameActivity.getTextureManager(), 256, 256,
				simpleBaseGameActivity.getAssets(),
				FONT_PREFIX + fontName, fontSize, true, fontColor);
		font.load();
		return font;
	}

	public static TiledTextureRegion loadTileResources(
			final SimpleLayoutGameActivity baseGameActivity, final String fileName, int pTileColumns,
			int pTileRows) {
		TiledTextureRegion textureRegion = null;
		BitmapTexture bitmapTexture = null;
		try {
			bitmapTexture = new BitmapTexture(
					baseGameActivity.getTextureManager(),
					new IInputStreamOpener() {

						@Override
						public InputStream open() throws IOException {
							return baseGameActivity.getAssets().open(
									IMAGE_PREFIX + fileName);
						}
					});
			bitmapTexture.load();
			// Splits the texture into equal tiles, e.g. a 256x64 sheet with 4 columns and 1 row
			// gives four 64x64 tiles.
			textureRegion = TextureRegionFactory.extractTiledFromTexture(
					bitmapTexture, pTileColumns, pTileRows);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return textureRegion;
	}
}
