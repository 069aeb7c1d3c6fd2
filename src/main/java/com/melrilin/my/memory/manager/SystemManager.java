package com.melrilin.my.memory.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class SystemManager {

	private final Context mContext;
	private static WeakReference<SystemManager> sInstanceReference;
	private static Integer SDK_INT = null;

	/**
	 * Synchronized so concurrent callers cannot each build and publish their own instance.
	 */
	public synchronized static SystemManager getInstance(Context appCtx) {
		SystemManager inst = sInstanceReference == null ? null : sInstanceReference.get();
		if (inst == null) {
			inst = new SystemManager(appCtx);
			sInstanceReference = new WeakReference<SystemManager>(inst);
		}
		return inst;
	}
	
	
	private SystemManager(Context appCtx) {
		mContext = appCtx;
	}



	/**
	 * 获取系统可用内存大小
	 * 
	 * @return
	 */
	public long getAvailableMemory() {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(outInfo);
		return outInfo.availMem;
	}

	/**
	 * 获取可用内存大小
	 * 
	 * @return
	 */
	public long getAvailMemory() {
		// 获取android当前可用内存大小
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}

	/**
	 * get the used memory of current device
	 * 
	 * @return
	 */
	public long getUsedMemory() {
		// Example: MemTotal 2048000 kB is 2097152000 bytes, and with 600000000 available the
		// result is 1497152000. If meminfo cannot be read, total is 0 and the result is negative.
		return getTotalMemory() - getAvailableMemory();
	}

	/**
	 * Reads the total memory from the first line of /proc/meminfo.
	 * 
	 * @return total memory in bytes, or 0 if it could not be read
	 */
	public long getTotalMemory() {
		long totalSize = 0;
		try {
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader bufferedReader = new BufferedReader(
					fileReader, 8192);
			String line = bufferedReader.readLine();
			if (!TextUtils.isEmpty(line)) {
				// The first line has the form "MemTotal: 2048000 kB", so splitting on whitespace
				// puts the number at index 1.
				String[] separateStrings = line.split("\\s+");
				if (TextUtils.isDigitsOnly(separateStrings[1])) {
					// Converts kB to bytes by multiplying by 1024.
					totalSize = Long.valueOf(separateStrings[1]) * 1024;
				}
			}
			bufferedReader.close();
			fileReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			System.gc();
		}

		return totalSize;
	}

	/**
	 * 杀死指定的进程
	 * 
	 * @param task
	 * @param manager
	 */
	public void killApp(TaskInfo task, ActivityManager manager) {
		// Only the package name is used. The task's pid and importance play no part, and the
		// ActivityManager comes from the caller.
		manager.restartPackage(task.getPackageName());
	}

	private static final float BASE_MUSIC_BATTERY = 10.0f;
	private static final float PHONE_TIME_RATE = 0.6f;
	private static final float VIDEO_TIME_RATE = 0.5f;
	private static final float NET_TIME_RATE = 0.4f;
}
