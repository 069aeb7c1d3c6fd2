/*
 * Checks under Robolectric that Umeng_Game_RecommendActivity is declared, so an explicit intent
 * resolves to it, and that once built its view under xmllayoutexample_rendersurfaceview is a
 * RenderSurfaceView.
 */
package umeng;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.andengine.R;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import umeng.game.recommend.Umeng_Game_RecommendActivity;

/** The recommended-apps screen: declared, it opens with the activity_main layout. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

	@Test
	public void opensWithItsLayout() {
		Application app = RuntimeEnvironment.getApplication();
		// before buildActivity, which would register the activity itself
		assertNotNull(app.getPackageManager().resolveActivity(
				new Intent(app, Umeng_Game_RecommendActivity.class), 0));
		// setup() takes the activity through create, start and resume, so its content view is set
		// before the lookup.
		Umeng_Game_RecommendActivity activity = Robolectric
				.buildActivity(Umeng_Game_RecommendActivity.class).setup().get();
		assertTrue(activity.findViewById(R.id.xmllayoutexample_rendersurfaceview) instanceof RenderSurfaceView);
	}
}
