// Stand-in for AndEngine's Engine: holds the managers and the scene, and runs a fixed-step update loop on the main Looper; no rendering.
package org.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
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

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();

	private Scene mScene;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private float mSecondsElapsedTotal;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mStartUptimeMillis;
	private long mStepCount;
	private final Runnable mStepRunnable = new Runnable() {
		@Override
		public void run() {
			if (Engine.this.mRunning) {
				Engine.this.scheduleNextStep();
				Engine.this.onUpdate(STEP_SECONDS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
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

	public float getSecondsElapsedTotal() {
		return this.mSecondsElapsedTotal;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		if (pUpdateHandler != null && !this.mUpdateHandlers.contains(pUpdateHandler)) {
			this.mUpdateHandlers.add(pUpdateHandler);
		}
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	/** Queues pRunnable to run at the start of the next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/**
	 * One update: the runnables queued so far (ones queued meanwhile wait for the next update), the
	 * engine's update handlers, then the scene.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedTotal += pSecondsElapsed;
		final ArrayList<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			if (this.mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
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

	public boolean isRunning() {
		return this.mRunning;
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
