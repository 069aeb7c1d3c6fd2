package com.melrilin.my.memory.manager;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.melrilin.my.util.Log;

import java.util.List;

public class AutoKillService extends Service {

	private final String TAG = AutoKillService.class.getSimpleName();

	public static final int SECURITY_LEVEL_HIGH = 0;
	public static final int SECURITY_LEVEL_MEDIUM = 1;
	public static final int SECURITY_LEVEL_LOW = 2;
	private long preUsedMemory;
	/**
	 * Bound to the looper of the thread that creates the service, which is the main thread for a
	 * service, so stopSelf runs there.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CANCEL_NOTIFICATION:
				stopSelf();
				break;
			}
		}
	};

	private static final int MSG_CANCEL_NOTIFICATION = 0x0014;
	private static final int TIME_DELAY_CANCEL_NOTIFICATION = 1000;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// start optimization task.
		TaskManager.init(getApplicationContext());
		// Cleanup starts only from onCreate. onStart does nothing, so starting an already running
		// service starts no new cleanup.
		executeOptimizeTask();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void executeOptimizeTask() {
		OptimizeTask optimizeTask = new OptimizeTask();
		optimizeTask.execute();
	}

	private class OptimizeTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			List<TaskInfo> tasks = loadTaskList();
			int terminateCount = killTasksInMemory(tasks);
			System.gc();
			return terminateCount;
		}

		@Override
		protected void onPostExecute(Integer terminateCount) {

			SystemManager sysManager = SystemManager
					.getInstance(getBaseContext());
			long currentUsedMemory = sysManager.getUsedMemory();
			// Zero kills yields 0 even if memory moved. Otherwise it is the absolute change in
			// bytes, e.g. 900 MB used before and 850 MB after gives 50 MB.
			long releaseMemory = terminateCount == 0 ? 0 : Math.abs(preUsedMemory - currentUsedMemory);

			// The logged number is the released bytes computed above.
			Log.d(TAG, "kill count is  " + releaseMemory);
			// stop the service shortly after the optimization finished
			mHandler.sendEmptyMessageDelayed(MSG_CANCEL_NOTIFICATION,
					TIME_DELAY_CANCEL_NOTIFICATION);
		}

		@Override
		protected void onPreExecute() {
			SystemManager sysManager = SystemManager
					.getInstance(getBaseContext());
			preUsedMemory = sysManager.getUsedMemory();

		}

	}

	private List<TaskInfo> loadTaskList() {
		// Which processes the low security level includes is decided by TaskManager.
		return TaskManager.getInstance().getRunningTasks(SECURITY_LEVEL_LOW);
	}

	private int killTasksInMemory(List<TaskInfo> tasks) {
		int terminateCount = 0;
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		SystemManager sysManager = SystemManager.getInstance(getBaseContext());

		int checkSize = tasks.size();
		String myPackageName = this.getPackageName();

		for (int i = 0; i < checkSize; i++) {
			TaskInfo task = tasks.get(i);
			// not terminate my process
			if (myPackageName.equals(task.getPackageName())) {
				continue;
			}

			// Besides this app's own package, processes with foreground or visible importance are
			// left running.
			if (task.getImportance() == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					|| task.getImportance() == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
				// not terminate if the process in foreground
				continue;
			}
			sysManager.killApp(task, manager);
			// Counts kill requests made, not confirmed terminations.
			terminateCount++;
		}

		return terminateCount;
	}
}
