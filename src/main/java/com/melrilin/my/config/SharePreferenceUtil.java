package com.melrilin.my.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the game's settings in one private preferences file.
 */
public class SharePreferenceUtil {
	/** 配置文件名 */
	private static final String PREFERENCE_NAME = "jewels_config";

	private final SharedPreferences mSharedPreferences;

	public SharePreferenceUtil(Context context) {
		// Every instance opens the same file by name, so values saved through one are read by any
		// other.
		mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * @return 保存的值，未保存过时返回defValue
	 */
	public boolean getBoolean(String key, boolean defValue) {
		return mSharedPreferences.getBoolean(key, defValue);
	}

	/**
	 * Written in the background with apply(); later reads see the new value at once.
	 */
	public void saveBoolean(String key, boolean value) {
		mSharedPreferences.edit().putBoolean(key, value).apply();
	}
}
