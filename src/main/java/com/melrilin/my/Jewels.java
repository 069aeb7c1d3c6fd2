/*
 * Sets up a portrait AndEngine display sized to the screen, loads the fonts and sounds that the
 * scenes share through public fields, and switches the engine between a menu scene and a game
 * scene. The engine calls onCreateEngineOptions first, then onCreateResources, then onCreateScene;
 * the cell sizes depend on the screen values read in the first of these. onCreateScene builds the
 * menu and may start the looping music. startGame builds a new GameScene from the mode's saved
 * progress, and showMenu or the back key routes between the two scenes. onDestroy recycles the
 * three audio objects.
 */
package com.melrilin.my;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;

import com.melrilin.hot.my.R;
import com.melrilin.my.config.SoundConfigManager;
import com.melrilin.my.constants.IConstants;
import com.melrilin.my.entity.util.AudioEntityRecycleUtil;
import com.melrilin.my.entity.util.DeviceScreenUtil;
import com.melrilin.my.entity.util.ResourceLoader;
import com.melrilin.my.memory.manager.AutoKillService;
import com.melrilin.my.sene.GameScene;
import com.melrilin.my.sene.MenuScene;
import com.melrilin.my.struct.GameMode;
import com.melrilin.my.util.SQLiteHelper;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * 游戏的入口：加载字体和声音，显示菜单场景，菜单选定模式后打开游戏场景。
 */
public class Jewels extends SimpleLayoutGameActivity {

	/**
	 * Ids passed to the scene constructors; the menu and game scenes get different values.
	 */
	public static final int MENU_SCENE_ID = 0;
	public static final int GAME_SCENE_ID = 1;

	/** 关卡和分数用的图片字体 */
	public BitmapFont mChapterCountFont;
	/** 新关卡和最高分用的字体 */
	public Font mNewLevelFont;
	/** 按钮音效 */
	public Sound mButtonSound;
	/** 消除宝石的音效 */
	public Sound mEliminateSound;

	/**
	 * Paused rather than stopped by stopBackgroundSound, so play() resumes from the same point.
	 */
	private Music mBackgroundMusic;

	/** 特效音效是否播放 */
	private boolean mGameEffectState = true;

	private MenuScene mMenuScene;
	private GameScene mGameScene;

	/**
	 * Cells are square: the screen's width split into CELLS_HORIZONTAL columns.
	 */
	public static float getCellWidth() {
		return DeviceScreenUtil.getScreenWidth() / IConstants.CELLS_HORIZONTAL;
	}

	public static float getCellHeight() {
		return getCellWidth();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Must run before the width and height reads below and before any getCellWidth call, since
		// all of them read the values stored here.
		DeviceScreenUtil.initDeviceScreen(getResources());
		float width = DeviceScreenUtil.getScreenWidth();
		float height = DeviceScreenUtil.getScreenHeight();
		// Full screen, fixed portrait, and a ratio policy that keeps the screen's aspect, with a
		// camera covering the whole screen in pixels so scene coordinates match screen pixels.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(width, height), new Camera(0, 0, width, height));
		// The SoundFactory and MusicFactory calls in onCreateResources need the engine's sound and
		// music managers, which these flags enable.
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		// 游戏开始时运行一次内存优化服务
		startService(new Intent(this, AutoKillService.class));
		// The base paths are set before any create call, so the asset names below resolve under
		// gfx/ and sfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("sfx/");
		mChapterCountFont = ResourceLoader.loadBitmapFont(this, "score.fnt");
		mNewLevelFont = ResourceLoader.loadFont(this, "level.ttf", 40, Color.WHITE);
		try {
			mButtonSound = SoundFactory.createSoundFromAsset(getSoundManager(), this, "button.wav");
			mEliminateSound = SoundFactory.createSoundFromAsset(getSoundManager(), this,
					"eliminate.wav");
			mBackgroundMusic = MusicFactory.createMusicFromAsset(getMusicManager(), this,
					"background.wav");
		} catch (IOException e) {
			// A missing or unreadable audio asset stops the activity with an unchecked exception
			// instead of leaving a null sound for the scenes to play.
			throw new IllegalStateException(e);
		}
		mBackgroundMusic.setLooping(true);
	}

	@Override
	protected Scene onCreateScene() {
		// The scene's onCreateScene is called by hand right after construction, because the engine
		// only receives the returned scene.
		mMenuScene = new MenuScene(MENU_SCENE_ID, this);
		mMenuScene.onCreateScene();
		if (SoundConfigManager.getInstance(this).isBackgroundSoundEnable()) {
			playBackgroundSound();
		}
		return mMenuScene;
	}

	public void playBackgroundSound() {
		// The isPlaying check keeps a second call from disturbing music that is already playing.
		if (!mBackgroundMusic.isPlaying()) {
			mBackgroundMusic.play();
		}
	}

	public void stopBackgroundSound() {
		if (mBackgroundMusic.isPlaying()) {
			mBackgroundMusic.pause();
		}
	}

	public void setGameEffectState(boolean isEffectOn) {
		// GameScene reads this flag before each elimination sound; the background music has its
		// own setting in SoundConfigManager.
		mGameEffectState = isEffectOn;
	}

	public boolean getGameEffectState() {
		return mGameEffectState;
	}

	/**
	 * The menu reports the chosen mode here: 0 opens the classic play, 1 the timer play.
	 */
	public void addListenerToGameMenuScene() {
		mMenuScene.setOnGameMenuClickListener(new MenuScene.OnGameMenuClickListener() {
			@Override
			public void onGameMenuClick(int index) {
				// Any other menu index is ignored here, so only the two play modes open a game.
				if (index == MenuScene.GAME_MENU_CLASSIC_INDEX
						|| index == MenuScene.GAME_MENU_TIMER_INDEX) {
					startGame(index);
				}
			}
		});
	}

	/**
	 * Opens a game of the mode: the saved one when there is one, else a new one.
	 */
	public void startGame(int mode) {
		SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(this);
		// The MODE values equal the menu indexes, so the menu's index selects which saved row to
		// read; GameScene starts afresh when the row says isNewChapter.
		GameMode savedGame = mode == GameScene.MODE_CLASSIC ? sqLiteHelper.queryClassicChapter()
				: sqLiteHelper.queryTimerChapter();
		// A new scene is built on every call, so a restart from the game over panel also comes
		// through here.
		mGameScene = new GameScene(GAME_SCENE_ID, this, mode, savedGame);
		mGameScene.onCreateScene();
		getEngine().setScene(mGameScene);
	}

	/**
	 * Back to the menu, whose buttons slide in again.
	 */
	public void showMenu() {
		getEngine().setScene(mMenuScene);
		// displayMenu runs after the scene switch, so its slide-in is seen.
		mMenuScene.displayMenu();
	}

	public GameScene getGameScene() {
		return mGameScene;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed on both scenes and handed to whichever scene is current; other
		// keys and other scenes fall through to the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && getEngine().getScene() == mMenuScene) {
			mMenuScene.onBackKeyDown();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && getEngine().getScene() == mGameScene) {
			mGameScene.onBackKeyDown();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The audio is recycled after the activity's own teardown has run.
		super.onDestroy();
		AudioEntityRecycleUtil.recycle(mButtonSound);
		AudioEntityRecycleUtil.recycle(mEliminateSound);
		AudioEntityRecycleUtil.recycle(mBackgroundMusic);
	}
}
