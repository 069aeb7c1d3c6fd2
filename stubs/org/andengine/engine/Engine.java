// Stand-in for AndEngine's Engine: holds the managers and the scene, and runs a fixed-step update loop on the main Looper; no rendering.
package org.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

	/** Steps per second of the update loop. */
	public static final int STEPS_PER_SECOND = 60;
	/** Seconds passed to each update: 1/60. */
	public static final float STEP_SECONDS = 1f / STEPS_PER_SECOND;

	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();

	private Scene mScene;
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mStartUptimeMillis;
	private long mStepCount;
	private final Runnable mStepRunnable = new Runnable() {
		@Override
		public void run() {
			if (Engine.this.mRunning) {
				Engine.this.scheduleNextStep();
				// AndEngine passes the measured time since the last update, not a fixed 1/60 s.
				Engine.this.onUpdate(STEP_SECONDS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	/** Queues pRunnable to run at the start of the next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/**
	 * One update: the runnables queued so far (ones queued meanwhile wait for the next update), then
	 * the scene.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	/** Hands a touch, in camera (scene) coordinates, to the current scene at once. */
	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene scene = this.mScene;
		return scene != null && scene.onSceneTouchEvent(pSceneTouchEvent);
	}

	/**
	 * Starts the loop on the main Looper: step n runs at start + n/60 s (by SystemClock.uptimeMillis,
	 * so Robolectric's clock drives it) and advances the game by 1/60 s. Does nothing when running.
	 */
	public void start() {
		if (this.mRunning) {
			return;
		}
		this.mRunning = true;
		this.mStartUptimeMillis = SystemClock.uptimeMillis();
		this.mStepCount = 0;
		this.scheduleNextStep();
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mStepRunnable);
	}

	private void scheduleNextStep() {
		this.mStepCount++;
		this.mHandler.postAtTime(this.mStepRunnable,
				this.mStartUptimeMillis + Math.round(this.mStepCount * 1000.0 / STEPS_PER_SECOND));
	}
}
