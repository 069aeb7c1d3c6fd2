// Stand-in for AndEngine's Font: a font of a given size with plain metrics (advance 0.6 x size, line height 1.2 x size); no rendering.
package org.andengine.opengl.font;

public class Font implements IFont {

	private final FontManager mFontManager;
	private final float mSize;
	private final int mColor;

	public Font(final FontManager pFontManager, final float pSize, final int pColor) {
		this.mFontManager = pFontManager;
		this.mSize = pSize;
		this.mColor = pColor;
	}

	@Override
	public float getLineHeight() {
		return 1.2f * this.mSize;
	}

	@Override
	public float getLetterAdvance(final char pCharacter) {
		// Equal advance for all characters, unlike AndEngine's per-glyph advances.
		return 0.6f * this.mSize;
	}

	@Override
	public void load() {
		if (this.mFontManager != null) {
			this.mFontManager.loadFont(this);
		}
	}
}
