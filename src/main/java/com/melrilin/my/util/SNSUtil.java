package com.melrilin.my.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Links from the game to the app store.
 */
public class SNSUtil {

	/**
	 * Opens the store's list of the publisher's apps.
	 * 
	 * @param activity
	 *            启动商店的activity
	 * @param publisher
	 *            发布者名称
	 */
	public static void getMoreApp(Activity activity, String publisher) {
		// The publisher is appended as given.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:" + publisher));
		// Throws ActivityNotFoundException when no installed app handles market: links.
		activity.startActivity(intent);
	}
}
