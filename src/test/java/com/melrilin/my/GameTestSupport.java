package com.melrilin.my;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.melrilin.hot.my.R;
import com.melrilin.my.config.SoundConfigManager;
import com.melrilin.my.memory.manager.SystemManager;
import com.melrilin.my.memory.manager.TaskManager;
import com.melrilin.my.util.SQLiteHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.robolectric.Robolectric;

/**
 * Plays the game as a user does: launches Jewels, lets game time pass, touches the
 * RenderSurfaceView and presses the back key.
 */
public final class GameTestSupport {

	private GameTestSupport() {
	}

	/** Launches Jewels afresh, with the process-wide singletons of an earlier test dropped. */
	public static Jewels launch() {
		// Static fields typed as their own class or as WeakReference are taken as singleton slots
		// and emptied, so no state carries over from an earlier test.
		for (Class<?> type : new Class<?>[] { SoundConfigManager.class, SQLiteHelper.class,
				TaskManager.class, SystemManager.class }) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())
						&& (field.getType() == type || field.getType() == WeakReference.class)) {
					// The helper's database is closed before its slot is emptied, so the next
					// launch opens it anew.
					if (field(type, field.getName()) instanceof SQLiteHelper) {
						((SQLiteHelper) field(type, field.getName())).close();
					}
					try {
						field.setAccessible(true);
						field.set(null, null);
					} catch (IllegalAccessException e) {
						throw new AssertionError(e);
					}
				}
			}
		}
		// setup runs create, start and resume, so the menu scene exists on return.
		return Robolectric.buildActivity(Jewels.class).setup().get();
	}

	public static void idle(double seconds) {
		// Advances the paused main looper's clock; fractions of a millisecond are dropped: 0.0015
		// s gives 1 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Touches down and up at a point of the camera, through the RenderSurfaceView. */
	public static void tap(Jewels jewels, float x, float y) {
		View view = jewels.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		Camera camera = jewels.getEngine().getCamera();
		// Camera to view pixels: with a 480-wide camera and a 960-wide view, x 100 becomes 200. A
		// view not yet laid out gets the point unchanged.
		float viewX = view.getWidth() > 0 ? x * view.getWidth() / camera.getWidth() : x;
		float viewY = view.getHeight() > 0 ? y * view.getHeight() / camera.getHeight() : y;
		long time = SystemClock.uptimeMillis();
		// Down and up share one time and point, so no move lies between them.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, viewX, viewY, 0));
	}

	/** Taps the middle of an entity, then lets its press animation finish. */
	public static void tap(Jewels jewels, IEntity entity) {
		float[] centre = entity.convertLocalToSceneCoordinates(entity.getWidth() / 2,
				entity.getHeight() / 2);
		tap(jewels, centre[0], centre[1]);
		idle(1);
	}

	public static void pressBack(Jewels jewels) {
		// Only a down is sent, straight to onKeyDown.
		jewels.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
	}

	/** Reads a field of the object (a static one of the class) or of one of its superclasses. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		// For a Class owner the field is static, and get is passed null.
		Class<?> start = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		for (Class<?> type = start; type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner instanceof Class ? null : owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		// Reached only after the search passes Object.
		throw new AssertionError("no field " + name);
	}
}
