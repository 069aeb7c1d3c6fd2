/*
 * Builds the game's main menu scene and runs its transitions. onLoadResource loads the textures,
 * and onCreateScene must follow it, because onCreateScene builds sprites whose positions are
 * computed from one another and registers them for touch. Three mode buttons slide in from
 * offscreen. Picking classic or timer slides them out, stores the choice in mButtonIndex, and then
 * checks the saved chapter: the choice is either reported through OnGameMenuClickListener, or a
 * sub menu of new, continue and back slides in. Buttons are disabled while a slide runs and
 * re-enabled when it ends. The sound and more-app buttons fade with each transition, and the sound
 * buttons toggle persisted settings.
 */
package com.melrilin.my.sene;

import com.melrilin.my.Jewels;
import com.melrilin.my.config.SoundConfigManager;
import com.melrilin.my.entity.util.DeviceScreenUtil;
import com.melrilin.my.entity.util.ResourceLoader;
import com.melrilin.my.sprite.MTSprite;
import com.melrilin.my.sprite.NewLevelSprite;
import com.melrilin.my.sprite.OnMTButtonClickListener;
import com.melrilin.my.sprite.ScaleSpriteButton;
import com.melrilin.my.sprite.ScoreSprite;
import com.melrilin.my.sprite.TiledMoveButtonSprite;
import com.melrilin.my.struct.GameMode;
import com.melrilin.my.util.SNSUtil;
import com.melrilin.my.util.SQLiteHelper;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.EntityBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.modifier.IModifier;

public class MenuScene extends IScene {
	private static final String TAG = MenuScene.class.getSimpleName();
	/**
	 * Values reported to OnGameMenuClickListener and stored in mButtonIndex to record which mode
	 * the player picked.
	 */
	public static final int GAME_MENU_CLASSIC_INDEX = 0;
	public static final int GAME_MENU_TIMER_INDEX = 1;
	public static final int GAME_MENU_SCORE_INDEX = 2;

	private TextureRegion mBackgroundRegion;
	private BitmapTextureAtlas mBackgroundBitmapTextureAtlas;

	private TiledMoveButtonSprite mNewGameMoveButtonSprite;
	private ITiledTextureRegion mNewGameMoveButtonITextureRegion;

	private TiledMoveButtonSprite mBackGameMoveButtonSprite;
	private ITiledTextureRegion mBackGameITextureRegion;

	private TiledMoveButtonSprite mContinueGameMoveButtonSprite;
	private ITiledTextureRegion mContinueGameITextureRegion;

	private TiledMoveButtonSprite mClassicGame;
	private ITiledTextureRegion mTimerGameTextureRegion;

	private TiledMoveButtonSprite mGameScore;
	private ITiledTextureRegion mClassicGameTextureRegion;

	private ITiledTextureRegion mGameScoreTextureRegion;

	private TiledMoveButtonSprite mTimerGameMoveButtonSprite;

	MTSprite mDynamicSprite;
	private ITextureRegion mDynamicTextureRegion;

	/**
	 * Unscaled pixel gaps. Every use multiplies them by DeviceScreenUtil.getMinScale(), so the
	 * spacing shrinks or grows with the screen.
	 */
	private static final float MARGIN_TOP = 125f;
	private static final float CLASSIC_MARGIN_LOGO = 110f;
	private static final float GAME_MODE_MARGIN = 40f;
	private static final float SOUND_BUTTON_MARGIN = 60f;

	/**
	 * Set by onClassicClick, onTimerGameClick or onGameScoreClick before their transitions. It is
	 * read later by deleteGameInfoWhenStartNewGame and by the sub menu handlers, so it carries the
	 * main-menu choice into the sub menu. It starts at the classic index.
	 */
	private int mButtonIndex = 0;

	private ITiledTextureRegion mBackgroundSoundRegion;
	private ScaleSpriteButton mBackgroundSoundButtonSprite;

	private ITiledTextureRegion mEffectSoundITiledTextureRegion;
	private ScaleSpriteButton mEffectSoundButtonSprite;

	private ScoreSprite mGameScoreSprite;
	public ITextureRegion mHighestScoreITextureRegion;

	private ScaleSpriteButton mMoreAppScaleSpriteButton;
	private ITextureRegion mMoreAppITextureRegion;
	
	/**
	 * Set at the start of displaySubMenu and cleared at the end of the dismissSubMenu call, that
	 * is, when the slide-out starts rather than when it finishes; onBackKeyDown uses it to pick
	 * what Back does.
	 */
	private boolean mIsShowSubMenu = false;
	/**
	 * True from a score-button click until the score panel reports its animation end;
	 * onBackKeyDown checks it only when the sub menu is not shown.
	 */
	public boolean mIsShowGameScore = false;
	
