// Stand-in for AndEngine's IOnSceneTouchListener: gets the touches no touch area handled; no rendering.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {

	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
