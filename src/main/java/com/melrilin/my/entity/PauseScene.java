/*
 * Scene subclass that adds no behaviour of its own to AndEngine's Scene.
 */
package com.melrilin.my.entity;

import org.andengine.entity.scene.Scene;

public class PauseScene extends Scene {
}
