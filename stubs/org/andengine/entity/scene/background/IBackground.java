// Stand-in for AndEngine's IBackground: what a scene shows behind its children, updated with the scene; no rendering.
package org.andengine.entity.scene.background;

import org.andengine.engine.handler.IUpdateHandler;

public interface IBackground extends IUpdateHandler {
}
