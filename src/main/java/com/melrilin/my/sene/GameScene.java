/*
 * Runs one match-three game in the classic or the timer mode, with the title bar, progress or time
 * bar, hints and the game over panel. mKinds holds each cell's jewel kind and mCells its sprite;
 * both are kept in step at the same [row][col]. A tap selects a cell and a tap on a neighbour
 * calls swap; a swap that makes no line is swapped back, otherwise eliminate and fall alternate as
 * combos until the board is stable. mIsBusy blocks taps and hints while this runs, and runAfter
 * timers chain the steps, stopping once mIsGameOver is set. The bar sprite's width carries the
 * time left or the jewels gathered: the classic game levels up when it reaches the goal, and the
 * timer game ends when it runs out.
 */
package com.melrilin.my.sene;

import com.melrilin.my.Jewels;
import com.melrilin.my.constants.IConstants;
import com.melrilin.my.entity.BackgroundCell;
import com.melrilin.my.entity.BombBorderSprite;
import com.melrilin.my.entity.BorderSprite;
import com.melrilin.my.entity.BubblingScoreText;
import com.melrilin.my.entity.ChapterSprite;
import com.melrilin.my.entity.ClassicProgressbarDotSprite;
import com.melrilin.my.entity.EntityAnimationListener;
import com.melrilin.my.entity.JewelCell;
import com.melrilin.my.entity.PraiseWordsTextSprite;
import com.melrilin.my.entity.TimerSprite;
import com.melrilin.my.entity.TipsSprite;
import com.melrilin.my.entity.util.DeviceScreenUtil;
import com.melrilin.my.entity.util.EntityRecycleUtil;
import com.melrilin.my.entity.util.ResourceLoader;
import com.melrilin.my.sprite.MTSprite;
import com.melrilin.my.sprite.MTText;
import com.melrilin.my.sprite.NewLevelSprite;
import com.melrilin.my.sprite.NoMovableJewelsSprite;
import com.melrilin.my.struct.GameMode;
import com.melrilin.my.util.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

/**
 * 游戏场景：经典模式和计时模式的棋盘、标题栏、计时条和游戏结束面板。
 * "row" is the x index and "col" the y index of a cell, as in BorderSprite.
 */
public class GameScene extends IScene implements IConstants {

	/**
	 * These equal the menu indexes, so the index the menu reports can be passed straight in as the
	 * mode.
	 */
	public static final int MODE_CLASSIC = MenuScene.GAME_MENU_CLASSIC_INDEX;
	public static final int MODE_TIMER = MenuScene.GAME_MENU_TIMER_INDEX;

	/**
	 * Matches the tile count passed to loadTileResources, so every kind 0 to 6 in mKinds has a
	 * tile.
	 */
	static final int JEWEL_KINDS = 7;
	static final int POINTS_PER_JEWEL = 10;
	static final int TIMER_START_SECONDS = 60;
	/**
	 * Seconds without a tap before a hint appears.
	 */
	static final float TIPS_IDLE_SECONDS = 5f;
	/**
	 * Each duration is used both for the animation and for the runAfter delay that starts the next
	 * step, so the next step begins as the motion ends.
	 */
	static final float SWAP_DURATION = 0.2f;
	static final float ELIMINATE_DURATION = 0.3f;
	static final float FALL_DURATION = 0.3f;

	// Loaded from onLoadResource, which IScene calls before this class's fields are initialised,
	// so none of these has an initialiser.
	private ITiledTextureRegion mJewelsRegion;
	private ITextureRegion mCellBgRegion;
	private ITextureRegion mBorderRegion;
	private ITextureRegion mTipsRegion;
	private ITextureRegion mTitleBarRegion;
	private ITextureRegion mTimerBarRegion;
	private ITextureRegion mDotRegion;
	private ITextureRegion mChapterRegion;
	private ITextureRegion mNewLevelRegion;
	private ITextureRegion mNoMovableRegion;
	private ITextureRegion[] mPraiseRegions;

	private final Jewels mJewels;
	final int mMode;
	/**
	 * Every entry holds a kind from 0 to JEWEL_KINDS - 1; newBoard, swap and fall change it
	 * together with mCells.
	 */
	final int[][] mKinds = new int[CELLS_HORIZONTAL][CELLS_VERTICAL];
	final JewelCell[][] mCells = new JewelCell[CELLS_HORIZONTAL][CELLS_VERTICAL];
	/**
	 * Attached after the background tiles, so jewels draw above them, and before the title bar and
	 * timer, which draw above the board.
	 */
	private final Entity mBoardLayer = new Entity();
	private final float mWidthOffset = 0;
	/**
	 * Height of the area above the board, set in onCreateScene; every cell position adds it to col
	 * times the cell height.
	 */
	private float mHeightOffset;

