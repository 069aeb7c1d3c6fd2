// Stand-in for AndEngine's ScreenOrientation: the orientation the game asks for; no rendering.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED;
}
