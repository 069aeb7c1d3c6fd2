/*
 * The first test gives the ActivityManager shadow a list of processes, runs AsyncTask work inline
 * and builds AutoKillService, then checks which package it ended and that it stops itself after a
 * second. The second test checks that starting the game starts the service exactly once and that
 * the service can be resolved.
 */
package com.melrilin.my.memory;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
import static com.melrilin.my.memory.MemoryRulesTest.proc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.melrilin.my.GameTestSupport;
import com.melrilin.my.Jewels;
import com.melrilin.my.memory.manager.AutoKillService;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The memory optimiser's jobs: the game starts it, it ends background apps and stops itself. */
@RunWith(RobolectricTestRunner.class)
public class MemoryOptimiserTest {

	@Test
	public void endsOnlyTheBackgroundAppThenStopsItself() throws Exception {
		// The static singletons and TaskInfo's table are cleared, so results from earlier tests do
		// not carry over.
		MemoryRulesTest.reset();
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// The app's manifest must request the permission to end background processes.
		assertTrue(Arrays.asList(pm.getPackageInfo("com.melrilin.hot.my", PackageManager.GET_PERMISSIONS)
				.requestedPermissions).contains(Manifest.permission.KILL_BACKGROUND_PROCESSES));
		ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
		// The shadow keeps only the last package ended, so the background app goes first: ending
		// any process after it would show.
		shadowOf(am).setProcesses(List.of(proc("com.example.bg", IMPORTANCE_CACHED, 10050),
				proc("com.melrilin.hot.my", IMPORTANCE_CACHED, 10051),
				proc("com.example.fg", IMPORTANCE_FOREGROUND, 10052),
				proc("com.example.visible", IMPORTANCE_VISIBLE, 10053),
				proc("system", IMPORTANCE_CACHED, 1000),
				proc("com.android.deskclock", IMPORTANCE_CACHED, 10054)));
		// Running each AsyncTask on the calling thread finishes the service's work before the
		// looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		AutoKillService service = Robolectric.buildService(AutoKillService.class).create().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the first process may be ended: the own package, the foreground and visible apps,
		// the uid 1000 process and the clock app all come after it.
		assertEquals("com.example.bg", shadowOf(am).getBackgroundPackage());
		// The service has not stopped yet, but it must have stopped once one more second has
		// passed.
		assertFalse(shadowOf(service).isStoppedBySelf());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void gameStartStartsTheServiceOnce() {
		Jewels jewels = GameTestSupport.launch();
		ShadowApplication app = shadowOf(jewels.getApplication());
		// The first service the launch started must be AutoKillService.
		Intent started = app.getNextStartedService();
		assertEquals(new ComponentName(jewels, AutoKillService.class), started.getComponent());
		// A second start request would appear here as a non-null intent.
		assertNull(app.getNextStartedService());
		// Resolving the intent requires the service to be declared in the manifest.
		assertNotNull(jewels.getPackageManager().resolveService(started, 0));
	}
}