	public MenuScene(int id, SimpleLayoutGameActivity activity) {
		super(id, activity);
	}

	@Override
	public void onCreateScene() {
		// The order of these calls matters because each init reads positions set by earlier ones.
		// The logo comes before classic, classic before timer, and timer before the score button.
		// New game comes before continue, and continue before back. All three small buttons are
		// placed below mGameScore, and the effect-sound button comes before background sound and
		// more-app, which are placed beside it.
		initBackground();
		initDynamicTitle();

		initClassicGameButton();
		initTimerGameButton();
		initGameScoreButton();

		initNewGameButton();
		initContinueGameButton();
		initBackButton();
		initEffectSound();
		initBackgroundSound();
		initMoreApp();

		// The score panel starts hidden, the main buttons slide in, and the sub menu buttons are
		// hidden although they remain attached and offscreen.
		initGameScore();
		displayMenu();
		setSubMenuVisibility(false);

		// Each of the nine buttons is registered once here. Which action a touch triggers is
		// decided by the two click listeners below and by each button's enabled state.
		registerTouchArea(mClassicGame);
		registerTouchArea(mTimerGameMoveButtonSprite);
		registerTouchArea(mGameScore);
		registerTouchArea(mNewGameMoveButtonSprite);
		registerTouchArea(mContinueGameMoveButtonSprite);
		registerTouchArea(mBackGameMoveButtonSprite);
		registerTouchArea(mBackgroundSoundButtonSprite);
		registerTouchArea(mEffectSoundButtonSprite);
		registerTouchArea(mMoreAppScaleSpriteButton);
		
		// The six slide buttons share mOnClickListener, and the three small buttons share
		// mOnMTButtonClickListener; each listener tells buttons apart by comparing the clicked
		// entity with the fields.
		mClassicGame.setOnMoveButtonSpriteClickListener(mOnClickListener);
		mTimerGameMoveButtonSprite
				.setOnMoveButtonSpriteClickListener(mOnClickListener);
		mGameScore.setOnMoveButtonSpriteClickListener(mOnClickListener);
		mNewGameMoveButtonSprite.setOnMoveButtonSpriteClickListener(mOnClickListener);
		mContinueGameMoveButtonSprite.setOnMoveButtonSpriteClickListener(mOnClickListener);
		mBackGameMoveButtonSprite.setOnMoveButtonSpriteClickListener(mOnClickListener);
		mBackgroundSoundButtonSprite.setMTButtonClickListener(mOnMTButtonClickListener);
		mEffectSoundButtonSprite.setMTButtonClickListener(mOnMTButtonClickListener);
		mMoreAppScaleSpriteButton.setMTButtonClickListener(mOnMTButtonClickListener);
	}

	@Override
	public void onLoadResource() {
		loadBackgroundResource();
		loadDynamicTitleResource();
		loadClassicGameResource();
		loadTimerGameResource();
		loadGameScoreResource();
		mNewGameMoveButtonITextureRegion = ResourceLoader.loadTileResources(
				mSimpleBaseGameActivity, "ic_new_game.png", 2, 1);
		mContinueGameITextureRegion = ResourceLoader.loadTileResources(
				mSimpleBaseGameActivity, "ic_continue_game.png", 2, 1);
		mBackGameITextureRegion = ResourceLoader.loadTileResources(
				mSimpleBaseGameActivity, "ic_back.png", 2, 1);
		mBackgroundSoundRegion = ResourceLoader.loadTileResources(
				mSimpleBaseGameActivity, "ic_background_sound.png", 2, 1);
		mEffectSoundITiledTextureRegion = ResourceLoader.loadTileResources(
				mSimpleBaseGameActivity, "ic_effect_sound.png", 2, 1);
		mMoreAppITextureRegion = ResourceLoader.loadResources(mSimpleBaseGameActivity, "ic_more_app.png");
		mHighestScoreITextureRegion = ResourceLoader.loadResources(mSimpleBaseGameActivity, "ic_highest_score.png");
	}

