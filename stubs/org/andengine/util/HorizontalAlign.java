// Stand-in for AndEngine's HorizontalAlign: the alignment of a text's lines; no rendering.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT,
	/**
	 * AndEngine also has RIGHT.
	 */
	CENTER;
}
