/*
 * The tests build ScoreText and TimerSprite directly, with the launched activity's font, vertex
 * buffer manager and resources, and advance them by calling onUpdate in fixed 0.05 s frames rather
 * than running the engine loop. events records TimerSprite's listener calls in order, so a test
 * can check both their sequence and their values. The database tests call SQLiteHelper on the
 * fresh instance that launch leaves.
 */
package com.melrilin.my;

import static com.melrilin.my.GameTestSupport.launch;
import static org.junit.Assert.*;

import com.melrilin.my.entity.ScoreText;
import com.melrilin.my.entity.TimerSprite;
import com.melrilin.my.entity.TimerSprite.TimerMode;
import com.melrilin.my.entity.util.ResourceLoader;
import com.melrilin.my.struct.GameMode;
import com.melrilin.my.util.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the menu and the play rest on: ScoreText's count, TimerSprite, SQLiteHelper. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private Jewels jewels;
	/**
	 * JUnit makes a new instance for each test, so the list starts empty each time.
	 */
	private final List<String> events = new ArrayList<>();

	@Before
	public void setUp() {
		jewels = launch();
	}

	@Test
	public void scoreTextCountsFromZerosUpToItsScore() {
		// The scores cover one to five digits.
		for (int score : new int[] { 7, 42, 305, 4096, 12345 }) {
			String digits = String.valueOf(score);
			ScoreText text = new ScoreText(0, 0, jewels.mChapterCountFont, score,
					new TextOptions(HorizontalAlign.LEFT), jewels.getVertexBufferObjectManager());
			// A new ScoreText shows one zero for each digit of its score, so 305 starts as "000".
			assertEquals("0".repeat(digits.length()), text.getText().toString());
			// 30 s is 600 frames; the full score must be shown by then, and 100 more frames must
			// leave it unchanged.
			pass(text, 30);
			assertEquals(digits, text.getText().toString());
			pass(text, 5);
			assertEquals("stays", digits, text.getText().toString());
		}
	}

	/** TIMER: width 3 counts down to 1, then reports consumed out each second. */
	@Test
	public void timerModeLosesOneUnitASecond() {
		TimerSprite timer = timer(TimerMode.TIMER, 3);
		// 4 s is 80 frames: the width drops from 3 to 2 and then to 1, after which only "out" is
		// reported, once at each later second.
		pass(timer, 4);
		assertEquals(List.of("change 2", "change 1", "out", "out"), events);
		assertEquals(1, timer.getWidth(), 0);
		// addTime adds one unit, so width 1 becomes 2, and that is the fifth event.
		timer.addTime();
		assertEquals(2, timer.getWidth(), 0);
		assertEquals("change 2", events.get(4));
	}

	@Test
	public void classicModeKeepsItsWidth() {
		TimerSprite timer = timer(TimerMode.CLASSIC, 5);
		// In classic mode 80 frames bring no event and no change of width; only addTime changes
		// it, from 5 to 6.
		pass(timer, 4);
		assertEquals(5, timer.getWidth(), 0);
		assertTrue(events.isEmpty());
		timer.addTime();
		assertEquals(6, timer.getWidth(), 0);
		assertEquals(List.of("change 6"), events);
	}

	@Test
	public void savedGameIsKeptPerModeUntilDeleted() {
		SQLiteHelper db = SQLiteHelper.getInstance(jewels);
		assertTrue(db.queryClassicChapter().isNewChapter());
		assertTrue(db.queryTimerChapter().isNewChapter());
		// The mode is the table's key, so saving the classic game leaves the timer mode with
		// nothing saved.
		db.saveClassicMode(new GameMode(3, 1200, 0));
		assertTrue(db.queryTimerChapter().isNewChapter());
		db.saveTimerMode(new GameMode(2, 800, 45));
		assertGame(3, 1200, 0, db.queryClassicChapter());
		assertGame(2, 800, 45, db.queryTimerChapter());
		// Deleting one mode removes only that mode's row.
		db.deleteClassicMode();
		assertTrue(db.queryClassicChapter().isNewChapter());
		assertGame(2, 800, 45, db.queryTimerChapter());
		db.deleteTimerMode();
		assertTrue(db.queryTimerChapter().isNewChapter());
	}

	@Test
	public void bestScoreStartsAtZeroAndOnlyRises() {
		SQLiteHelper db = SQLiteHelper.getInstance(jewels);
		assertEquals("0", db.queryClassicScore());
		assertEquals("0", db.queryTimerScore());
		db.saveClassicScore(500);
		// 300 is below the stored 500, so it is dropped.
		db.saveClassicScore(300);
		assertEquals("500", db.queryClassicScore());
		assertEquals("0", db.queryTimerScore());
		db.saveTimerScore(900);
		// 700 beats 500 and replaces it.
		db.saveClassicScore(700);
		assertEquals("700", db.queryClassicScore());
		assertEquals("900", db.queryTimerScore());
	}

	private TimerSprite timer(TimerMode mode, float width) {
		TimerSprite timer = new TimerSprite(0, 0, ResourceLoader.loadResources(jewels,
				"ic_timer_bar.png"), mode, jewels.getVertexBufferObjectManager());
		// The width is set after construction, and these tests treat it as the time left.
		timer.setWidth(width);
		timer.setOnTimerChangeListener(new TimerSprite.OnTimerChangeListener() {
			@Override
			public void onTimerChange(int time) {
				events.add("change " + time);
			}

			@Override
			public void onTimerConsumeOut() {
				events.add("out");
			}
		});
		return timer;
	}

	private static void assertGame(int level, int score, int time, GameMode game) {
		assertFalse(game.isNewChapter());
		assertEquals(level, game.getLevel());
		assertEquals(score, game.getScore());
		assertEquals(time, game.getTime());
	}

	/** Lets game time pass for an entity in 0.05 s frames. */
	private static void pass(IEntity entity, float seconds) {
		// Rounding, not truncating, the quotient makes 4 s count as 80 frames even when the float
		// division lands just under 80.
		for (int i = 0; i < Math.round(seconds / 0.05f); i++) {
			entity.onUpdate(0.05f);
		}
	}
}