	int mLevel;
	int mScore;
	int mCombo;
	/**
	 * True while a swap, elimination, fall or banner is running; taps and the hint timer wait
	 * until it is cleared.
	 */
	boolean mIsBusy;
	boolean mIsGameOver;
	/**
	 * -1 when there is no saved game, in which case initTimer starts from the mode's default.
	 */
	private final int mSavedTime;

	private BorderSprite mSelectedBorder;
	TipsSprite mTipsSprite;
	/**
	 * Seconds since the last tap on the board, added up only while the board is idle.
	 */
	private float mIdleSeconds;

	TimerSprite mTimerSprite;
	/**
	 * Pixel length of a full bar, 80% of the camera's width.
	 */
	private float mBarLength;
	private MTText mLevelText;
	private MTText mScoreText;
	private MTText mTimeText;
	GameOverScene mGameOverScene;

	public GameScene(int id, Jewels jewels, int mode, GameMode savedGame) {
		super(id, jewels);
		mJewels = jewels;
		mMode = mode;
		// A new chapter starts at level 1 with no score; otherwise the saved level, score and bar
		// value are resumed.
		mLevel = savedGame.isNewChapter() ? 1 : savedGame.getLevel();
		mScore = savedGame.isNewChapter() ? 0 : savedGame.getScore();
		mSavedTime = savedGame.isNewChapter() ? -1 : savedGame.getTime();
	}

	@Override
	public void onLoadResource() {
		// One row of JEWEL_KINDS tiles, so a kind index picks its tile with getTextureRegion.
		mJewelsRegion = ResourceLoader.loadTileResources(mSimpleBaseGameActivity, "ic_jewels.png",
				JEWEL_KINDS, 1);
		mCellBgRegion = ResourceLoader.loadResources(mSimpleBaseGameActivity, "ic_cell_bg.png");
		mBorderRegion = ResourceLoader.loadResources(mSimpleBaseGameActivity, "ic_border.png");
		mTipsRegion = ResourceLoader.loadResources(mSimpleBaseGameActivity, "ic_tips.png");
		mTitleBarRegion = ResourceLoader.loadResources(mSimpleBaseGameActivity, "ic_title_bar.png");
		mTimerBarRegion = ResourceLoader.loadResources(mSimpleBaseGameActivity, "ic_timer_bar.png");
		mDotRegion = ResourceLoader.loadResources(mSimpleBaseGameActivity, "ic_progress_dot.png");
		mChapterRegion = ResourceLoader.loadResources(mSimpleBaseGameActivity, "ic_chapter_bg.png");
		mNewLevelRegion = ResourceLoader.loadResources(mSimpleBaseGameActivity, "ic_new_level.png");
		mNoMovableRegion = ResourceLoader.loadResources(mSimpleBaseGameActivity, "ic_no_movable.png");
		// Ordered by combo length: a combo of two shows the first word, six or more the last.
		String[] praises = { "good", "nice", "excellent", "super", "perfect" };
		mPraiseRegions = new ITextureRegion[praises.length];
		for (int i = 0; i < praises.length; i++) {
			mPraiseRegions[i] = ResourceLoader.loadResources(mSimpleBaseGameActivity,
					"ic_praise_" + praises[i] + ".png");
		}
	}

