/*
 * On creation, shows the main layout, then has the shared UmDataLoadManager instance recommend
 * apps with this activity passed in.
 */
package umeng.game.recommend;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.R;

import umeng.game.recommend.china.UmDataLoadManager;

public class Umeng_Game_RecommendActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires the superclass onCreate call, or the activity fails to start.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		UmDataLoadManager.getInstance().recommendApps(this);
	}
}
