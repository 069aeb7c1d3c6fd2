// Stand-in for AndEngine's IFont: plain font metrics (line height and letter advances) for sizing texts; no rendering.
package org.andengine.opengl.font;

public interface IFont {

	public float getLineHeight();

	/** @return how far the pen moves after pCharacter, in pixels. */
	public float getLetterAdvance(char pCharacter);

	public void load();
}
