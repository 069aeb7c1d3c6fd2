// Stand-in for AndEngine's TimerHandler: accumulates update time and calls back once, or repeatedly with auto reset; no rendering.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {

	/** Float sums of fixed steps can fall a hair short of the timer; this much counts as reached. */
	private static final float EPSILON = 1e-5f;

	private float mTimerSeconds;
	private float mTimerSecondsElapsed;
	private boolean mTimerCallbackTriggered;
	private boolean mAutoReset;
	private final ITimerCallback mTimerCallback;

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mAutoReset = pAutoReset;
		this.mTimerCallback = pTimerCallback;
	}

	/**
	 * With auto reset the callback runs once per full period passed (several times in one large
	 * step); without it, once when the time is first reached.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mAutoReset) {
			this.mTimerSecondsElapsed += pSecondsElapsed;
			// AndEngine has no such margin: it calls back only once the full time is reached.
			while (this.mAutoReset && this.mTimerSecondsElapsed >= this.mTimerSeconds - EPSILON) {
				this.mTimerSecondsElapsed -= Math.max(this.mTimerSeconds, 0);
				this.mTimerCallbackTriggered = true;
				this.mTimerCallback.onTimePassed(this);
				if (this.mTimerSeconds <= 0) {
					break;
				}
			}
		} else if (!this.mTimerCallbackTriggered) {
			this.mTimerSecondsElapsed += pSecondsElapsed;
			if (this.mTimerSecondsElapsed >= this.mTimerSeconds - EPSILON) {
				this.mTimerCallbackTriggered = true;
				this.mTimerCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		this.mTimerCallbackTriggered = false;
		this.mTimerSecondsElapsed = 0;
	}
}
