// Stand-in for AndEngine's FontManager: a plain holder that remembers which fonts were loaded; no rendering.
package org.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {

	private final ArrayList<IFont> mFontsLoaded = new ArrayList<IFont>();

	public void loadFont(final IFont pFont) {
		if (!this.mFontsLoaded.contains(pFont)) {
			this.mFontsLoaded.add(pFont);
		}
	}
}
