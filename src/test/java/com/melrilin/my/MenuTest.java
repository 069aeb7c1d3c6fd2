/*
 * Each test launches the game afresh, takes the first scene as the menu, and plays it through taps
 * on the RenderSurfaceView and the back key, reading private fields by reflection through
 * GameTestSupport.field. Most tests first let one second of game time pass, so the slid-in buttons
 * sit where a tap lands. The assertions then check tile indexes, the sound settings, the music
 * state, the intent started and the score panel's visibility.
 */
package com.melrilin.my;

import static com.melrilin.my.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melrilin.my.config.SoundConfigManager;
import com.melrilin.my.sene.MenuScene;
import com.melrilin.my.sprite.MTText;
import com.melrilin.my.sprite.ScaleSpriteButton;
import com.melrilin.my.util.SQLiteHelper;

import java.util.HashSet;
import java.util.Set;

import org.andengine.audio.BaseAudioEntity;
import org.andengine.entity.IEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's jobs, played through touches on the RenderSurfaceView and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private Jewels jewels;
	private MenuScene menu;

	@Before
	public void setUp() {
		// launch clears the static singleton fields of the settings, database and task classes, so
		// scores and switches saved by another test do not leak in.
		jewels = launch();
		// The cast requires the first scene after setup to be the menu; any other start scene
		// fails here with a ClassCastException.
		menu = (MenuScene) jewels.getEngine().getScene();
	}

	@Test
	public void modeButtonsSlideInToTheCentreAndMusicPlays() {
		float cameraWidth = jewels.getEngine().getCamera().getWidth();
		IEntity[] buttons = { field(menu, "mClassicGame"), field(menu, "mTimerGameMoveButtonSprite"),
				field(menu, "mGameScore") };
		for (IEntity button : buttons) {
			// Before any game time passes, each button must reach past the camera on the left (x
			// below zero) or on the right.
			assertTrue("starts off screen", button.getX() < 0 || button.getX() + button.getWidth() > cameraWidth);
		}
		idle(1);
		assertSame(menu, jewels.getEngine().getScene());
		for (IEntity button : buttons) {
			// After one second each button must be centred: with a camera 480 wide and a button
			// 200 wide, x must be 140, within 0.01.
			assertEquals((cameraWidth - button.getWidth()) / 2, button.getX(), 0.01f);
		}
		BaseAudioEntity music = field(jewels, "mBackgroundMusic");
		assertTrue(music.isPlaying());
	}

	@Test
	public void musicSwitchStopsAndRestartsTheMusic() {
		ScaleSpriteButton button = field(menu, "mBackgroundSoundButtonSprite");
		BaseAudioEntity music = field(jewels, "mBackgroundMusic");
		SoundConfigManager config = SoundConfigManager.getInstance(jewels);
		idle(1);
		// tap waits one second after the touch, so the tile, setting and music are read after the
		// press animation.
		tap(jewels, button);
		assertEquals(1, button.getCurrentTileIndex());
		assertFalse(config.isBackgroundSoundEnable());
		assertFalse(music.isPlaying());
		tap(jewels, button);
		assertEquals(0, button.getCurrentTileIndex());
		assertTrue(config.isBackgroundSoundEnable());
		assertTrue(music.isPlaying());
	}

	/** The switch's own click sounds only while the effect setting is on. */
	@Test
	public void effectSwitchSilencesButtonClicks() {
		ScaleSpriteButton button = field(menu, "mEffectSoundButtonSprite");
		SoundConfigManager config = SoundConfigManager.getInstance(jewels);
		idle(1);
		// The click sound is stopped before each tap, so isPlaying reports only that tap's click.
		jewels.mButtonSound.stop();
		tap(jewels, button);
		assertTrue("click with effects on", jewels.mButtonSound.isPlaying());
		assertEquals(1, button.getCurrentTileIndex());
		assertFalse(config.isEffectSoundEnable());
		assertFalse(jewels.getGameEffectState());
		jewels.mButtonSound.stop();
		tap(jewels, button);
		// The first tap sounded because effects were still on when it was clicked; that tap turned
		// them off, so this click stays silent.
		assertFalse("click with effects off", jewels.mButtonSound.isPlaying());
		assertEquals(0, button.getCurrentTileIndex());
		assertTrue(config.isEffectSoundEnable());
		assertTrue(jewels.getGameEffectState());
	}

	@Test
	public void moreAppsOpensThePublishersStorePage() {
		IEntity moreApps = field(menu, "mMoreAppScaleSpriteButton");
		idle(1);
		tap(jewels, moreApps);
		// A null here, meaning no activity was started, fails on getAction.
		Intent intent = shadowOf(jewels).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:photosmine0", intent.getDataString());
	}

	@Test
	public void scorePanelShowsBestScoresAndBackClosesIt() {
		// A fresh database starts at zero and keeps only higher scores, so both values are stored.
		SQLiteHelper.getInstance(jewels).saveClassicScore(1234);
		SQLiteHelper.getInstance(jewels).saveTimerScore(567);
		IEntity scores = field(menu, "mGameScore");
		IEntity panel = field(menu, "mGameScoreSprite");
		idle(1);
		tap(jewels, scores);
		assertTrue(panel.isVisible());
		Set<String> shown = new HashSet<>();
		for (int i = 0; i < panel.getChildCount(); i++) {
			if (panel.getChildByIndex(i) instanceof MTText) {
				shown.add(((MTText) panel.getChildByIndex(i)).getText().toString());
			}
		}
		// Comparing sets ignores order, but any other MTText text on the panel would fail it.
		assertEquals(Set.of("1234", "567"), shown);
		// With the panel open, back must close the panel and leave the activity running.
		pressBack(jewels);
		idle(1);
		assertFalse(panel.isVisible());
		assertFalse(menu.mIsShowGameScore);
		assertFalse(jewels.isFinishing());
	}

	@Test
	public void backKeyOnTheMainMenuFinishes() {
		idle(1);
		// With no panel open, back must finish the activity.
		pressBack(jewels);
		assertTrue(jewels.isFinishing());
	}
}
