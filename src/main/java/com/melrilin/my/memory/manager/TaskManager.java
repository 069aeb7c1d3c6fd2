/*
 * Lists running app processes that may be ended, reads free memory, and ends this app's own
 * process or other packages through ActivityManager. getRunningTasks filters the process list from
 * ActivityManager. Before the loop it refreshes the shared static mSystemUid from fixed system
 * process names, which isSystemApp then consults, and it wraps each remaining process's first
 * package in a TaskInfo. Processes are keyed by a uid read through reflection, or by pid when the
 * static initializer found no uid field. init must run before getInstance returns anything but
 * null, and the Context from the first init call is kept from then on.
 */
package com.melrilin.my.memory.manager;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 该类管理系统任务和进程,并提供杀死进程/获取系统内存等功能. 在调用getRunningTasks()前请先调用init()
 */
@SuppressWarnings("unused")
public class TaskManager {
	private final String TAG = TaskManager.class.getSimpleName();
	/**
	 * Decided once at class load; getAppUid returns the pid instead of the uid whenever this is
	 * false.
	 */
	private static boolean mCanGetUid;
	/**
	 * Id of the notification that clearNotification cancels, and so the one removed before killATK
	 * ends the process.
	 */
	private static final int NOTIFICATION_ID = 12988;
	/**
	 * Lazily cached Build.VERSION.SDK_INT, shared by the three version checks so the build value
	 * is read once.
	 */
	private static Integer SDK_INT = null;
	private static TaskManager sInstance;
	private final Context mContext;
	/**
	 * Replaced on each getRunningTasks call with the uids of processes whose names
	 * isSystemProcessName accepts; isSystemApp reads whatever list the last call left, which is
	 * empty before the first call.
	 */
	public static List<Integer> mSystemUid = new ArrayList<Integer>();

	static {
		// Probes for the uid field once so getAppUid need not; a SecurityException or a missing
		// field switches every later lookup to the pid.
		mCanGetUid = true;
		try {
			ActivityManager.RunningAppProcessInfo.class
					.getDeclaredField("uid");
		} catch (SecurityException e) {
			mCanGetUid = false;
		} catch (NoSuchFieldException e) {
			mCanGetUid = false;
		}
	}

	private TaskManager(Context context) {
		mContext = context;
	}

	/**
	 * Only the first call builds the singleton; later calls return it and ignore their context.
	 */
	public static TaskManager init(Context context) {
		if (sInstance == null)
			sInstance = new TaskManager(context);

		return sInstance;
	}

	public static TaskManager getInstance() {
		return sInstance;
	}

	/**
	 * 判断进程是否是前台进程
	 * 
	 * @param frontApp
	 *            前台进程的uid列表
	 * @param runningAppProcessInfo
	 *            进程信息
	 * @return true : 是 false : 不是
	 */
	public static boolean isFrontApp(List<Integer> frontApp,
			ActivityManager.RunningAppProcessInfo runningAppProcessInfo) {
		// Matching by uid means any process that shares a uid with a foreground process also
		// counts as front, such as a second process of the same app.
		int uid = getAppUid(runningAppProcessInfo);
		if (frontApp.contains(uid)) {
			return true;
		}
		return false;
	}

	public List<TaskInfo> getRunningTasks(int securityLevel) {
		return getRunningTasks(securityLevel, false);
	}

	public List<TaskInfo> getRunningTasks(int securityLevel,
			boolean ignoreFrontApp) {
		// Integer.MIN_VALUE lets every process through the importance threshold below.
		return getRunningTasks(securityLevel, Integer.MIN_VALUE,
				ignoreFrontApp);
	}

	/**
	 * Packages getRunningTasks never returns: RecommendAppList.IGNORE_LIST.
	 */
	private List<String> getRecommendList() {
		List<String> ignoreList = new ArrayList<String>();
		for (int i = 0; i < RecommendAppList.IGNORE_LIST.length; i++) {
			ignoreList.add(RecommendAppList.IGNORE_LIST[i]);
		}
		return ignoreList;
	}

