// Stand-in for AndEngine's IUpdateHandler: something advanced by elapsed seconds each update; no rendering.
package org.andengine.engine.handler;

public interface IUpdateHandler {

	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