	@Override
	public void onCreateScene() {
		// The board fills the screen's width and sits at the bottom; the title bar takes the rest.
		mHeightOffset = getCameraHeight() - CELLS_VERTICAL * Jewels.getCellHeight();
		initBackgroundCells();
		// The order of attachment sets the draw order: tiles, jewels, title bar, bar, then the
		// chapter banner on top.
		attachChild(mBoardLayer);
		initTitleBar();
		initTimer();
		newBoard();
		showChapter();

		setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				// Only the down action counts, so a swap is two taps rather than a drag; the event
				// is always consumed.
				if (pSceneTouchEvent.isActionDown()) {
					onBoardTouched(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				}
				return true;
			}
		});
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// With a hint on screen mTipsSprite is non-null, so a hint is shown once per idle
				// spell until a tap removes it.
				if (mIsBusy || mIsGameOver || mTipsSprite != null) {
					return;
				}
				mIdleSeconds += pSecondsElapsed;
				if (mIdleSeconds >= TIPS_IDLE_SECONDS) {
					showTips();
				}
			}

			@Override
			public void reset() {
			}
		});
	}

	private void initBackgroundCells() {
		// CELLBG_HORIZONTAL x CELLBG_VERTICAL tiles of fixed size, stretched to cover the board.
		Entity layer = new Entity(mWidthOffset, mHeightOffset);
		layer.setScaleCenter(0, 0);
		// Scales the fixed-size tile grid to the board's size; the scale centre at the corner
		// keeps the layer anchored at the board's top left.
		layer.setScale(CELLS_HORIZONTAL * Jewels.getCellWidth() / (CELLBG_HORIZONTAL * CELLBG_WIDTH),
				CELLS_VERTICAL * Jewels.getCellHeight() / (CELLBG_VERTICAL * CELLBG_HEIGHT));
		for (int x = 0; x < CELLBG_HORIZONTAL; x++) {
			for (int y = 0; y < CELLBG_VERTICAL; y++) {
				layer.attachChild(new BackgroundCell(x, y, (TextureRegion) mCellBgRegion,
						getVertexBufferObjectManager()));
			}
		}
		attachChild(layer);
	}

	private void initTitleBar() {
		MTSprite titleBar = new MTSprite(0, 0, mTitleBarRegion, getVertexBufferObjectManager());
		titleBar.setSize(getCameraWidth(), mHeightOffset);
		attachChild(titleBar);
		// Positions are fractions of the camera's width and the title bar's height, so the layout
		// follows the screen size.
		mLevelText = createTitleText(0.05f, 0.1f);
		mScoreText = createTitleText(0.55f, 0.1f);
		mTimeText = createTitleText(0.05f, 0.4f);
	}

	private MTText createTitleText(float xRatio, float yRatio) {
		MTText text = new MTText(getCameraWidth() * xRatio, mHeightOffset * yRatio,
				mJewels.mChapterCountFont, "", new TextOptions(HorizontalAlign.LEFT),
				getVertexBufferObjectManager());
		attachChild(text);
		return text;
	}

	private void updateTitleTexts() {
		mLevelText.setText("Level " + mLevel);
		mScoreText.setText("Score " + mScore);
		// In the timer mode the bar sprite's width is the seconds left; the classic mode shows no
		// time.
		mTimeText.setText(mMode == MODE_TIMER ? "Time " + (int) mTimerSprite.getWidth() : "");
	}

	private void initTimer() {
		TimerSprite.TimerMode timerMode = mMode == MODE_TIMER ? TimerSprite.TimerMode.TIMER
				: TimerSprite.TimerMode.CLASSIC;
		mTimerSprite = new TimerSprite(getCameraWidth() * 0.1f, mHeightOffset * 0.75f,
				mTimerBarRegion, timerMode, getVertexBufferObjectManager());
		mBarLength = getCameraWidth() * 0.8f;
		// The sprite's width is the time left (timer) or the jewels gathered (classic); the bar is
		// drawn by scaling that width to mBarLength for a full bar.
		int startWidth = mMode == MODE_TIMER ? TIMER_START_SECONDS : 0;
		// The saved value restores either mode's bar: time left in the timer mode, jewels gathered
		// in the classic mode.
		mTimerSprite.setWidth(mSavedTime >= 0 ? mSavedTime : startWidth);
		mTimerSprite.setScaleCenter(0, 0);
		// For example, a 60-second timer bar is scaled by mBarLength / 60, so 60 fills it; in
		// classic level 1 the goal is 30, so 15 gathered shows half a bar.
		mTimerSprite.setScaleX(mBarLength / getBarFullWidth());
		mTimerSprite.setOnTimerChangeListener(new TimerSprite.OnTimerChangeListener() {
			@Override
			public void onTimerChange(int time) {
				// In the classic mode the reported value reaching the level goal triggers levelUp;
				// the title texts are refreshed on every change in both modes.
				if (mMode == MODE_CLASSIC && time >= getLevelGoal(mLevel)) {
					levelUp();
				}
				updateTitleTexts();
			}

			@Override
			public void onTimerConsumeOut() {
				// The flag check makes sure the game ends only once, even if another path has
				// already called gameOver.
				if (!mIsGameOver) {
					gameOver();
				}
			}
		});
		attachChild(mTimerSprite);
		updateTitleTexts();
	}

	private float getBarFullWidth() {
		// The value that fills the bar: the start time in the timer mode, the current level's goal
		// in the classic mode.
		return mMode == MODE_TIMER ? TIMER_START_SECONDS : getLevelGoal(mLevel);
	}

	/**
	 * Jewels to eliminate in a classic level before the next one.
	 */
	static int getLevelGoal(int level) {
		// Level 1 needs 30 jewels, level 2 needs 40, and each further level 10 more.
		return 20 + 10 * level;
	}

	private void centreOnScreen(IEntity entity) {
		entity.setPosition((getCameraWidth() - entity.getWidth()) / 2,
				(getCameraHeight() - entity.getHeight()) / 2);
	}

	private void showChapter() {
		ChapterSprite chapterSprite = new ChapterSprite(0, 0, mChapterRegion,
				mJewels.mChapterCountFont, "Level " + mLevel, getVertexBufferObjectManager());
		centreOnScreen(chapterSprite);
		// The banner recycles itself when its animation finishes.
		chapterSprite.setOnEntityAnimationListener(new RecycleWhenFinished());
		attachChild(chapterSprite);
	}

	/**
	 * Fills the board with jewels that hold no line of three and at least one move.
	 */
	void newBoard() {
		// The whole board is redrawn until at least one move exists, so the player never starts
		// stuck.
		do {
			for (int row = 0; row < CELLS_HORIZONTAL; row++) {
				for (int col = 0; col < CELLS_VERTICAL; col++) {
					int kind;
					// Only the two cells above and the two to the left are filled yet, so
					// rejecting a kind that would make three with them keeps every line of three
					// off the new board; with seven kinds a retry is rarely needed.
					do {
						kind = MathUtils.random(0, JEWEL_KINDS - 1);
					} while ((row >= 2 && mKinds[row - 1][col] == kind && mKinds[row - 2][col] == kind)
							|| (col >= 2 && mKinds[row][col - 1] == kind && mKinds[row][col - 2] == kind));
					mKinds[row][col] = kind;
				}
			}
		} while (findMove(mKinds) == null);
		for (int row = 0; row < CELLS_HORIZONTAL; row++) {
			for (int col = 0; col < CELLS_VERTICAL; col++) {
				// On a later call, such as a new timer board, the old sprites are recycled before
				// being replaced.
				if (mCells[row][col] != null) {
					EntityRecycleUtil.recycleEntity(mCells[row][col]);
				}
				// placeCol equals col here, so each new jewel is drawn directly in its cell.
				mCells[row][col] = createCell(row, col, col);
			}
		}
	}

	/**
	 * The kind comes from mKinds[row][col] but the sprite is placed at placeCol; fall passes a
	 * negative placeCol so the new jewel starts above the board.
	 */
	private JewelCell createCell(int row, int col, int placeCol) {
		JewelCell cell = new JewelCell(mWidthOffset, mHeightOffset, row, placeCol,
				mJewelsRegion.getTextureRegion(mKinds[row][col]), getVertexBufferObjectManager());
		mBoardLayer.attachChild(cell);
		return cell;
	}

	/**
	 * Each line of three or more of a kind, across or down, as {row, col, length, across ? 1 : 0}
	 * from its first cell.
	 */
	static List<int[]> findLines(int[][] kinds) {
		List<int[]> lines = new ArrayList<int[]>();
		// across 0 walks each row index along its cols; across 1 walks each col along its rows,
		// which is the direction the returned 1 flag marks.
		for (int across = 0; across <= 1; across++) {
			int outer = across == 1 ? CELLS_VERTICAL : CELLS_HORIZONTAL;
			int inner = across == 1 ? CELLS_HORIZONTAL : CELLS_VERTICAL;
			for (int o = 0; o < outer; o++) {
				int start = 0;
				// i runs one past the end so the last run is closed; the i == inner test comes
				// first, so no cell past the edge is read. For example kinds 3,3,3,5 close a run
				// of three from start 0 at i = 3, then the run of one at i = 4 is ignored.
				for (int i = 1; i <= inner; i++) {
					// A cell where two lines cross appears in both results, so it is counted in
					// both lines' points.
					if (i == inner || kindAt(kinds, across, o, i) != kindAt(kinds, across, o, start)) {
						if (i - start >= 3) {
							lines.add(across == 1 ? new int[] { start, o, i - start, 1 }
									: new int[] { o, start, i - start, 0 });
						}
						start = i;
					}
				}
			}
		}
		return lines;
	}

	private static int kindAt(int[][] kinds, int across, int outer, int inner) {
		return across == 1 ? kinds[inner][outer] : kinds[outer][inner];
	}

	/**
	 * A swap of two neighbours that lines up three, as {row1, col1, row2, col2}, or null.
	 */
	static int[] findMove(int[][] kinds) {
		// Only the right and lower neighbours are tried, so each adjacent pair is tested once; the
		// first move in scan order is returned.
		for (int row = 0; row < CELLS_HORIZONTAL; row++) {
			for (int col = 0; col < CELLS_VERTICAL; col++) {
				if (row + 1 < CELLS_HORIZONTAL && swapMakesLine(kinds, row, col, row + 1, col)) {
					return new int[] { row, col, row + 1, col };
				}
				if (col + 1 < CELLS_VERTICAL && swapMakesLine(kinds, row, col, row, col + 1)) {
					return new int[] { row, col, row, col + 1 };
				}
			}
		}
		return null;
	}

	private static boolean swapMakesLine(int[][] kinds, int row1, int col1, int row2, int col2) {
		// The array is swapped in place and swapped back, so the caller's board is unchanged
		// afterwards; any line anywhere counts, which on a stable board can only come from the
		// swap.
		swapKinds(kinds, row1, col1, row2, col2);
		boolean result = !findLines(kinds).isEmpty();
		swapKinds(kinds, row1, col1, row2, col2);
		return result;
	}

	private static void swapKinds(int[][] kinds, int row1, int col1, int row2, int col2) {
		int kind = kinds[row1][col1];
		kinds[row1][col1] = kinds[row2][col2];
		kinds[row2][col2] = kind;
	}

	private void onBoardTouched(float x, float y) {
		if (mIsBusy || mIsGameOver) {
			return;
		}
		// The int cast truncates toward zero, so a tap up to one cell above or left of the board
		// would also give 0; the explicit offset checks below reject those taps.
		int row = (int) ((x - mWidthOffset) / Jewels.getCellWidth());
		int col = (int) ((y - mHeightOffset) / Jewels.getCellHeight());
		if (x < mWidthOffset || y < mHeightOffset || row >= CELLS_HORIZONTAL || col >= CELLS_VERTICAL) {
			return;
		}
		mIdleSeconds = 0;
		removeTips();
		// A tap at distance 1 from the selection swaps; any other tap, including one on the
		// selected cell, clears it and selects the tapped cell.
		if (mSelectedBorder != null
				&& Math.abs(mSelectedBorder.getRow() - row) + Math.abs(mSelectedBorder.getCol() - col) == 1) {
			int selectedRow = mSelectedBorder.getRow();
			int selectedCol = mSelectedBorder.getCol();
			// The border is removed before the swap so it does not stay on a cell whose jewel is
			// moving away.
			clearSelection();
			swap(selectedRow, selectedCol, row, col, true);
		} else {
			clearSelection();
			mSelectedBorder = new BorderSprite(mWidthOffset, mHeightOffset, row, col, mBorderRegion,
					getVertexBufferObjectManager());
			attachChild(mSelectedBorder.getSprite());
		}
	}

	private void clearSelection() {
		if (mSelectedBorder != null) {
			mSelectedBorder.recycle();
			mSelectedBorder = null;
		}
	}

	/**
	 * Swaps two neighbours on screen; a swap that makes no line is swapped back.
	 */
	private void swap(final int row1, final int col1, final int row2, final int col2,
			final boolean isPlayerSwap) {
		mIsBusy = true;
		// The data is swapped at once and the two sprites then animate to each other's slots, so
		// the arrays already hold the result while the motion plays.
		swapKinds(mKinds, row1, col1, row2, col2);
		JewelCell cell = mCells[row1][col1];
		mCells[row1][col1] = mCells[row2][col2];
		mCells[row2][col2] = cell;
		moveCell(mCells[row1][col1], row1, col1, SWAP_DURATION);
		moveCell(mCells[row2][col2], row2, col2, SWAP_DURATION);
		runAfter(SWAP_DURATION, new Runnable() {
			@Override
			public void run() {
				// The swap-back call passes false, so after it finishes the board is unlocked with
				// no further check.
				if (!isPlayerSwap) {
					mIsBusy = false;
				} else if (findLines(mKinds).isEmpty()) {
					swap(row1, col1, row2, col2, false);
				} else {
					// Resetting the combo here makes the first elimination of a player's move
					// count as combo 1.
					mCombo = 0;
					eliminate();
				}
			}
		});
	}

	private void moveCell(JewelCell cell, int row, int col, float duration) {
		// Starts from the sprite's current position and ends at the slot for row and col, so the
		// same call serves swaps, falls and new jewels.
		cell.registerEntityModifier(new MoveModifier(duration, cell.getX(), mWidthOffset + row
				* Jewels.getCellWidth(), cell.getY(), mHeightOffset + col * Jewels.getCellHeight()));
	}

	private void runAfter(float seconds, final Runnable runnable) {
		// The timer fires once and unregisters itself; after game over the pending step is
		// dropped, which ends any running chain.
		registerUpdateHandler(new TimerHandler(seconds, false, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				if (!mIsGameOver) {
					runnable.run();
				}
			}
		}));
	}

	/**
	 * Removes every line on the board; each line earns its jewels' points times the combo.
	 */
	private void eliminate() {
		// The combo multiplies points: the first round of a move scores a 3-line at 3 x 10 x 1 =
		// 30, and a 4-line in the cascade that follows scores 4 x 10 x 2 = 80.
		mCombo++;
		final boolean[][] dead = new boolean[CELLS_HORIZONTAL][CELLS_VERTICAL];
		for (int[] line : findLines(mKinds)) {
			int points = line[2] * POINTS_PER_JEWEL * mCombo;
			mScore += points;
			for (int i = 0; i < line[2]; i++) {
				// line[3] chooses the axis: 1 steps the row index, 0 steps the col index.
				dead[line[0] + i * line[3]][line[1] + i * (1 - line[3])] = true;
			}
			// The score text appears over the line's middle cell, offset 1 for a line of three and
			// 2 for a line of four or five.
			JewelCell middle = mCells[line[0] + line[2] / 2 * line[3]][line[1] + line[2] / 2
					* (1 - line[3])];
			BubblingScoreText bubblingScoreText = new BubblingScoreText(middle.getX(),
					middle.getY(), mJewels.mChapterCountFont, "+" + points,
					getVertexBufferObjectManager());
			bubblingScoreText.setOnBubblingAnimationListener(new BubblingScoreText.BubblingAnimationListener() {
				@Override
				public void onAnimationStart(BubblingScoreText pBubblingScoreText) {
				}

				@Override
				public void onAnimationFinish(BubblingScoreText pBubblingScoreText) {
					recycleOnUpdateThread(pBubblingScoreText);
				}
			});
			attachChild(bubblingScoreText);
		}
		updateTitleTexts();
		// Praise only from the second round of a cascade onward.
		if (mCombo >= 2) {
			showPraise();
		}
		if (mJewels.getGameEffectState()) {
			mJewels.mEliminateSound.play();
		}
		for (int row = 0; row < CELLS_HORIZONTAL; row++) {
			for (int col = 0; col < CELLS_VERTICAL; col++) {
				if (dead[row][col]) {
					JewelCell cell = mCells[row][col];
					// Scaling about the sprite's centre makes the jewel shrink in place.
					cell.setScaleCenter(cell.getWidth() / 2, cell.getHeight() / 2);
					// STATE_SCALEINT, then STATE_DEAD: the jewel swells, then shrinks and fades.
					cell.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(
							ELIMINATE_DURATION / 2, 1f, 1.2f), new ParallelEntityModifier(
							new ScaleModifier(ELIMINATE_DURATION / 2, 1.2f, 0f), new AlphaModifier(
									ELIMINATE_DURATION / 2, 1f, 0f))));
					// Runs once per removed cell, even where two lines cross, so the bar gains one
					// per jewel removed.
					gatherJewel(cell);
				}
			}
		}
		// The fall starts as the shrink animation ends; the dead grid tells it which cells to
		// drop.
		runAfter(ELIMINATE_DURATION, new Runnable() {
			@Override
			public void run() {
				fall(dead);
			}
		});
	}

	/**
	 * An eliminated jewel adds a second in the timer mode; in the classic mode it sends a dot to
	 * the bar's end, which adds one when it lands.
	 */
	private void gatherJewel(JewelCell cell) {
		// In the timer mode each jewel adds time at once, with no dot.
		if (mMode == MODE_TIMER) {
			mTimerSprite.addTime();
			return;
		}
		ClassicProgressbarDotSprite dot = new ClassicProgressbarDotSprite(cell.getX(), cell.getY(),
				mDotRegion, getVertexBufferObjectManager());
		dot.setOnEntityAnimationListener(new EntityAnimationListener() {
			@Override
			public void onAnimationStart(Entity pEntity) {
			}

			@Override
			public void onAnimationFinish(Entity pEntity) {
				recycleOnUpdateThread(pEntity);
				if (!mIsGameOver) {
					mTimerSprite.addTime();
				}
			}
		});
		attachChild(dot);
		// The dot flies to the bar's current fill end, capped at the bar's end; for example with a
		// 400-pixel bar and 10 of 40 gathered it lands 100 pixels from the bar's start.
		dot.showDotMoveAnimation(cell.getX(), mTimerSprite.getX() + mBarLength
				* Math.min(1f, mTimerSprite.getWidth() / getBarFullWidth()), cell.getY(),
				mTimerSprite.getY());
	}

	private void showPraise() {
		// Combo 2 picks index 0, combo 4 index 2, and any combo above 6 stays at the last image.
		ITextureRegion region = mPraiseRegions[Math.min(mCombo - 2, mPraiseRegions.length - 1)];
		PraiseWordsTextSprite praise = new PraiseWordsTextSprite(0, 0, region,
				getVertexBufferObjectManager());
		centreOnScreen(praise);
		praise.setOnEntityAnimationListener(new RecycleWhenFinished());
		attachChild(praise);
		praise.showBubblingAnimation();
	}

	/**
	 * The jewels above each hole fall into it (STATE_FALL) and new ones fall in from above the
	 * board; lines the fall makes are eliminated as the next combo.
	 */
	private void fall(boolean[][] dead) {
		for (int row = 0; row < CELLS_HORIZONTAL; row++) {
			// dest is the lowest slot in this column not yet filled; survivors are packed downward
			// from the bottom in their order.
			int dest = CELLS_VERTICAL - 1;
			for (int col = CELLS_VERTICAL - 1; col >= 0; col--) {
				if (dead[row][col]) {
					EntityRecycleUtil.recycleEntity(mCells[row][col]);
				} else {
					mKinds[row][dest] = mKinds[row][col];
					mCells[row][dest] = mCells[row][col];
					moveCell(mCells[row][dest], row, dest, FALL_DURATION);
					dest--;
				}
			}
			for (int col = dest; col >= 0; col--) {
				// New kinds are random and unchecked, so they may form lines; the check after the
				// fall handles them as the next combo.
				mKinds[row][col] = MathUtils.random(0, JEWEL_KINDS - 1);
				// For example, with two cells removed dest ends at 1; the new jewels for cols 1
				// and 0 start at placeCol -1 and -2, above the board, and fall by two cells like
				// the survivors above the holes.
				mCells[row][col] = createCell(row, col, col - dest - 1);
				moveCell(mCells[row][col], row, col, FALL_DURATION);
			}
		}
		runAfter(FALL_DURATION, new Runnable() {
			@Override
			public void run() {
				// Lines left after the fall start another round with a higher combo; only a board
				// with no lines unlocks.
				if (!findLines(mKinds).isEmpty()) {
					eliminate();
				} else {
					mCombo = 0;
					mIsBusy = false;
					// A stable board with no possible move gets the no-move banner straight away
					// instead of waiting for the hint timer.
					if (findMove(mKinds) == null) {
						showNoMovableJewels();
					}
				}
			}
		});
	}

	private void showTips() {
		int[] move = findMove(mKinds);
		if (move == null) {
			showNoMovableJewels();
			return;
		}
		// The hint marks only the first cell of the move findMove returned.
		mTipsSprite = new TipsSprite(mWidthOffset, mHeightOffset, move[0], move[1], mTipsRegion,
				getVertexBufferObjectManager());
		attachChild(mTipsSprite.getSprite());
	}

	private void removeTips() {
		if (mTipsSprite != null) {
			mTipsSprite.recycle();
			mTipsSprite = null;
		}
	}

	/**
	 * With no move left the classic game ends and the timer game gets a new board.
	 */
	private void showNoMovableJewels() {
		// The board stays locked while the banner plays; in the classic mode it stays locked into
		// gameOver.
		mIsBusy = true;
		NoMovableJewelsSprite sprite = new NoMovableJewelsSprite(mJewels, 0, 0, mNoMovableRegion,
				getVertexBufferObjectManager());
		centreOnScreen(sprite);
		attachChild(sprite);
		sprite.setOnNewLevelAnimationListener(new BannerListener(sprite) {
			@Override
			public void onAnimationEnd() {
				super.onAnimationEnd();
				// The game may already have ended while the banner played, for example when the
				// time ran out.
				if (mIsGameOver) {
					return;
				}
				if (mMode == MODE_CLASSIC) {
					gameOver();
				} else {
					// newBoard recycles the old sprites and deals a board with at least one move
					// before taps are allowed again.
					newBoard();
					mIsBusy = false;
				}
			}
		});
		sprite.showNoMovableJewelsAnimation();
	}

	private void levelUp() {
		mLevel++;
		// Progress restarts at zero and the scale is recomputed for the new goal; going from level
		// 1 to 2 the full bar becomes 40 jewels.
		mTimerSprite.setWidth(0);
		mTimerSprite.setScaleX(mBarLength / getBarFullWidth());
		NewLevelSprite sprite = new NewLevelSprite(mJewels, mLevel, 0, 0, mNewLevelRegion,
				getVertexBufferObjectManager());
		centreOnScreen(sprite);
		sprite.setOnNewLevelAnimationListener(new BannerListener(sprite));
		attachChild(sprite);
		sprite.showNewLevelAnimation();
		// Saved after the level rises, so a resumed game starts at the new level with an empty
		// bar.
		saveGame();
	}

	/**
	 * Saves the mode's game: level, score and the timer's time left.
	 */
	private void saveGame() {
		// The bar width is stored as the time, truncated to an int.
		GameMode gameMode = new GameMode(mLevel, mScore, (int) mTimerSprite.getWidth());
		SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(mJewels);
		if (mMode == MODE_CLASSIC) {
			sqLiteHelper.saveClassicMode(gameMode);
		} else {
			sqLiteHelper.saveTimerMode(gameMode);
		}
	}

	/**
	 * The jewels scatter as BombBorderSprites; once all have landed the game over panel shows the
	 * score. The best score is kept and the saved game deleted.
	 */
	void gameOver() {
		// Both flags are set first so pending runAfter steps, flying dots and taps all stop acting
		// on the board.
		mIsGameOver = true;
		mIsBusy = true;
		clearSelection();
		removeTips();
		SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(mJewels);
		if (mMode == MODE_CLASSIC) {
			sqLiteHelper.saveClassicScore(mScore);
			sqLiteHelper.deleteClassicMode();
		} else {
			sqLiteHelper.saveTimerScore(mScore);
			sqLiteHelper.deleteTimerMode();
		}
		// A one-element array so the anonymous listeners can share a counter; the panel appears
		// when every board cell's animation has finished.
		final int[] landed = { 0 };
		for (int row = 0; row < CELLS_HORIZONTAL; row++) {
			for (int col = 0; col < CELLS_VERTICAL; col++) {
				BombBorderSprite bomb = new BombBorderSprite(mWidthOffset, mHeightOffset, row, col,
						mJewelsRegion.getTextureRegion(mKinds[row][col]),
						getVertexBufferObjectManager());
				// The old sprite is recycled and its slot nulled, since the bomb sprite replaces
				// it on screen.
				EntityRecycleUtil.recycleEntity(mCells[row][col]);
				mCells[row][col] = null;
				mBoardLayer.attachChild(bomb.getSprite());
				bomb.showBombAnimation(new IModifier.IModifierListener<IEntity>() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						if (++landed[0] == CELLS_HORIZONTAL * CELLS_VERTICAL) {
							showGameOverScene();
						}
					}
				});
			}
		}
	}

	private void showGameOverScene() {
		mGameOverScene = new GameOverScene(mJewels, 0, 0, getCameraWidth(), getCameraHeight());
		mGameOverScene.setOnGameOverOptionsClickListener(new GameOverScene.OnGameOverOptionsClickListener() {
			@Override
			public void onRestartClick() {
				// Restart goes through the activity, which builds a new GameScene for the same
				// mode from whatever is saved.
				mJewels.startGame(mMode);
			}

			@Override
			public void onMainMenuClick() {
				mJewels.showMenu();
			}
		});
		attachChild(mGameOverScene);
		mGameOverScene.setIsShowed(true);
		mGameOverScene.setScore(mScore);
	}

	/**
	 * Back during play saves the game and returns to the menu.
	 */
	public void onBackKeyDown() {
		// After game over the save has already been deleted, so nothing is written again.
		if (!mIsGameOver) {
			saveGame();
		}
		mJewels.showMenu();
	}

	private void recycleOnUpdateThread(final Entity entity) {
		// Recycling is deferred to the engine's update thread so the entity is detached outside
		// the animation callback that reported its end.
		mSimpleBaseGameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				EntityRecycleUtil.recycleEntity(entity);
			}
		});
	}

	/**
	 * Shared listener for one-shot sprites that should be recycled when their animation ends.
	 */
	private class RecycleWhenFinished implements EntityAnimationListener {
		@Override
		public void onAnimationStart(Entity pEntity) {
		}

		@Override
		public void onAnimationFinish(Entity pEntity) {
			recycleOnUpdateThread(pEntity);
		}
	}

	/**
	 * Recycles the banner when its animation ends; subclasses call super before adding their own
	 * step.
	 */
	private class BannerListener implements NewLevelSprite.OnNewLevelAnimationListener {
		private final Entity mBanner;

		BannerListener(Entity banner) {
			mBanner = banner;
		}

		@Override
		public void onAnimationStart() {
		}

		@Override
		public void onAnimationEnd() {
			recycleOnUpdateThread(mBanner);
		}
	}

	@Override
	protected void releaseResource() {
	}
}