	/**
	 * Each sound branch reads the persisted flag, writes its opposite, switches the tile to match
	 * and then tells the activity. Example: background sound on leads to disable, tile 1 and
	 * stopBackgroundSound.
	 */
	private final OnMTButtonClickListener mOnMTButtonClickListener = new OnMTButtonClickListener() {
		
		@Override
		public void onMTButtonClick(Entity pButtonSprite) {
			Jewels jewels = (Jewels) mSimpleBaseGameActivity;
			if (pButtonSprite.equals(mBackgroundSoundButtonSprite)) {
				if (SoundConfigManager.getInstance(jewels).isBackgroundSoundEnable()) {
					SoundConfigManager.getInstance(jewels).disableBackgroundSound();
					mBackgroundSoundButtonSprite.setCurrentTileIndex(1);
					jewels.stopBackgroundSound();
				} else {
					SoundConfigManager.getInstance(jewels).enableBackgroundSound();
					mBackgroundSoundButtonSprite.setCurrentTileIndex(0);
					jewels.playBackgroundSound();
				}
			} else if (pButtonSprite.equals(mEffectSoundButtonSprite)) {
				if (SoundConfigManager.getInstance(jewels).isEffectSoundEnable()) {
					SoundConfigManager.getInstance(jewels).disableEffectSound();
					mEffectSoundButtonSprite.setCurrentTileIndex(1);
					jewels.setGameEffectState(false);
				} else {
					SoundConfigManager.getInstance(jewels).enableEffectSound();
					mEffectSoundButtonSprite.setCurrentTileIndex(0);
					jewels.setGameEffectState(true);
				}
			} else if (pButtonSprite.equals(mMoreAppScaleSpriteButton)) {
				SNSUtil.getMoreApp(mSimpleBaseGameActivity, "photosmine0");
			}
		}
	};
	
