package com.melrilin.my.util;

import com.melrilin.hot.my.BuildConfig;

/**
 * Debug logging that is silent in release builds.
 */
public class Log {

	/**
	 * Writes through android.util.Log.d only when BuildConfig.DEBUG is set.
	 */
	public static void d(String tag, String msg) {
		// Callers still build msg in release builds; only the write is skipped.
		if (BuildConfig.DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}
}
