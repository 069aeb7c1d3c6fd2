/*
 * Plays the jewels game under Robolectric by touch, from the menu through moves, level ups and
 * game over to a restart or back to the menu, and checks what the game saves. launch() starts the
 * app, open() taps a menu button and returns the GameScene the engine then shows, and tapCell
 * turns a grid cell into screen coordinates. Tests read the scene's fields (mScore, mMode, mLevel,
 * mKinds) directly. setKinds overwrites the live grid, and noMoveBoard is the usual base: it has
 * no line and no move, so a test can force game over or place an exact pattern on it.
 */
package com.melrilin.my.sene;

import static com.melrilin.my.GameTestSupport.field;
import static com.melrilin.my.GameTestSupport.idle;
import static com.melrilin.my.GameTestSupport.launch;
import static com.melrilin.my.GameTestSupport.pressBack;
import static com.melrilin.my.GameTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melrilin.my.Jewels;
import com.melrilin.my.constants.IConstants;
import com.melrilin.my.entity.ChapterSprite;
import com.melrilin.my.sprite.NewLevelSprite;
import com.melrilin.my.struct.GameMode;
import com.melrilin.my.util.SQLiteHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Classic and timer games played through touches, from the menu to the game over panel and back.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest implements IConstants {

	@Test
	public void classicGameEndsWithNoMoveAndRestarts() {
		Jewels jewels = launch();
		GameScene game = open(jewels, "mClassicGame");
		assertEquals(GameScene.MODE_CLASSIC, game.mMode);
		assertTrue(hasText(find(game, ChapterSprite.class), "Level 1"));
		playMove(jewels, game);
		assertTrue(game.mScore > 0);

		setKinds(game, noMoveBoard(GameScene.JEWEL_KINDS));
		// The board has no move left, so only the wait past the tips idle time stands between it
		// and the game over panel checked below.
		idle(GameScene.TIPS_IDLE_SECONDS + 10);
		assertGameOver(jewels, game);
		assertEquals(String.valueOf(game.mScore), SQLiteHelper.getInstance(jewels).queryClassicScore());
		assertTrue(SQLiteHelper.getInstance(jewels).queryClassicChapter().isNewChapter());

		// field fetches the panel's named member, so the real restart sprite is the one tapped.
		tap(jewels, (IEntity) field(game.mGameOverScene, "mRestartSprite"));
		idle(1);
		GameScene restarted = jewels.getGameScene();
		// Restart builds a new GameScene rather than resetting the old one, and the engine shows
		// it with the score back at 0.
		assertNotSame(game, restarted);
		assertSame(restarted, jewels.getEngine().getScene());
		assertEquals(GameScene.MODE_CLASSIC, restarted.mMode);
		assertEquals(0, restarted.mScore);
	}

	@Test
	public void timerGameEndsOnceWhenTimeRunsOutAndReturnsToMenu() {
		Jewels jewels = launch();
		GameScene game = open(jewels, "mTimerGameMoveButtonSprite");
		assertEquals(GameScene.MODE_TIMER, game.mMode);
		playMove(jewels, game);
		// The timer bar's width counts seconds left; playMove waited 4 s, so more than
		// TIMER_START_SECONDS - 5 must remain.
		int time = (int) game.mTimerSprite.getWidth();
		assertTrue(time > GameScene.TIMER_START_SECONDS - 5);

		idle(time + 10);
		assertGameOver(jewels, game);
		// Three more seconds after game over, the panel must still be attached just once, so
		// running out of time does not add a second one.
		idle(3);
		int panels = 0;
		for (int i = 0; i < game.getChildCount(); i++) {
			panels += game.getChildByIndex(i) instanceof GameOverScene ? 1 : 0;
		}
		assertEquals(1, panels);
		assertEquals(String.valueOf(game.mScore), SQLiteHelper.getInstance(jewels).queryTimerScore());

		tap(jewels, (IEntity) field(game.mGameOverScene, "mMainMenuSprite"));
		idle(1);
		MenuScene menu = (MenuScene) jewels.getEngine().getScene();
		IEntity classic = field(menu, "mClassicGame");
		// The classic button sits centred again, at x = (cameraWidth - width) / 2 within half a
		// pixel, so the menu has slid back in.
		assertEquals((menu.getCameraWidth() - classic.getWidth()) / 2, classic.getX(), 0.5f);
	}

	@Test
	public void backKeySavesAndContinueResumes() {
		final Jewels jewels = launch();
		GameScene game = open(jewels, "mClassicGame");
		playMove(jewels, game);
		pressBack(jewels);
		final MenuScene menu = (MenuScene) jewels.getEngine().getScene();
		// The back key saves the running classic game, with its score, at level 1.
		GameMode saved = SQLiteHelper.getInstance(jewels).queryClassicChapter();
		assertEquals(game.mScore, saved.getScore());
		assertEquals(1, saved.getLevel());
		idle(1);

		tap(jewels, (IEntity) field(menu, "mClassicGame"));
		idle(1);
		// A one-element array lets the anonymous listener count. It is installed after the classic
		// tap, so only the continue tap is counted.
		final int[] reports = { 0 };
		menu.setOnGameMenuClickListener(new MenuScene.OnGameMenuClickListener() {
			@Override
			public void onGameMenuClick(int index) {
				reports[0]++;
				// Forwards to startGame so continue still opens the game while being counted.
				jewels.startGame(index);
			}
		});
		tap(jewels, (IEntity) field(menu, "mContinueGameMoveButtonSprite"));
		idle(1);
		GameScene resumed = (GameScene) jewels.getEngine().getScene();
		assertNotSame(game, resumed);
		assertEquals(game.mScore, resumed.mScore);
		assertEquals(1, resumed.mLevel);
		// Continue is reported once: nothing left on the menu reports it again when it shows.
		pressBack(jewels);
		idle(1);
		assertEquals(1, reports[0]);
		assertSame(menu, jewels.getEngine().getScene());
	}

	@Test
	public void classicLevelUpShowsNewLevelAndSaves() {
		Jewels jewels = launch();
		GameScene game = open(jewels, "mClassicGame");
		// One addTime from the level 1 goal should move to level 2, empty the bar, show a
		// NewLevelSprite and save level 2.
		game.mTimerSprite.setWidth(GameScene.getLevelGoal(1) - 1);
		game.mTimerSprite.addTime();
		assertEquals(2, game.mLevel);
		assertEquals(0, game.mTimerSprite.getWidth(), 0);
		assertNotNull(find(game, NewLevelSprite.class));
		assertEquals(2, SQLiteHelper.getInstance(jewels).queryClassicChapter().getLevel());
	}

	@Test
	public void linesAcrossAndDownAndMoves() {
		int[][] kinds = noMoveBoard(GameScene.JEWEL_KINDS);
		assertTrue(GameScene.findLines(kinds).isEmpty());
		assertNull(GameScene.findMove(kinds));

		// With 4 kinds the board holds only 0..3, so the 5s and 6s written here form lines only
		// with each other.
		kinds = noMoveBoard(4);
		for (int col = 1; col <= 4; col++) {
			kinds[4][col] = 6;
		}
		for (int row = 2; row <= 4; row++) {
			kinds[row][7] = 5;
		}
		// Each line is [start row, start col, length, flag]: the four 6s along row 4 give [4, 1,
		// 4, 0], and the three 5s down col 7 give [2, 7, 3, 1].
		assertEquals("[[2, 7, 3, 1], [4, 1, 4, 0]]", deepToString(GameScene.findLines(kinds)));

		kinds = noMoveBoard(4);
		kinds[2][4] = 5;
		kinds[3][4] = 5;
		kinds[5][4] = 5;
		assertTrue(GameScene.findLines(kinds).isEmpty());
		// The 5s at rows 2, 3 and 5 make no line. Swapping (4,4) with (5,4) brings a 5 to row 4
		// and fills rows 2 to 4, so the move reads from-row, from-col, to-row, to-col.
		assertEquals("[4, 4, 5, 4]", Arrays.toString(GameScene.findMove(kinds)));
	}

	private static String deepToString(List<int[]> lines) {
		List<String> result = new ArrayList<String>();
		for (int[] line : lines) {
			result.add(Arrays.toString(line));
		}
		// Sorting makes the compared text independent of the order findLines returns its lines in.
		Collections.sort(result);
		return result.toString();
	}

	@Test
	public void cascadeEarnsPointsTimesCombo() {
		Jewels jewels = launch();
		GameScene game = open(jewels, "mClassicGame");
		int[][] kinds = noMoveBoard(4);
		// Swapping (0,9) and (1,9) lines up X down row 0; the A above falls between two As.
		int x = 5;
		int a = 6;
		kinds[0][7] = x;
		kinds[0][8] = x;
		kinds[1][9] = x;
		kinds[0][9] = a;
		kinds[2][9] = a;
		kinds[0][6] = a;
		setKinds(game, kinds);
		tapCell(jewels, game, 0, 9);
		tapCell(jewels, game, 1, 9);
		idle(0.5);
		// The first clear shows +30, and the cascade that follows shows +60, twice that at combo
		// 2, so the score reaches at least 90.
		assertTrue(hasText(game, "+30"));
		idle(0.6);
		assertTrue(hasText(game, "+60"));
		assertTrue(game.mScore >= 90);
	}

	/**
	 * Looks only at direct children and returns the first instance of the type, or null if there
	 * is none.
	 */
	private static IEntity find(IEntity parent, Class<?> type) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildByIndex(i))) {
				return parent.getChildByIndex(i);
			}
		}
		return null;
	}

	/**
	 * Only direct Text children count, and their text must match exactly.
	 */
	private static boolean hasText(IEntity parent, String text) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity child = parent.getChildByIndex(i);
			if (child instanceof Text && text.equals(((Text) child).getText().toString())) {
				return true;
			}
		}
		return false;
	}

	/** Taps a mode button and waits for the menu to slide away and the game to open. */
	private static GameScene open(Jewels jewels, String button) {
		// Lets the menu finish appearing after launch before its button is tapped.
		idle(1);
		MenuScene menu = (MenuScene) jewels.getEngine().getScene();
		tap(jewels, (IEntity) field(menu, button));
		idle(1);
		GameScene game = jewels.getGameScene();
		assertSame(game, jewels.getEngine().getScene());
		return game;
	}

	private static void playMove(Jewels jewels, GameScene game) {
		// Uses a move found on the live grid. If the board has none, findMove gives null and this
		// fails.
		int[] move = GameScene.findMove(game.mKinds);
		tapCell(jewels, game, move[0], move[1]);
		tapCell(jewels, game, move[2], move[3]);
		idle(4);
	}

	private static void tapCell(Jewels jewels, GameScene game, int row, int col) {
		// Row picks the horizontal cell and col the vertical one, counted down from the top of a
		// grid anchored to the bottom of the screen. Col CELLS_VERTICAL - 1 lands half a cell
		// above the bottom edge.
		tap(jewels, (row + 0.5f) * Jewels.getCellWidth(), game.getCameraHeight()
				- (CELLS_VERTICAL - col - 0.5f) * Jewels.getCellHeight());
	}

	private static void assertGameOver(Jewels jewels, GameScene game) {
		assertTrue(game.mIsGameOver);
		assertNotNull(game.mGameOverScene);
		// The panel must be attached directly to the game scene.
		assertSame(game.mGameOverScene.getParent(), game);
	}

	/** No line and no move: the kinds run in diagonals. */
	static int[][] noMoveBoard(int kindCount) {
		int[][] kinds = new int[CELLS_HORIZONTAL][CELLS_VERTICAL];
		for (int row = 0; row < CELLS_HORIZONTAL; row++) {
			for (int col = 0; col < CELLS_VERTICAL; col++) {
				// (row + col) % kindCount puts equal kinds only on anti-diagonals. With 4 kinds,
				// row 0 reads 0, 1, 2, 3, 0 and so on.
				kinds[row][col] = (row + col) % kindCount;
			}
		}
		return kinds;
	}

	private static void setKinds(GameScene game, int[][] kinds) {
		for (int row = 0; row < CELLS_HORIZONTAL; row++) {
			// Copies into the scene's existing row arrays instead of replacing them, so code
			// holding those rows sees the new kinds.
			System.arraycopy(kinds[row], 0, game.mKinds[row], 0, CELLS_VERTICAL);
		}
	}
}
