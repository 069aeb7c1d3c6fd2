/*
 * Reads and writes two boolean sound switches, one for background sound and one for effect sound,
 * through a SharePreferenceUtil built from the first Context passed to getInstance. Reads pass
 * true as the fallback, so both switches report on until a disable method stores false. The enable
 * and disable methods only save a value. Callers must read isBackgroundSoundEnable or
 * isEffectSoundEnable again to pick up a change.
 */
package com.melrilin.my.config;

import android.content.Context;

/**
 * description：用于读写音效配置修改，如：背景音效是否开启，特殊效果音效是否开启等。
 */
public class SoundConfigManager {
	/********************************************* 常量 配置项 配置的关键字 *******************************************************/
	// 音效
	/** 背景音效的键 */
	private final static String CONFIG_BACKGROUND_SOUND = "background_sound";
	/** 特效音效的键 */
	private final static String CONFIG_EFFECT_SOUND = "effect_sound";

	/********************************************* 常量 默认值 *******************************************************************/
	/** 默认是否开启背景音效 */
	private final static boolean DEFAULT_VALUE_IS_BACKGROUND_SOUND_ENABLE = true;
	/** 默认是否开启特效音效 */
	private final static boolean DEFAULT_VALUE_IS_EFFECT_SOUND_ENABLE = true;
	/********************************************* 字段属性 **********************************************************************/
	private static SoundConfigManager soundConfigManager;
	/**
	 * Created once in the constructor, and every read and write in this class goes through it.
	 */
	private final SharePreferenceUtil mSharePreferenceUtil;
	/********************************************* 构造函数 **********************************************************************/
	private SoundConfigManager(Context context) {
		mSharePreferenceUtil = new SharePreferenceUtil(context);
	}

	/**
	 * Creates the instance on the first call only. On later calls the Context argument is ignored,
	 * because the stored SharePreferenceUtil was built from the first one.
	 */
	public static SoundConfigManager getInstance(Context context) {
		if (soundConfigManager == null) {
			soundConfigManager = new SoundConfigManager(context);
		}
		return soundConfigManager;
	}

	/********************************************* 操作属性类的方法 **************************************************************/

	/**
	 * @return 返回是否开启背景音效
	 */
	public boolean isBackgroundSoundEnable() {
		// Passes true as the fallback value for a key that has no stored value.
		return mSharePreferenceUtil.getBoolean(CONFIG_BACKGROUND_SOUND,
				DEFAULT_VALUE_IS_BACKGROUND_SOUND_ENABLE);
	}

	/**
	 * @return 返回是否开启特效音效
	 */
	public boolean isEffectSoundEnable() {
		// Reads the effect key with true as the fallback, separate from the background key, so the
		// two switches never affect each other.
		return mSharePreferenceUtil.getBoolean(CONFIG_EFFECT_SOUND,
				DEFAULT_VALUE_IS_EFFECT_SOUND_ENABLE);
	}

	/**
	 * 禁用背景音效，保存禁用背景音效的配置项.
	 */
	public void disableBackgroundSound() {
		// Stores false under the same key that isBackgroundSoundEnable reads, so the next read of
		// that switch returns false.
		mSharePreferenceUtil.saveBoolean(CONFIG_BACKGROUND_SOUND, false);
	}

	/**
	 * 禁用特效音效，保存禁用特效音效的配置项.
	 */
	public void disableEffectSound() {
		mSharePreferenceUtil.saveBoolean(CONFIG_EFFECT_SOUND, false);
	}

	/**
	 * 开启背景音效，保存开启背景音效的配置项.
	 */
	public void enableBackgroundSound() {
		// Stores true explicitly rather than clearing the key, so the value no longer depends on
		// the default.
		mSharePreferenceUtil.saveBoolean(CONFIG_BACKGROUND_SOUND, true);
	}

	/**
	 * 开启特效音效，保存开启特效音效的配置项.
	 */
	public void enableEffectSound() {
		mSharePreferenceUtil.saveBoolean(CONFIG_EFFECT_SOUND, true);
	}
}
