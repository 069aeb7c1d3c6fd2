// Stand-in for AndEngine's Text: a shape holding a string, sized from the font's plain metrics; no rendering.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {

	private final IFont mFont;
	private final TextOptions mTextOptions;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
			final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
			final int pCharactersMaximum, final TextOptions pTextOptions,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = pFont;
		this.mTextOptions = pTextOptions;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	/**
	 * Sets the text and its size: width is the widest line's sum of the font's letter advances,
	 * height is the number of lines times the font's line height.
	 */
	public void setText(final CharSequence pText) {
		// The length is not checked against mCharactersMaximum in this stub; AndEngine's Text
		// throws OutOfCharactersException for a longer text.
		this.mText = pText;
		final String[] lines = pText.toString().split("\n", -1);
		float widest = 0;
		for (final String line : lines) {
			float lineWidth = 0;
			for (int i = 0; i < line.length(); i++) {
				lineWidth += this.mFont.getLetterAdvance(line.charAt(i));
			}
			widest = Math.max(widest, lineWidth);
		}
		this.setSize(widest, lines.length * this.mFont.getLineHeight());
	}
}
