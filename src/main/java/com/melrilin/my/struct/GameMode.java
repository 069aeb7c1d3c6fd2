package com.melrilin.my.struct;

/**
 * A mode's saved game: level, score and time left.
 */
public class GameMode {
	private final int mLevel;
	private final int mScore;
	private final int mTime;
	private final boolean mIsNewChapter;

	/**
	 * A new chapter: nothing saved.
	 */
	public GameMode() {
		// These zeros are placeholders; callers test isNewChapter rather than level 0.
		mLevel = 0;
		mScore = 0;
		mTime = 0;
		mIsNewChapter = true;
	}

	/**
	 * A saved game.
	 */
	public GameMode(int level, int score, int time) {
		mLevel = level;
		mScore = score;
		mTime = time;
		// Always a saved game, even with level, score and time all 0.
		mIsNewChapter = false;
	}

	public int getLevel() {
		return mLevel;
	}

	public int getScore() {
		return mScore;
	}

	public int getTime() {
		return mTime;
	}

	/**
	 * @return true when nothing was saved for the mode
	 */
	public boolean isNewChapter() {
		return mIsNewChapter;
	}
}