	public List<TaskInfo> getRunningTasks(int securityLevel, int importance,
			boolean ignoreFrontApp) {
		List<TaskInfo> runningApps = new ArrayList<TaskInfo>();

		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
				.getRunningAppProcesses();
		List<String> ignoreList = getRecommendList();
		// Stays empty when ignoreFrontApp is false; the front-app check in the loop is skipped in
		// that case anyway.
		List<Integer> frontApp = new ArrayList<Integer>();
		if (ignoreFrontApp)
			frontApp = TaskManager.getFrontAppUid(runningAppProcesses);
		// Refreshed before the loop so that isSystemApp inside it sees this snapshot rather than
		// one from an earlier call.
		mSystemUid = TaskManager.getSystemAppUid(runningAppProcesses);
		String myPackageName = mContext.getPackageName();
		// 只有安全级别为2时才收集可清理的进程
		if (securityLevel == AutoKillService.SECURITY_LEVEL_LOW) {
			int runningProcesses = runningAppProcesses.size();
			for (int i = 0; i < runningProcesses; i++) {
				ActivityManager.RunningAppProcessInfo amInfo = runningAppProcesses
						.get(i);
				// Android gives smaller importance numbers to more important processes, so raising
				// the threshold keeps only less important ones.
				if ((amInfo == null)
						|| (TextUtils.isEmpty(amInfo.processName))
						|| (amInfo.processName.equalsIgnoreCase("system"))
						|| (amInfo.processName
								.equalsIgnoreCase("com.android.phone"))
						|| (amInfo.processName
								.equalsIgnoreCase("android.process.acore"))
						|| (amInfo.importance < importance))
					continue;

				String processName = amInfo.processName;

				// From API 8, processes at IMPORTANCE_SERVICE (300) or more important are left out
				// unless the name is this app's own. For example, a background process at 400
				// passes, but a service at 300 does not. The own process is dropped at the last
				// check anyway.
				if ((isFroyoOrLater())
						&& (amInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)
						&& (!processName.equals(myPackageName)))
					continue;
				if ((ignoreFrontApp) && (isFrontApp(frontApp, amInfo)))
					continue;
				if (TaskManager.isSystemApp(amInfo)) {
					continue;
				}
				// Only the first package of a process is reported, and processes with no packages
				// are skipped.
				String[] pkgLists = amInfo.pkgList;
				if ((pkgLists == null) || (pkgLists.length < 1)) {
					continue;
				}
				String pkgName = pkgLists[0];
				TaskInfo appInfo = new TaskInfo(mContext, pkgName);
				appInfo.setPid(amInfo.pid);
				appInfo.setImportance(amInfo.importance);

				// The process name, not the package, is compared with this app's package name; the
				// ignore list is matched by package.
				if ((!processName.equals(myPackageName))
						&& (!ignoreList.contains(appInfo.getPackageName())))
					runningApps.add(appInfo);
			}
			return runningApps;
		} else {
			// Any other security level returns the empty list without scanning.
			return runningApps;
		}
	}

	/**
	 * 获取系统进程的uid
	 */
	public static List<Integer> getSystemAppUid(
			List<ActivityManager.RunningAppProcessInfo> runningAppProcesses) {
		List<Integer> systemUids = new ArrayList<Integer>();
		// Every matching process adds an entry, so a uid can appear more than once; the contains()
		// checks that read this list are unaffected.
		for (int i = 0, size = runningAppProcesses.size(); i < size; i++) {
			ActivityManager.RunningAppProcessInfo appProcess = runningAppProcesses
					.get(i);
			String processName = appProcess.processName;
			if (isSystemProcessName(processName)) {
				Integer appUid = getAppUid(appProcess);
				systemUids.add(appUid);
			}
		}
		return systemUids;
	}

	/**
	 * 判断是否是系统程序
	 */
	public static boolean isSystemApp(ActivityManager.RunningAppProcessInfo processInfo) {
		int uid = getAppUid(processInfo);
		if (mSystemUid.contains(uid)) {
			return true;
		} else {
			return false;
		}
	}

