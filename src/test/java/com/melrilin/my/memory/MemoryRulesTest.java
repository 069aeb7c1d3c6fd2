/*
 * setUp clears the static state, then initialises TaskManager on the application. Each filter test
 * sets a process list on the ActivityManager shadow and collects the package names that
 * getRunningTasks returns, in order. The TaskInfo test registers a launcher activity with the
 * PackageManager shadow. The memory test checks SystemManager against /proc/meminfo and the
 * shadow's memory info. MemoryOptimiserTest reuses reset and proc.
 */
package com.melrilin.my.memory;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;

import com.melrilin.my.memory.manager.SystemManager;
import com.melrilin.my.memory.manager.TaskInfo;
import com.melrilin.my.memory.manager.TaskManager;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the optimiser rests on: TaskManager's filters, TaskInfo, SystemManager's figures. */
@RunWith(RobolectricTestRunner.class)
public class MemoryRulesTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ActivityManager am = app.getSystemService(ActivityManager.class);

	/** Drops the process-wide state an earlier test left: the singletons and TaskInfo's table. */
	static void reset() throws ReflectiveOperationException {
		// These names must match the private static fields; renaming one makes getDeclaredField
		// throw.
		clear(TaskManager.class, "sInstance");
		clear(SystemManager.class, "sInstanceReference");
		clear(TaskInfo.class, "APPS_TABLE");
	}

	private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/**
	 * The process's package list holds only its own name, so the process name stands for its
	 * package.
	 */
	static ActivityManager.RunningAppProcessInfo proc(String name, int importance, int uid) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
				name, uid, new String[] { name });
		info.importance = importance;
		info.uid = uid;
		return info;
	}

	@Before
	public void setUp() throws Exception {
		reset();
		// init must run before getInstance, which running calls.
		TaskManager.init(app);
	}

	private List<String> running(ActivityManager.RunningAppProcessInfo... processes) {
		shadowOf(am).setProcesses(List.of(processes));
		List<String> names = new ArrayList<>();
		for (TaskInfo task : TaskManager.getInstance().getRunningTasks(2)) {
			names.add(task.getPackageName());
		}
		return names;
	}

	@Test
	public void processSharingASystemUidIsSkippedInThatCallOnly() {
		// With a media process sharing uid 1013, both processes are left out of that result.
		assertEquals(List.of(), running(proc("android.process.media", IMPORTANCE_CACHED, 1013),
				proc("com.example.downloads", IMPORTANCE_CACHED, 1013)));
		// The same app alone in the next call is listed, so the earlier skip is not remembered.
		assertEquals(List.of("com.example.downloads"),
				running(proc("com.example.downloads", IMPORTANCE_CACHED, 1013)));
	}

	@Test
	public void taskInfoTakesLabelFromALauncherEntryOnly() {
		ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
		ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		// TaskInfo's lookup needs the process name set, which Robolectric leaves null.
		activity.processName = "com.example.game"; // as Android fills it; Robolectric leaves null
		activity.applicationInfo.nonLocalizedLabel = "Game";
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// The MAIN and LAUNCHER filter is what makes the package count as a launcher entry.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

		TaskInfo game = new TaskInfo(app, "com.example.game");
		assertTrue(game.isGoodProcess());
		assertEquals("Game", game.getTitle().toString());
		assertNotNull(game.getIcon());
		// With no activity registered, the package is not a good process, its title falls back to
		// the package name and it has no icon.
		TaskInfo daemon = new TaskInfo(app, "com.example.daemon");
		assertFalse(daemon.isGoodProcess());
		assertEquals("com.example.daemon", daemon.getTitle());
		assertNull(daemon.getIcon());
	}

	@Test
	public void usedMemoryIsTotalFromMeminfoLessAvailable() throws Exception {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 512 shifted left by 20 is 512 MiB, or 536870912 bytes.
		info.availMem = 512L << 20;
		shadowOf(am).setMemoryInfo(info);
		String total = Files.readAllLines(Path.of("/proc/meminfo")).get(0);
		SystemManager sm = SystemManager.getInstance(app);

		// The first line of /proc/meminfo holds the total in kB in its second field, so a reading
		// of 2048000 kB gives 2097152000 bytes.
		assertEquals(Long.parseLong(total.split("\\s+")[1]) * 1024, sm.getTotalMemory());
		assertEquals(512L << 20, sm.getAvailableMemory());
		// Used memory must equal the total less the available amount.
		assertEquals(sm.getTotalMemory() - (512L << 20), sm.getUsedMemory());
	}
}
