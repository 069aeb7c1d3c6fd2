/*
 * Stand-in for the Umeng game-recommend ad SDK's loader. The SDK is an outside ad service and is
 * not rebuilt here: this class only gives the callers the members they use, and loads nothing.
 */
package umeng.game.recommend.china;

import android.app.Activity;

/**
 * Plain stand-in of the ad SDK's recommendation loader: no network, no recommendations.
 */
public class UmDataLoadManager {

	private static UmDataLoadManager sInstance;

	private UmDataLoadManager() {
	}

	public static synchronized UmDataLoadManager getInstance() {
		if (sInstance == null) {
			sInstance = new UmDataLoadManager();
		}
		return sInstance;
	}

	/**
	 * Loads no recommendations and leaves the activity as it is.
	 */
	public void recommendApps(Activity activity) {
	}
}
