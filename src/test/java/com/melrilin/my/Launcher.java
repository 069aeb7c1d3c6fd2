package com.melrilin.my;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game the way the host does: Robolectric builds the Jewels activity, the game loop
 * runs for a few seconds of game time, then what the current scene holds is printed, since no
 * renderer exists here. Run it with `mvn -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		// Unlike GameTestSupport.launch, no singletons are reset, so it can see state left by
		// earlier tests in the same run.
		Jewels jewels = Robolectric.buildActivity(Jewels.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		print(jewels.getEngine().getScene(), "");
	}

	private static void print(IEntity entity, String indent) {
		// A hidden entity is skipped together with all its children.
		if (!entity.isVisible()) {
			return;
		}
		// Text entities also show their string, in quotes.
		String text = entity instanceof Text ? " \"" + ((Text) entity).getText() + "\"" : "";
		System.out.printf("%s%s at (%.0f, %.0f) size %.0f x %.0f%s%n", indent,
				entity.getClass().getSimpleName(), entity.getX(), entity.getY(), entity.getWidth(),
				entity.getHeight(), text);
		for (int i = 0; i < entity.getChildCount(); i++) {
			print(entity.getChildByIndex(i), indent + "  ");
		}
	}
}
