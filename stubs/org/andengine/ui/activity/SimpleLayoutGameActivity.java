// Stand-in for AndEngine's SimpleLayoutGameActivity: a game activity whose content is a layout holding the RenderSurfaceView; no rendering.
package org.andengine.ui.activity;

import org.andengine.opengl.view.RenderSurfaceView;

public abstract class SimpleLayoutGameActivity extends SimpleBaseGameActivity {

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	/**
	 * Sets the layout getLayoutID() and hooks its RenderSurfaceView (getRenderSurfaceViewID()) to the engine.
	 * @throws IllegalStateException when the layout has no RenderSurfaceView with that id.
	 */
	@Override
	protected void onSetContentView() {
		this.setContentView(this.getLayoutID());
		final android.view.View view = this.findViewById(this.getRenderSurfaceViewID());
		if (!(view instanceof RenderSurfaceView)) {
			throw new IllegalStateException("The layout has no RenderSurfaceView with id " + this.getRenderSurfaceViewID() + ".");
		}
		this.mRenderSurfaceView = (RenderSurfaceView) view;
		this.mRenderSurfaceView.setRenderer(this.mEngine);
	}
}
