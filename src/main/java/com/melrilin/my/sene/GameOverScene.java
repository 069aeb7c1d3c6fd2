/*
 * Game-over panel: a rectangle that spins, scales and fades in, then shows a score line and two
 * sliding buttons, restart and main menu. The constructor loads textures and builds the fixed
 * sprites. setScore then adds the background and starts the entrance animation; when it ends, the
 * score text is built, everything is laid out top to bottom and the buttons slide in. The buttons
 * accept clicks and become touch areas of the game scene only after the slide-in. A click slides
 * them out again, and when the restart button's slide ends, the choice kept in
 * mIsRestartSpriteClick is reported through OnGameOverOptionsClickListener.
 */
package com.melrilin.my.sene;

import com.melrilin.my.Jewels;
import com.melrilin.my.entity.ScoreText;
import com.melrilin.my.entity.util.DeviceScreenUtil;
import com.melrilin.my.entity.util.EntityRecycleUtil;
import com.melrilin.my.entity.util.ResourceLoader;
import com.melrilin.my.sprite.MTRectangle;
import com.melrilin.my.sprite.MTSprite;
import com.melrilin.my.sprite.MTText;
import com.melrilin.my.sprite.OnMTButtonClickListener;
import com.melrilin.my.sprite.TiledMoveButtonSprite;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

public class GameOverScene extends MTRectangle {
	private static final String TAG = GameOverScene.class.getSimpleName();

	/**
	 * Not used by the layout methods below; the gap between title and score comes from the text
	 * widths and getHorizontalOffset.
	 */
	private static final float WIDTH_BETWEEN_SCORE_TITLE_AND_SCORE = 10;

	/**
	 * Vertical gap between stacked items: game-over label to score line, score line to restart,
	 * and restart to main menu.
	 */
	private static final float HEIGHT_BETWEEN_TWO_OPTIONS = 40;

	/**
	 * Created anew on each setScore call and registered as a touch area of the game scene once the
	 * buttons have slid in.
	 */
	MTSprite mBackgroundMtSprite;

	private ITextureRegion mBgITextureRegion;

	/**
	 * game over标签
	 */
	private MTSprite mGameOverMtSprite;

	private ITextureRegion mGameOverITextureRegion;

	private ITiledTextureRegion mRestartITextureRegion;
	private TiledMoveButtonSprite mRestartSprite;

	private ITiledTextureRegion mMainMenuITextureRegion;
	private TiledMoveButtonSprite mMainMenuSprite;

	private MTText mScoreTitleMtText;

	private ScoreText mScoreText;

	private String mScoreTitleString = "";

	/**
	 * Set and read only through setIsShowed and isShowed; nothing else in this class changes it.
	 */
	private boolean mIsShowed = false;

	/**
	 * Carries the pressed button until the dismiss slide ends; a click from any other entity keeps
	 * the previous value.
	 */
	private boolean mIsRestartSpriteClick = false;

	OnMTButtonClickListener mOnClickListener = new OnMTButtonClickListener() {
		@Override
		public void onMTButtonClick(Entity view) {
			// Starting the dismiss before setting the flag works because the flag is read only
			// when the restart slide finishes, 0.8 s later.
			showMenuDismissAnimation();
			if (view == mRestartSprite) {
				mIsRestartSpriteClick = true;
			} else if (view == mMainMenuSprite) {
				mIsRestartSpriteClick = false;
			}
		}
	};

	private OnGameOverOptionsClickListener mOnGameOverOptionsClickListener;

	public GameOverScene(SimpleLayoutGameActivity ctx, float pX, float pY,
			float width, float height) {
		super(ctx, pX, pY, width, height,ctx.getVertexBufferObjectManager());
		// Runs once here, so every sprite and text except the score and the background exists
		// before setScore.
		loadResource();
	}

	public void setScore(int score) {
		setBackground();
		showRectangleAnimation(score);
	}

