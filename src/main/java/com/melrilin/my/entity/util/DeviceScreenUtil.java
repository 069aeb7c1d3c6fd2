package com.melrilin.my.entity.util;

import android.content.res.Resources;

public class DeviceScreenUtil {
	public static final float TARGET_SCREEN_WIDTH = 480.0f;
	public static final float TARGET_SCREEN_HEIGHT = 800.0f;
	private static float mActualScreenWidth = 0.0f;
	private static float mActualScreenHeight = 0.0f;
	private static float mScaleX = 0.0f;
	private static float mScaleY = 0.0f;

	public static void initDeviceScreen(Resources resources) {
		mActualScreenWidth = resources.getDisplayMetrics().widthPixels;
		mActualScreenHeight = resources.getDisplayMetrics().heightPixels;
		// Each factor is actual pixels over target pixels, e.g. a 720x1280 screen gives scaleX 1.5
		// and scaleY 1.6.
		mScaleX = mActualScreenWidth / TARGET_SCREEN_WIDTH;
		mScaleY = mActualScreenHeight / TARGET_SCREEN_HEIGHT;

	}

	public static float getScreenWidth() {
		return mActualScreenWidth;
	}

	public static float getScreenHeight() {
		return mActualScreenHeight;
	}

	public static float getXScale() {
		return mScaleX;
	}

	public static float getYScale() {
		return mScaleY;
	}
	
	/**
	 * The smaller factor fits content on both axes: 1.5 for the 720x1280 example.
	 */
	public static float getMinScale() {
		return Math.min(mScaleX, mScaleY);
	}
}
