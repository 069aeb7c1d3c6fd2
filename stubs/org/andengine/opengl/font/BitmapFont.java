// Stand-in for AndEngine's BitmapFont: reads an AngelCode BMFont text file for its line height and letter advances; no rendering.
package org.andengine.opengl.font;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.TextureManager;

public class BitmapFont implements IFont {

	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

	private final TextureManager mTextureManager;
	private final String mAssetPath;
	private float mLineHeight;
	private float mMaxAdvance;
	private final HashMap<Character, Float> mAdvances = new HashMap<Character, Float>();
	private boolean mLoaded;

	/**
	 * Reads the `common lineHeight=`, `page id=0 file="..."` and `char id=.. xadvance=..` lines; the
	 * page image must exist beside the .fnt in the assets.
	 * @throws IllegalArgumentException when the .fnt or its page image cannot be opened, or the file
	 *         names no page.
	 */
	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) {
		this.mTextureManager = pTextureManager;
		this.mAssetPath = pAssetPath;
		final String directory = pAssetPath.contains("/") ? pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1) : "";
		String pageFile = null;
		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath),
					StandardCharsets.UTF_8));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					final String trimmed = line.trim();
					final Map<String, String> attributes = parseAttributes(trimmed);
					if (trimmed.startsWith("common ")) {
						this.mLineHeight = Float.parseFloat(attributes.get("lineHeight"));
					} else if (trimmed.startsWith("page ")) {
						if ("0".equals(attributes.get("id"))) {
							pageFile = attributes.get("file");
						}
					} else if (trimmed.startsWith("char ")) {
						final int id = Integer.parseInt(attributes.get("id"));
						final float advance = Float.parseFloat(attributes.get("xadvance"));
						this.mAdvances.put((char) id, advance);
						this.mMaxAdvance = Math.max(this.mMaxAdvance, advance);
					}
				}
			} finally {
				reader.close();
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Could not load bitmap font '" + pAssetPath + "'.", e);
		} catch (final RuntimeException e) {
			throw new IllegalArgumentException("Malformed bitmap font '" + pAssetPath + "'.", e);
		}
		if (pageFile == null) {
			throw new IllegalArgumentException("Bitmap font '" + pAssetPath + "' names no page 0.");
		}
		final String pagePath = directory + pageFile;
		try {
			final InputStream in = pAssetManager.open(pagePath);
			in.close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Could not load bitmap font page '" + pagePath + "'.", e);
		}
	}

	private static Map<String, String> parseAttributes(final String pLine) {
		final HashMap<String, String> attributes = new HashMap<String, String>();
		final Matcher matcher = ATTRIBUTE.matcher(pLine);
		while (matcher.find()) {
			String value = matcher.group(2);
			if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}
			attributes.put(matcher.group(1), value);
		}
		return attributes;
	}

	@Override
	public float getLineHeight() {
		return this.mLineHeight;
	}

	/** A character absent from the file advances by the widest known character. */
	@Override
	public float getLetterAdvance(final char pCharacter) {
		final Float advance = this.mAdvances.get(pCharacter);
		// Unlike AndEngine's BitmapFont, which throws LetterNotFoundException for a missing
		// letter, this stub falls back to the widest advance.
		return advance != null ? advance : this.mMaxAdvance;
	}

	@Override
	public void load() {
		// Only sets the flag in this stub; AndEngine's load puts the page textures into the
		// texture manager.
		this.mLoaded = true;
	}
}