	/**
	 * A 1024 by 1024 atlas loaded at once. It is the only texture this class unloads itself, in
	 * releaseResource.
	 */
	private void loadBackgroundResource() {
		mBackgroundBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 1024, 1024);
		mBackgroundRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBackgroundBitmapTextureAtlas,
						this.getAssetManager(), "hdpi_title_bg1.jpg", 0, 0);
		mBackgroundBitmapTextureAtlas.load();
	}

	/**
	 * The image is stretched to the full screen size whatever its aspect ratio, and is set as the
	 * scene background rather than attached as a child.
	 */
	private void initBackground() {
		Sprite bg = new Sprite(0, 0, mBackgroundRegion,
				getVertexBufferObjectManager());
		bg.setWidth(DeviceScreenUtil.getScreenWidth());
		bg.setHeight(DeviceScreenUtil.getScreenHeight());
		setBackground(new EntityBackground(bg));
	}

	private void loadDynamicTitleResource() {
		mDynamicTextureRegion = ResourceLoader.loadResources(
				mSimpleBaseGameActivity, "logo.png");
	}

	/**
	 * Centred horizontally on the camera. Its top sits at 125 times the min scale: with min scale
	 * 0.5, Y is 62.5.
	 */
	private void initDynamicTitle() {
		mDynamicSprite = new MTSprite(0, 0, mDynamicTextureRegion,
				getVertexBufferObjectManager());
		attachChild(mDynamicSprite);
		float dynamicTitleX = (getCameraWidth() - mDynamicSprite.getWidth()) / 2;
		mDynamicSprite.setPosition(dynamicTitleX, MARGIN_TOP
				* DeviceScreenUtil.getMinScale());
	}

	private void loadClassicGameResource() {
		mClassicGameTextureRegion = ResourceLoader.loadTileResources(
				mSimpleBaseGameActivity, "ic_classic_game.png", 2, 1);
	}

	/**
	 * X is minus the width, so the button starts just off the left edge and displayMenu slides it
	 * to the centre. Y example: logo Y 62.5, height 200, min scale 0.5 gives 62.5 + 200 + 55 =
	 * 317.5.
	 */
	private void initClassicGameButton() {
		mClassicGame = new TiledMoveButtonSprite(mSimpleBaseGameActivity, 0, 0,
				mClassicGameTextureRegion, getVertexBufferObjectManager());
		float classicButtonX = -mClassicGame.getWidth();
		float classicButtonY = mDynamicSprite.getHeight() + mDynamicSprite.getY()
				+ (DeviceScreenUtil.getMinScale() * CLASSIC_MARGIN_LOGO);
		mClassicGame.setPosition(classicButtonX, classicButtonY);
		attachChild(mClassicGame);
	}

	private void loadTimerGameResource() {
		mTimerGameTextureRegion = ResourceLoader.loadTileResources(
				mSimpleBaseGameActivity, "ic_normal_game.png", 2, 1);
	}

	/**
	 * It starts its own width beyond the right edge of the camera, so it enters from the side
	 * opposite the classic button. It sits 40 scaled pixels below the classic button.
	 */
	private void initTimerGameButton() {
		mTimerGameMoveButtonSprite = new TiledMoveButtonSprite(
				mSimpleBaseGameActivity, 0, 0, mTimerGameTextureRegion,
				getVertexBufferObjectManager());
		float timerButtonX = getCameraWidth()
				+ mTimerGameMoveButtonSprite.getWidth();
		float timerButtonY = mClassicGame.getHeight() + mClassicGame.getY()
				+ (DeviceScreenUtil.getMinScale() * GAME_MODE_MARGIN);
		mTimerGameMoveButtonSprite.setPosition(timerButtonX, timerButtonY);
		attachChild(mTimerGameMoveButtonSprite);
	}

	private void loadGameScoreResource() {
		mGameScoreTextureRegion = ResourceLoader.loadTileResources(
				mSimpleBaseGameActivity, "ic_more.png", 2, 1);
	}

	/**
	 * Starts offscreen left, below the timer button with a gap of 37 scaled pixels.
	 */
	private void initGameScoreButton() {
		mGameScore = new TiledMoveButtonSprite(mSimpleBaseGameActivity, 0, 0,
				mGameScoreTextureRegion, getVertexBufferObjectManager());
		float scoreButtonX = -mGameScore.getWidth();
		float scoreButtonY = mTimerGameMoveButtonSprite.getHeight()
				+ mTimerGameMoveButtonSprite.getY()
				+ (DeviceScreenUtil.getMinScale() * 37);
		mGameScore.setPosition(scoreButtonX, scoreButtonY);
		attachChild(mGameScore);
	}

	/**
	 * Uses the same Y formula as the classic button, so the sub menu occupies the main menu's
	 * slots, and visibility decides which set shows.
	 */
	private void initNewGameButton() {
		mNewGameMoveButtonSprite = new TiledMoveButtonSprite(
				mSimpleBaseGameActivity, 0, 0, mNewGameMoveButtonITextureRegion,
				getVertexBufferObjectManager());
		float newGameButtonX = -mNewGameMoveButtonSprite.getWidth();
		float newGameButtonY = mDynamicSprite.getHeight() + mDynamicSprite.getY() + (DeviceScreenUtil.getMinScale() * CLASSIC_MARGIN_LOGO);
		mNewGameMoveButtonSprite.setPosition(newGameButtonX, newGameButtonY);
		attachChild(mNewGameMoveButtonSprite);
	}

	/**
	 * Starts right of the camera. Its offset is computed from the texture region's width, and its
	 * Y is 40 scaled pixels below the new-game button.
	 */
	private void initContinueGameButton() {
		mContinueGameMoveButtonSprite = new TiledMoveButtonSprite(mSimpleBaseGameActivity, 0, 0,
				mContinueGameITextureRegion, getVertexBufferObjectManager());
		float continueGameButtonX = getCameraWidth() + mContinueGameITextureRegion.getWidth();
		float continueGameButtonY = mNewGameMoveButtonSprite.getHeight() + mNewGameMoveButtonSprite.getY() + (DeviceScreenUtil.getMinScale() * GAME_MODE_MARGIN);
		mContinueGameMoveButtonSprite.setPosition(continueGameButtonX, continueGameButtonY);
		attachChild(mContinueGameMoveButtonSprite);
	}

	/**
	 * Starts offscreen left, below the continue button.
	 */
	private void initBackButton() {
		mBackGameMoveButtonSprite = new TiledMoveButtonSprite(
				mSimpleBaseGameActivity, 0, 0, mBackGameITextureRegion,
				getVertexBufferObjectManager());
		float backButtonX = -mBackGameMoveButtonSprite.getWidth();
		float backButtonY = mContinueGameMoveButtonSprite.getHeight()
				+ mContinueGameMoveButtonSprite.getY()
				+ (DeviceScreenUtil.getMinScale() * GAME_MODE_MARGIN);
		mBackGameMoveButtonSprite.setPosition(backButtonX, backButtonY);
		attachChild(mBackGameMoveButtonSprite);
	}

	/**
	 * Centred using the screen width, one row below mGameScore. Its starting tile follows the
	 * saved effect setting, and the same setting is pushed to the activity here, so the effect
	 * state is set when the scene is built.
	 */
	private void initEffectSound() {
		mEffectSoundButtonSprite = new ScaleSpriteButton(mSimpleBaseGameActivity, 0, 0,
				mEffectSoundITiledTextureRegion, getVertexBufferObjectManager());
		float x = (DeviceScreenUtil.getScreenWidth() - mEffectSoundButtonSprite.getWidth()) / 2;
		float y = mGameScore.getY() + mGameScore.getHeight() + (DeviceScreenUtil.getMinScale() * GAME_MODE_MARGIN);
		mEffectSoundButtonSprite.setPosition(x, y);
		if (SoundConfigManager.getInstance(mSimpleBaseGameActivity).isEffectSoundEnable()) {
			mEffectSoundButtonSprite.setCurrentTileIndex(0);
			((Jewels)mSimpleBaseGameActivity).setGameEffectState(true);
		} else {
			mEffectSoundButtonSprite.setCurrentTileIndex(1);
			((Jewels)mSimpleBaseGameActivity).setGameEffectState(false);
		}

		attachChild(mEffectSoundButtonSprite);
	}
	
	/**
	 * Centred on the screen and hidden until the score button is pressed.
	 */
	private void initGameScore() {
		mGameScoreSprite = new ScoreSprite((Jewels)mSimpleBaseGameActivity, 0, 0, mHighestScoreITextureRegion, getVertexBufferObjectManager());
		mGameScoreSprite.setPosition((DeviceScreenUtil.getScreenWidth() - mGameScoreSprite.getWidth()) / 2, (DeviceScreenUtil.getScreenHeight() - mGameScoreSprite.getHeight()) / 2);
		attachChild(mGameScoreSprite);
		mGameScoreSprite.setVisible(false);
	}

	/**
	 * Placed left of the effect-sound button with a 60-pixel scaled gap. Example: effect X 200,
	 * min scale 0.5 and width 50 give 200 - 30 - 50 = 120. Its tile mirrors the saved
	 * background-sound setting.
	 */
	private void initBackgroundSound() {
		mBackgroundSoundButtonSprite = new ScaleSpriteButton(mSimpleBaseGameActivity, 0, 0,
				mBackgroundSoundRegion, getVertexBufferObjectManager());
		float x = mEffectSoundButtonSprite.getX() - (DeviceScreenUtil.getMinScale() * SOUND_BUTTON_MARGIN) - mBackgroundSoundButtonSprite.getWidth();
		float y = mGameScore.getY() + mGameScore.getHeight() + (DeviceScreenUtil.getMinScale() * GAME_MODE_MARGIN);
		mBackgroundSoundButtonSprite.setPosition(x, y);
		
		if (SoundConfigManager.getInstance(mSimpleBaseGameActivity).isBackgroundSoundEnable()) {
			mBackgroundSoundButtonSprite.setCurrentTileIndex(0);
		} else {
			mBackgroundSoundButtonSprite.setCurrentTileIndex(1);
		}
		
		attachChild(mBackgroundSoundButtonSprite);
	}
	
	/**
	 * Placed to the right of the effect-sound button with the same scaled gap.
	 */
	private void initMoreApp() {
		mMoreAppScaleSpriteButton = new ScaleSpriteButton(mSimpleBaseGameActivity, 0, 0,
				mMoreAppITextureRegion, getVertexBufferObjectManager());
		float x = mEffectSoundButtonSprite.getX() + mEffectSoundButtonSprite.getWidth() + (DeviceScreenUtil.getMinScale() * SOUND_BUTTON_MARGIN);
		float y = mGameScore.getY() + mGameScore.getHeight() + (DeviceScreenUtil.getMinScale() * GAME_MODE_MARGIN);
		mMoreAppScaleSpriteButton.setPosition(x, y);
		attachChild(mMoreAppScaleSpriteButton);
	}

	/**
	 * Each mode button slides from its current X to the centred X over 0.6 seconds with Y
	 * unchanged. Only the score button's slide carries a listener; since all three slides last
	 * equally, its end stands for the whole slide-in and re-enables the main buttons. The small
	 * buttons fade in from alpha 0 to 1 over 0.3 seconds.
	 */
	public void displayMenu() {
		mClassicGame.startMoveAnimation(0.6f, mClassicGame.getX(),
				(this.getCameraWidth() - mClassicGame.getWidth()) / 2,
				mClassicGame.getY(), mClassicGame.getY(), null);
		mTimerGameMoveButtonSprite.startMoveAnimation(0.6f,
				mTimerGameMoveButtonSprite.getX(), (this.getCameraWidth() - mTimerGameMoveButtonSprite.getWidth()) / 2,
				mTimerGameMoveButtonSprite.getY(), mTimerGameMoveButtonSprite.getY(), null);
		mGameScore.startMoveAnimation(0.6f, mGameScore.getX(),
				(this.getCameraWidth() - mGameScore.getWidth()) / 2,
				mGameScore.getY(), mGameScore.getY(), new IModifier.IModifierListener<IEntity>() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						disableAllButtonClickAction();
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						enableAllButtonClickAction();
					}
				});
		mBackgroundSoundButtonSprite.startAlphaAnimation(0.3f, 0.0f, 1.0f, null);
		mEffectSoundButtonSprite.startAlphaAnimation(0.3f, 0.0f, 1.0f, null);
		mMoreAppScaleSpriteButton.startAlphaAnimation(0.3f, 0.0f, 1.0f, null);
	}

	/**
	 * The reverse of displayMenu: classic and score go off the left edge and timer goes off the
	 * right. The caller's listener rides on the score button's slide, so the caller hears when the
	 * slide-out starts and ends.
	 */
	public void dismissMenu(IModifier.IModifierListener<IEntity> iListener) {
		mClassicGame.startMoveAnimation(0.6f, mClassicGame.getX(), -mClassicGame.getWidth(),
				mClassicGame.getY(), mClassicGame.getY(), null);
		mTimerGameMoveButtonSprite.startMoveAnimation(0.6f,
				mTimerGameMoveButtonSprite.getX(), this.getCameraWidth()
						+ mTimerGameMoveButtonSprite.getWidth(),
				mTimerGameMoveButtonSprite.getY(), mTimerGameMoveButtonSprite.getY(), null);
		mGameScore.startMoveAnimation(0.6f, mGameScore.getX(), -mGameScore.getWidth(),
				mGameScore.getY(), mGameScore.getY(), iListener);
		
		mBackgroundSoundButtonSprite.startAlphaAnimation(0.3f, 1.0f, 0.0f, null);
		mEffectSoundButtonSprite.startAlphaAnimation(0.3f, 1.0f, 0.0f, null);
		mMoreAppScaleSpriteButton.startAlphaAnimation(0.3f, 1.0f, 0.0f, null);
	}

	/**
	 * The three sub menu buttons slide to centre in 0.6 seconds. The back button's slide disables
	 * the sub buttons at its start and re-enables them at its end.
	 */
	private void displaySubMenu() {
		mIsShowSubMenu = true;
		mNewGameMoveButtonSprite.startMoveAnimation(0.6f, mNewGameMoveButtonSprite.getX(),
				(this.getCameraWidth() - mNewGameMoveButtonSprite.getWidth()) / 2, mNewGameMoveButtonSprite.getY(),
				mNewGameMoveButtonSprite.getY(), null);
		mContinueGameMoveButtonSprite.startMoveAnimation(0.6f, mContinueGameMoveButtonSprite.getX(),
				(this.getCameraWidth() - mContinueGameMoveButtonSprite.getWidth()) / 2, mContinueGameMoveButtonSprite.getY(),
				mContinueGameMoveButtonSprite.getY(), null);
		mBackGameMoveButtonSprite.startMoveAnimation(0.6f, mBackGameMoveButtonSprite.getX(),
				(this.getCameraWidth() - mBackGameMoveButtonSprite.getWidth()) / 2, mBackGameMoveButtonSprite.getY(),
				mBackGameMoveButtonSprite.getY(), new IModifier.IModifierListener<IEntity>() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						disableAllSubButtonClickAction();
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						enableAllSubButtonClickAction();
					}
				});
		
		mBackgroundSoundButtonSprite.startAlphaAnimation(0.3f, 0.0f, 1.0f, null);
		mEffectSoundButtonSprite.startAlphaAnimation(0.3f, 0.0f, 1.0f, null);
		mMoreAppScaleSpriteButton.startAlphaAnimation(0.3f, 0.0f, 1.0f, null);
	}

	/**
	 * The caller's listener rides on the back button's slide. mGameScore is also sent off the left
	 * edge, and the small buttons fade out over 0.3 seconds.
	 */
	public void dismissSubMenu(IModifier.IModifierListener<IEntity> iListener) {
		mNewGameMoveButtonSprite.startMoveAnimation(0.6f, mNewGameMoveButtonSprite.getX(),
				-mNewGameMoveButtonSprite.getWidth(), mNewGameMoveButtonSprite.getY(),
				mNewGameMoveButtonSprite.getY(), null);
		mContinueGameMoveButtonSprite.startMoveAnimation(0.6f, mContinueGameMoveButtonSprite.getX(),
				this.getCameraWidth() + mContinueGameMoveButtonSprite.getWidth(), mContinueGameMoveButtonSprite.getY(),
				mContinueGameMoveButtonSprite.getY(), null);
		mBackGameMoveButtonSprite.startMoveAnimation(0.6f, mBackGameMoveButtonSprite.getX(),
				-mBackGameMoveButtonSprite.getWidth(), mBackGameMoveButtonSprite.getY(),
				mBackGameMoveButtonSprite.getY(), iListener);
		mGameScore.startMoveAnimation(0.6f, mGameScore.getX(),
				-mGameScore.getWidth(), mGameScore.getY(),
				mGameScore.getY(), null);
		
		mBackgroundSoundButtonSprite.startAlphaAnimation(0.3f, 1.0f, 0.0f, null);
		mEffectSoundButtonSprite.startAlphaAnimation(0.3f, 1.0f, 0.0f, null);
		mMoreAppScaleSpriteButton.startAlphaAnimation(0.3f, 1.0f, 0.0f, null);
		
		mIsShowSubMenu = false;
	}

	private void setSubMenuVisibility(boolean isVisible) {
		mNewGameMoveButtonSprite.setVisible(isVisible);
		mContinueGameMoveButtonSprite.setVisible(isVisible);
		mBackGameMoveButtonSprite.setVisible(isVisible);
	}

	private void setMainMenuVisibility(boolean isVisible) {
		mTimerGameMoveButtonSprite.setVisible(isVisible);
		mClassicGame.setVisible(isVisible);
		mGameScore.setVisible(isVisible);
	}

	/**
	 * Covers the three mode buttons plus the three small buttons. The Sub variants below cover the
	 * sub menu buttons plus the same three small buttons.
	 */
	private void enableAllButtonClickAction() {
		mTimerGameMoveButtonSprite.setEnabled(true);
		mClassicGame.setEnabled(true);
		mGameScore.setEnabled(true);
		mBackgroundSoundButtonSprite.setEnabled(true);
		mEffectSoundButtonSprite.setEnabled(true);
		mMoreAppScaleSpriteButton.setEnabled(true);
	}

	private void disableAllButtonClickAction() {
		mTimerGameMoveButtonSprite.setEnabled(false);
		mClassicGame.setEnabled(false);
		mGameScore.setEnabled(false);
		mBackgroundSoundButtonSprite.setEnabled(false);
		mEffectSoundButtonSprite.setEnabled(false);
		mMoreAppScaleSpriteButton.setEnabled(false);
	}
	
	private void disableAllSubButtonClickAction()  {
		mNewGameMoveButtonSprite.setEnabled(false);
		mContinueGameMoveButtonSprite.setEnabled(false);
		mBackGameMoveButtonSprite.setEnabled(false);
		mBackgroundSoundButtonSprite.setEnabled(false);
		mEffectSoundButtonSprite.setEnabled(false);
		mMoreAppScaleSpriteButton.setEnabled(false);
	}
	
	private void enableAllSubButtonClickAction()  {
		mNewGameMoveButtonSprite.setEnabled(true);
		mContinueGameMoveButtonSprite.setEnabled(true);
		mBackGameMoveButtonSprite.setEnabled(true);
		mBackgroundSoundButtonSprite.setEnabled(true);
		mEffectSoundButtonSprite.setEnabled(true);
		mMoreAppScaleSpriteButton.setEnabled(true);
	}

	/**
	 * For the three mode buttons, the activity's addListenerToGameMenuScene is called before the
	 * mode handler runs; the sub menu buttons go straight to their handlers.
	 */
	private final OnMTButtonClickListener mOnClickListener = new OnMTButtonClickListener() {
		@Override
		public void onMTButtonClick(Entity pButtonSprite) {
			Jewels jewels = (Jewels)mSimpleBaseGameActivity;
			if (pButtonSprite.equals(mNewGameMoveButtonSprite)) {
				onNewGameClick();
			} else if (pButtonSprite.equals(mContinueGameMoveButtonSprite)) {
				onContinueClick();
			} else if (pButtonSprite.equals(mBackGameMoveButtonSprite)) {
				onBackClick();
			} else if (pButtonSprite.equals(mClassicGame)) {
				jewels.addListenerToGameMenuScene();
				onClassicClick();
			} else if (pButtonSprite.equals(mTimerGameMoveButtonSprite)) {
				jewels.addListenerToGameMenuScene();
				onTimerGameClick();
			} else if (pButtonSprite.equals(mGameScore)) {
				jewels.addListenerToGameMenuScene();
				onGameScoreClick();
			} 
		}
	};
	
	public interface OnGameMenuClickListener {
		public void onGameMenuClick(int index);
	}

	/**
	 * Null until set; every call site checks for null before reporting.
	 */
	OnGameMenuClickListener mOnGameMenuClickListener;

	public void setOnGameMenuClickListener(OnGameMenuClickListener onGameMenuClickListener) {
		mOnGameMenuClickListener = onGameMenuClickListener;
	}

	/**
	 * The saved game for the chosen mode is deleted before the slide-out starts, then mButtonIndex
	 * is reported once the back button's slide ends.
	 */
	private void onNewGameClick() {
		deleteGameInfoWhenStartNewGame();
		dismissSubMenu(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				disableAllSubButtonClickAction();
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				enableAllSubButtonClickAction();
				if (mOnGameMenuClickListener != null) {
					mOnGameMenuClickListener.onGameMenuClick(mButtonIndex);	
				}
			}
		});
	}

	/**
	 * Back first closes the sub menu and brings the main menu back. If only the score panel is
	 * open, it starts the panel's dismiss animation. Otherwise it finishes the activity.
	 */
	public void onBackKeyDown() {
		if (mIsShowSubMenu) {
			dismissSubMenu(new IModifier.IModifierListener<IEntity>() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					disableAllSubButtonClickAction();
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					enableAllButtonClickAction();
					setMainMenuVisibility(true);
					displayMenu();
				}
			});
		} else if (mIsShowGameScore) {
			if (mGameScoreSprite != null) {
				mGameScoreSprite.startDismissAnimation();
			}
		} else {
			mSimpleBaseGameActivity.finish();
		}
	}
	
	/**
	 * Relies on mButtonIndex having been set by onClassicClick or onTimerGameClick.
	 */
	private void deleteGameInfoWhenStartNewGame() {
		SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(mSimpleBaseGameActivity.getApplicationContext());
		// Any other index deletes nothing.
		if (mButtonIndex == GAME_MENU_CLASSIC_INDEX) {
			sqLiteHelper.deleteClassicMode();
		} else if (mButtonIndex == GAME_MENU_TIMER_INDEX) {
			sqLiteHelper.deleteTimerMode();
		}
	}

	private void onBackClick() {
		dismissSubMenu(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				disableAllSubButtonClickAction();
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				enableAllSubButtonClickAction();
				setMainMenuVisibility(true);
				setSubMenuVisibility(false);
				displayMenu();
			}
		});
	}

	@Override
	protected void releaseResource() {
		mBackgroundBitmapTextureAtlas.unload();
	}

	/**
	 * The saved classic chapter is queried only after the slide-out ends. A new chapter is
	 * reported at once; an existing one shows the sub menu so the player can choose new or
	 * continue. Example: saved progress present, so isNewChapter is false and the sub menu
	 * appears.
	 */
	private void onClassicClick() {
		mButtonIndex = GAME_MENU_CLASSIC_INDEX;
		dismissMenu(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				disableAllButtonClickAction();
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				enableAllButtonClickAction();
				GameMode gameMode = SQLiteHelper.getInstance(mSimpleBaseGameActivity.getApplicationContext()).queryClassicChapter();
				if(gameMode.isNewChapter()) {
					if (mOnGameMenuClickListener != null) {
						mOnGameMenuClickListener.onGameMenuClick(mButtonIndex);
					}
				} else {
					setSubMenuVisibility(true);
					displaySubMenu();	
				}
			}
		});
	}

	/**
	 * Keeps the saved data and reports the current mButtonIndex once the slide-out ends.
	 */
	private void onContinueClick() {
		dismissSubMenu(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				disableAllSubButtonClickAction();
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				enableAllSubButtonClickAction();
				if (mOnGameMenuClickListener != null) {
					mOnGameMenuClickListener.onGameMenuClick(mButtonIndex);	
				}
			}
		});
	}

	/**
	 * Same flow as onClassicClick, but it reads the timer chapter and records the timer index.
	 */
	private void onTimerGameClick() {
		mButtonIndex = GAME_MENU_TIMER_INDEX;
		dismissMenu(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				disableAllButtonClickAction();
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				enableAllButtonClickAction();
				GameMode gameMode = SQLiteHelper.getInstance(mSimpleBaseGameActivity.getApplicationContext()).queryTimerChapter();
				if(gameMode.isNewChapter()) {
					if (mOnGameMenuClickListener != null) {
						mOnGameMenuClickListener.onGameMenuClick(mButtonIndex);
					}
				} else {
					setSubMenuVisibility(true);
					displaySubMenu();	
				}
			}
		});
	}
	
	/**
	 * Nothing slides here. The main buttons stay disabled until the panel's animation-end
	 * callback, which clears mIsShowGameScore and re-enables them.
	 */
	private void onGameScoreClick() {
		mIsShowGameScore = true;
		// The listener is told at once while the score panel animates in.
		mButtonIndex = GAME_MENU_SCORE_INDEX;
		disableAllButtonClickAction();
		mGameScoreSprite.setVisible(true);
		mGameScoreSprite.startDisplayAnimation();
		mGameScoreSprite.setOnNewLevelAnimationListener(new NewLevelSprite.OnNewLevelAnimationListener() {
			@Override
			public void onAnimationStart() {
			}

			@Override
			public void onAnimationEnd() {
				mIsShowGameScore = false;
				enableAllButtonClickAction();
				// Hiding the panel is posted with runOnUpdateThread, so the visibility change runs
				// on the engine's update thread rather than inside the animation callback.
				mSimpleBaseGameActivity.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						mGameScoreSprite.setVisible(false);
					}
				});
			}
		});
		if (mOnGameMenuClickListener != null) {
			mOnGameMenuClickListener.onGameMenuClick(mButtonIndex);
		}
	}
}