	public void showRectangleAnimation(final int score) {

		setRotationCenter(DeviceScreenUtil.getScreenWidth() / 2.0f,
				DeviceScreenUtil.getScreenHeight() / 2.0f);
		// The three modifiers run together, each lasting one second: alpha from 0 to 1, scale from
		// 0 to 1 and one full turn.
		AlphaModifier alphaModifier = new AlphaModifier(1, 0, 1);
		ScaleModifier scaleModifier = new ScaleModifier(1, 0, 1.0f);
		RotationModifier rotationModifier = new RotationModifier(1, 0, 360);
		ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(
				alphaModifier, scaleModifier, rotationModifier);
		registerEntityModifier(parallelEntityModifier);

		// Listening on the scale part alone suffices, since all three parts share the one-second
		// duration.
		scaleModifier
				.addModifierListener(new IModifier.IModifierListener<IEntity>() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Buttons stay hidden while the panel grows.
						mRestartSprite.setVisible(false);
						mMainMenuSprite.setVisible(false);
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						mRestartSprite.setVisible(true);
						mMainMenuSprite.setVisible(true);

						// Any previous score text is recycled before a new one is made with the
						// passed score, so the score never shows a stale value.
						EntityRecycleUtil.recycleEntity(mScoreText);
						mScoreText = new ScoreText(
								0,
								0,
								((Jewels) mSimpleBaseGameActivity).mChapterCountFont,
								score, new TextOptions(HorizontalAlign.LEFT),
								getVertexBufferObjectManager());
						// Order matters, because each position reads the one before it: label,
						// then title, then score, then restart, then main menu.
						setGameOverTextPosition();
						setScoreTitlePosition();
						setScorePosition();
						setRestartPosition();
						setMainMenu();
						showMenuDisplayAnimation();
					}
				});
	}
	
	public boolean isShowed() {
		return mIsShowed;
	}
	
	public void setIsShowed(boolean isShowed) {
		mIsShowed = isShowed;
	}
	
	public void showMenuDisplayAnimation() {
		
		// Slides restart horizontally over 0.8 s from its off-screen start to the centred x, in
		// local coordinates through the getX() subtraction. For example, screen 480, button width
		// 200 and panel x 0 give 140. The y position stays fixed.
		mRestartSprite
				.startMoveAnimation(
						0.8f,
						mRestartSprite.getX(),
						(DeviceScreenUtil.getScreenWidth() - mRestartSprite
								.getWidth()) / 2 - getX(),
						mRestartSprite.getY(), mRestartSprite.getY(),
						new IModifier.IModifierListener<IEntity>() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier,
									IEntity pItem) {
								// Clicks stay blocked for the whole slide.
								disableMenuClickAction();
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier,
									IEntity pItem) {
								// Touch areas and the click listener are added only here, so
								// nothing responds before the restart slide ends; the main-menu
								// slide has the same length but no listener.
								enableMenuClickAction();
								((Jewels) mSimpleBaseGameActivity).getGameScene().registerTouchArea(
										mBackgroundMtSprite);
								((Jewels) mSimpleBaseGameActivity).getGameScene().registerTouchArea(
										mRestartSprite);
								((Jewels) mSimpleBaseGameActivity).getGameScene().registerTouchArea(
										mMainMenuSprite);
								mRestartSprite
										.setOnMoveButtonSpriteClickListener(mOnClickListener);
								mMainMenuSprite
										.setOnMoveButtonSpriteClickListener(mOnClickListener);
								
							}
						});

		mMainMenuSprite
				.startMoveAnimation(
						0.8f,
						mMainMenuSprite.getX(),
						(DeviceScreenUtil.getScreenWidth() - mMainMenuSprite
								.getWidth()) / 2 - getX(),
						mMainMenuSprite.getY(), mMainMenuSprite.getY(), null);
	}

	public void showMenuDismissAnimation() {
		// Restart leaves past the left edge by its own width, while main menu leaves past the
		// right edge by its own width.
		mRestartSprite.startMoveAnimation(0.8f, mRestartSprite.getX(),
				-mRestartSprite.getWidth(), mRestartSprite.getY(),
				mRestartSprite.getY(), new IModifier.IModifierListener<IEntity>() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						disableMenuClickAction();
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						// Fires only when the restart slide ends; with no listener set, the choice
						// is dropped.
						if (mIsRestartSpriteClick) {
							if(mOnGameOverOptionsClickListener != null)
								mOnGameOverOptionsClickListener.onRestartClick();
						} else {
							if(mOnGameOverOptionsClickListener != null)
								mOnGameOverOptionsClickListener.onMainMenuClick();
						}
					}
				});
		mMainMenuSprite.startMoveAnimation(0.8f, mMainMenuSprite.getX(),
				DeviceScreenUtil.getScreenWidth() + mMainMenuSprite.getWidth()
						- getX(), mMainMenuSprite.getY(),
				mMainMenuSprite.getY(), null);
	}

	private void disableMenuClickAction() {
		mRestartSprite.setEnabled(false);
		mMainMenuSprite.setEnabled(false);
	}

	private void enableMenuClickAction() {
		mRestartSprite.setEnabled(true);
		mMainMenuSprite.setEnabled(true);
	}

	private void setBackground() {

		mBackgroundMtSprite = new MTSprite(0, 0, mBgITextureRegion,
				mSimpleBaseGameActivity.getVertexBufferObjectManager());

		attachChild(mBackgroundMtSprite);
	}

	private void setGameOverTextPosition() {
		// Centres the label on screen in local coordinates and places it 110 units down, scaled by
		// DeviceScreenUtil.getYScale().
		float x = (DeviceScreenUtil.getScreenWidth() - mGameOverMtSprite
				.getWidth()) / 2 - getX();
		float y = 110 * DeviceScreenUtil.getYScale();
		mGameOverMtSprite.setPosition(x, y);

		// Detaching first lets the layout run on every setScore without attaching an entity that
		// already has a parent, and it moves the entity after earlier children.
		detachChild(mGameOverMtSprite);
		attachChild(mGameOverMtSprite);
	}

	private void setScoreTitlePosition() {
		// Centres title and score as one line. For example, screen 480, title 120, score 60,
		// offset 0 and panel x 0 put the title at 150 and the score at 270, so the pair spans 150
		// to 330 around 240.
		float x = (DeviceScreenUtil.getScreenWidth()
				- mScoreTitleMtText.getWidth() - mScoreText.getWidth())
				/ 2
				+ mScoreTitleMtText.getHorizontalOffset()
				- getX();
		float y = mGameOverMtSprite.getY() + mGameOverMtSprite.getHeight()
				+ HEIGHT_BETWEEN_TWO_OPTIONS;

		mScoreTitleMtText.setPosition(x, y);

		detachChild(mScoreTitleMtText);
		attachChild(mScoreTitleMtText);
	}

	private void setScorePosition() {
		// The offset added to the title x is taken back here, so the score starts at the centred
		// title left plus the title width; in the example, 150 + 120 = 270.
		float x = mScoreTitleMtText.getX() + mScoreTitleMtText.getWidth()
				- mScoreTitleMtText.getHorizontalOffset();
		float y = mScoreTitleMtText.getY();

		mScoreText.setPosition(x, y);

		detachChild(mScoreText);
		attachChild(mScoreText);
	}

	private void setRestartPosition() {
		// Starts a full screen width left of the panel; showMenuDisplayAnimation slides it in from
		// there.
		float x = -DeviceScreenUtil.getScreenWidth();
		float y = mScoreText.getY() + mScoreText.getHeight()
				+ HEIGHT_BETWEEN_TWO_OPTIONS;

		mRestartSprite.setPosition(x, y);

		detachChild(mRestartSprite);
		attachChild(mRestartSprite);
	}

	private void setMainMenu() {
		// Starts past the right edge by its own width, opposite to restart.
		float x = DeviceScreenUtil.getScreenWidth() + mMainMenuSprite.getWidth();
		float y = mRestartSprite.getY() + mRestartSprite.getHeight()
				+ HEIGHT_BETWEEN_TWO_OPTIONS;

		mMainMenuSprite.setPosition(x, y);

		detachChild(mMainMenuSprite);
		attachChild(mMainMenuSprite);
	}

	public void loadResource() {
		mScoreTitleString = "SCORE: ";

		VertexBufferObjectManager vbom = getVertexBufferObjectManager();

		// The texts use the activity's mChapterCountFont, so the activity must be a Jewels whose
		// font is ready before this constructor runs.
		mGameOverITextureRegion = ResourceLoader.loadResources(
				mSimpleBaseGameActivity,
				"ic_classic_game_over.png");
		
		mScoreTitleMtText = new MTText(
				0,
				0,
				((Jewels) mSimpleBaseGameActivity).mChapterCountFont,
				mScoreTitleString, new TextOptions(HorizontalAlign.CENTER),
				vbom);
		mRestartITextureRegion = ResourceLoader.loadTileResources(
				mSimpleBaseGameActivity,
				"ic_game_restart.png", 2, 1);
		mMainMenuITextureRegion = ResourceLoader.loadTileResources(
				mSimpleBaseGameActivity,
				"ic_game_main_menu.png", 2, 1);
		mMainMenuSprite = new TiledMoveButtonSprite(
				mSimpleBaseGameActivity, 0, 0,
				mMainMenuITextureRegion,
				getVertexBufferObjectManager());
		mBgITextureRegion = ResourceLoader.loadResources(
				mSimpleBaseGameActivity,
				"ic_timer_game_over.jpg");

		mRestartSprite = new TiledMoveButtonSprite(
				mSimpleBaseGameActivity, 0, 0,
				mRestartITextureRegion, getVertexBufferObjectManager());

		mGameOverMtSprite = new MTSprite(0, 0, mGameOverITextureRegion,
				getVertexBufferObjectManager());

	}

	/**
	 * Recycles the fixed entities and the score text, then detaches every child, including the
	 * background sprite.
	 */
	public void releaseResource() {
		EntityRecycleUtil.recycleEntity(mGameOverMtSprite);
		EntityRecycleUtil.recycleEntity(mScoreTitleMtText);
		EntityRecycleUtil.recycleEntity(mScoreText);
		EntityRecycleUtil.recycleEntity(mRestartSprite);
		EntityRecycleUtil.recycleEntity(mMainMenuSprite);
		detachChildren();
	}

	/**
	 * Left empty; display is driven by setScore instead.
	 */
	@Override
	public void showRectangle() {
	}

	@Override
	public void createElement() {
	}

	public void setOnGameOverOptionsClickListener(
			OnGameOverOptionsClickListener onGameOverOptionsClickListener) {
		mOnGameOverOptionsClickListener = onGameOverOptionsClickListener;
	}

	/**
	 * Callbacks fire when the restart button's dismiss slide ends, after both buttons have been
	 * disabled.
	 */
	public interface OnGameOverOptionsClickListener {
		/**
		 * 重新开始游戏
		 */
		public void onRestartClick();

		/**
		 * 返回主页面
		 */
		public void onMainMenuClick();
	}
}
