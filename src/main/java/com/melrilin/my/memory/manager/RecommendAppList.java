package com.melrilin.my.memory.manager;

public class RecommendAppList {
	/**
	 * The array reference is final but its elements are not, so any code writing into it changes
	 * the list for every reader.
	 */
	public static final String[] IGNORE_LIST = new String[] {
	// /keyboard
	"com.android.inputmethod.latin", "com.android.inputmethod.pinyin",
	// essential
	"com.android.alarmclock",
	"com.android.providers.media",
	"com.android.mms",
	"com.android.deskclock",
	"com.android.calendar",
	"com.android.voicedialer",
	"android.process.media",
	"com.android.providers.calendar", "com.android.clock",
	"com.android.providers.telephony",
	"com.android.heroled",
	"com.android.music",
	"com.android.vending",
	"com.android.wallpaper",
	"com.android.bluetooth",
	
	// Google
	"com.google.android.inputmethod.pinyin",
	"com.google.android.providers.gmail",
	"com.google.android.apps.gtalkservice",
	"com.google.android.googleapps", "com.google.process.gapps",
	"com.google.android.talk", "com.google.android.gm",
	"com.google.android.apps.uploader",
	"com.google.android.apps.maps:FriendService",

	// htc
	"com.htc.AddProgramWidget", "com.htc.android.worldclock",
	"com.htc.photo.widgets", "com.htc.music", "com.htc.android.mail",
	"com.htc.elroy.Weather", "com.htc.calendar", "com.htc.htctwitter",
	"com.htc.socialnetwork.accountmanager",
	// moto
	"com.motorola.widgetapp.weather",
	"com.motorola.android.audioeffect",
	"com.motorola.widget.apncontrol",
	"com.motorola.thumbnailservice",
	"com.motorola.usb",
	"com.motorola.atcmd",
	"com.motorola.android.motophoneportal.androidui",
	"com.motorola.android.vvm",

	// third
	"com.timsu.astrid", "com.weather.Weather",
	"jp.aplix.midp",
	"jp.aplix.midp.factory",
	"com.svox.pico",

	"com.tmobile.myfaves",
	"com.mclaughlin.HeroLED",
	"com.motorola.blur.contacts" };
}
