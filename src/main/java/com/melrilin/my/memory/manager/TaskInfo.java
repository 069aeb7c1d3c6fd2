package com.melrilin.my.memory.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class TaskInfo {

	private int id;
	private CharSequence title;
	private Drawable icon;
	private boolean isCheck = true;
	private int pid;
	private ApplicationInfo applicationInfo;
	private String packageName;
	private int importance;
	private boolean isApplication = true;

	// 用于区分应用类别，系统内置
	private final ResolveInfo resolveInfo;
	/**
	 * Built once from the first Context given and never refreshed, so apps installed afterwards
	 * are not found. Keys are process names, not package names.
	 */
	private static HashMap<String, ResolveInfo> APPS_TABLE;

	/**
	 * packageName is used as a process-name key, so an app whose launcher activity runs in a
	 * custom process name is not matched and gets isApplication false.
	 */
	public TaskInfo(Context context, String packageName) {
		loadApps(context);

		resolveInfo = APPS_TABLE.get(packageName);
		if (resolveInfo != null && resolveInfo.activityInfo != null
				&& resolveInfo.activityInfo.applicationInfo != null) {
			this.applicationInfo = resolveInfo.activityInfo.applicationInfo;
			isApplication = true;
		} else {
			isApplication = false;
		}

		PackageManager packageMgr = context.getPackageManager();
		// At this point applicationInfo can only come from the table lookup above.
		if (applicationInfo != null) {
			this.icon = applicationInfo.loadIcon(packageMgr);
			this.title = applicationInfo.loadLabel(packageMgr);
		} else {
			this.icon = null;
			this.title = packageName;
		}

		this.packageName = packageName;
	}

	/**
	 * Whether the application is flagged as a system application.
	 * @return
	 */
	public boolean isSystemTask() {
		if (applicationInfo != null) {
			// True when the FLAG_SYSTEM bit is set, as for preinstalled apps. Without
			// ApplicationInfo the task is never treated as system.
			return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		}
		return false;
	}
	
	@Override
	public boolean equals(Object o) {
		// Equality looks only at package names, regardless of pid or importance. An argument with
		// a null package name throws NullPointerException.
		if (o != null && o instanceof TaskInfo) {
			TaskInfo taskInfo = (TaskInfo) o;
			return taskInfo.getPackageName().equals(this.getPackageName());
		}
		return false;
	}

	/**
	 * True exactly when ApplicationInfo is present, either from the launcher table or from
	 * setApplicationInfo.
	 */
	public boolean isGoodProcess() {
		if (applicationInfo == null) {
			return false;
		} else {
			return true;
		}

	}

	private static void loadApps(Context context) {
		// Returns at once on every later call, even if the first query found nothing.
		if (APPS_TABLE == null) {
			APPS_TABLE = new HashMap<String, ResolveInfo>();
		} else {
			return;
		}

		PackageManager packageMgr = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> resolveList = packageMgr.queryIntentActivities(
				intent, 0);
		int checkSize = resolveList.size();
		for (int i = 0; i < checkSize; i++) {
			ResolveInfo resolveInfo = resolveList.get(i);
			// Skips entries without activity info or package name. Two activities sharing a
			// process name leave the later one in the table.
			if (resolveInfo == null || resolveInfo.activityInfo == null
					|| TextUtils.isEmpty(resolveInfo.activityInfo.packageName)) {
				continue;
			}
			String processName = resolveInfo.activityInfo.processName;
			APPS_TABLE.put(processName, resolveInfo);
		}
	}

	public static boolean isPersistentApp(PackageInfo info) {
		boolean persistent = false;
		if (info != null) {
			// FLAG_PERSISTENT is a single bit, so the equality test means the bit is set.
			int PERSISTENT_MASK = ApplicationInfo.FLAG_PERSISTENT;
			if (info.applicationInfo != null
					&& (info.applicationInfo.flags & PERSISTENT_MASK) == PERSISTENT_MASK) {
				return true;
			} else {
				// Falls back to the activities' own ApplicationInfo. This array is filled only if
				// the PackageInfo was fetched with activities included; otherwise the result stays
				// false.
				if (info.activities != null) {
					ActivityInfo[] activities = info.activities;
					for (int i = 0; i < activities.length; i++) {
						if (activities[i] != null && activities[i].applicationInfo != null) {
							if ((activities[i].applicationInfo.flags & PERSISTENT_MASK) == PERSISTENT_MASK) {
								persistent = true;
								break;
							}
						}
					}
				}
			}
		}
		return persistent;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public CharSequence getTitle() {
		return title;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public ApplicationInfo getApplicationInfo() {
		return applicationInfo;
	}

	public void setApplicationInfo(ApplicationInfo applicationInfo) {
		this.applicationInfo = applicationInfo;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isApplication() {
		return isApplication;
	}

	public void setApplication(boolean isApplication) {
		this.isApplication = isApplication;
	}

	public int getImportance() {
		return importance;
	}

	public void setImportance(int importance) {
		this.importance = importance;
	}

	public ResolveInfo getResolveInfo() {
		return resolveInfo;
	}

}