	public static List<Integer> getFrontAppUid(
			List<ActivityManager.RunningAppProcessInfo> runningAppList) {
		List<Integer> fAppList = new ArrayList<Integer>();
		for (int i = 0; i < runningAppList.size(); i++) {
			ActivityManager.RunningAppProcessInfo amPro = runningAppList.get(i);
			// Only exact IMPORTANCE_FOREGROUND counts; visible or perceptible processes are not
			// included.
			if (amPro.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				fAppList.add(getAppUid(amPro));
			}
		}

		return fAppList;
	}

	/**
	 * 获取当前可用内存
	 */
	public long getAvailableMemory() {
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mInfo);
		// MemoryInfo.availMem is reported in bytes.
		return mInfo.availMem;
	}

	public static boolean isFroyoOrLater() {
		if (SDK_INT == null)
			SDK_INT = Build.VERSION.SDK_INT;
		return SDK_INT.intValue() >= Build.VERSION_CODES.FROYO;
	}

	public static boolean isGingerbreadOrlater() {
		if (SDK_INT == null)
			SDK_INT = Build.VERSION.SDK_INT;
		return SDK_INT.intValue() >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean isHoneyOrlater() {
		if (SDK_INT == null)
			SDK_INT = Build.VERSION.SDK_INT;
		return SDK_INT.intValue() >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * 判断进程名是否是系统进程
	 */
	public static boolean isSystemProcessName(String processName) {
		// Five fixed names count as system processes; for example, "SYSTEM" matches, but
		// "system_server" does not.
		if ((("system".equalsIgnoreCase(processName))
				|| ("com.android.phone".equalsIgnoreCase(processName))
				|| ("android.process.acore".equals(processName))
				|| ("android.process.media".equalsIgnoreCase(processName)) || ("com.android.bluetooth"
					.equalsIgnoreCase(processName)))) {
			return true;
		}
		return false;
	}

	/**
	 * 获取正在运行的进程的uid
	 * 
	 * @param runningAppProcessInfo
	 *            一个RunningAppProcessInfo对象
	 */
	public static int getAppUid(
			ActivityManager.RunningAppProcessInfo runningAppProcessInfo) {
		int appUid = 0;
		// Either branch yields an int. Without a readable uid field the pid is returned, so
		// callers comparing uids then compare pids.
		if (!mCanGetUid) {
			appUid = runningAppProcessInfo.pid;
		} else {
			try {
				Field uidField = ActivityManager.RunningAppProcessInfo.class
						.getDeclaredField("uid");
				// Looked up again on each call; setAccessible lets the read succeed even where the
				// field is not public.
				uidField.setAccessible(true);
				appUid = uidField.getInt(runningAppProcessInfo);
			} catch (NoSuchFieldException e) {
				appUid = runningAppProcessInfo.pid;
			} catch (IllegalAccessException e) {
				appUid = runningAppProcessInfo.pid;
			}
		}
		return appUid;
	}

	public void clearNotification() {
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.cancel(NOTIFICATION_ID);
	}

	public void killATK() {
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		killATK(activityManager);
	}

	public void killATK(ActivityManager activityManager) {
		// Cleared first, because once this process is killed it can no longer cancel its own
		// notification.
		clearNotification();
		if (isFroyoOrLater()) {
			try {
				// From API 8, a shell kill -9 of this process's pid ends it. If exec throws an
				// IOException, the exception is only printed and the process keeps running.
				Runtime.getRuntime().exec(
						"kill -9 " + android.os.Process.myPid());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			String packageName = mContext.getPackageName();
			// Before API 8, the app's own package goes through restartPackage instead.
			activityManager.restartPackage(packageName);
		}
	}

	public void killApp(TaskInfo app, ActivityManager activityManager) {
		// Acts on the package name held by the TaskInfo; the pid stored there is not used.
		activityManager.restartPackage(app.getPackageName());
	}

	public void killApp(TaskInfo app) {
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		killApp(app, activityManager);
	}
}
