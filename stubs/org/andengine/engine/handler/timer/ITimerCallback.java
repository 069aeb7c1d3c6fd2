// Stand-in for AndEngine's ITimerCallback: called when a TimerHandler's time has passed; no rendering.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {

	public void onTimePassed(TimerHandler pTimerHandler);
}
