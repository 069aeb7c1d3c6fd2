// Stand-in for AndEngine's RenderSurfaceView: a plain View that turns its touches into camera-coordinate TouchEvents for the Engine; no rendering, no OpenGL.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {

	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	/** Hooks the view to the engine that gets its touches. */
	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	/**
	 * Scales the view's x and y to the camera (x * camera width / view width, likewise y; raw values
	 * while the view has no size) and hands the engine a TouchEvent with the masked action (pointer
	 * down/up count as down/up).
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		if (this.mEngine == null) {
			return false;
		}
		final int index = pMotionEvent.getActionIndex();
		int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			action = MotionEvent.ACTION_DOWN;
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			action = MotionEvent.ACTION_UP;
		}
		float x = pMotionEvent.getX(index);
		float y = pMotionEvent.getY(index);
		final Camera camera = this.mEngine.getCamera();
		if (camera != null && this.getWidth() > 0 && this.getHeight() > 0) {
			x = camera.getXMin() + x * camera.getWidth() / this.getWidth();
			y = camera.getYMin() + y * camera.getHeight() / this.getHeight();
		}
		this.mEngine.onTouchEvent(TouchEvent.obtain(x, y, action, pMotionEvent.getPointerId(index), pMotionEvent));
		return true;
	}
}
