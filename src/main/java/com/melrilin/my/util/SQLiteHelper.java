package com.melrilin.my.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melrilin.my.struct.GameMode;

/**
 * The game's database: the saved game of each mode and the best score of each mode.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "jewels.db";
	/**
	 * Raising this runs onUpgrade, which leaves both tables exactly as they are.
	 */
	private static final int DATABASE_VERSION = 1;

	/** 各模式保存的游戏，每个模式最多一行 */
	private static final String TABLE_CHAPTER = "chapter";
	/** 各模式的最高分 */
	private static final String TABLE_SCORE = "score";

	private static final String COLUMN_MODE = "mode";
	private static final String COLUMN_LEVEL = "level";
	private static final String COLUMN_SCORE = "score";
	private static final String COLUMN_TIME = "time";

	/** Same numbers as MenuScene's classic and timer indexes. */
	private static final int MODE_CLASSIC = 0;
	/**
	 * Stored in the mode column; renumbering a mode would strand its saved rows.
	 */
	private static final int MODE_TIMER = 1;

	/**
	 * The mode is always passed as a bound argument, never spliced into the SQL.
	 */
	private static final String WHERE_MODE = COLUMN_MODE + " = ?";

	private static SQLiteHelper sInstance;

	private SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * One helper for the process, built on the application context so no activity is kept.
	 */
	public static synchronized SQLiteHelper getInstance(Context context) {
		// Synchronized so two threads cannot build two helpers; later callers' contexts are
		// ignored.
		if (sInstance == null) {
			sInstance = new SQLiteHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The mode is the primary key, so each table holds at most one row a mode.
		db.execSQL("CREATE TABLE " + TABLE_CHAPTER + " (" + COLUMN_MODE
				+ " INTEGER PRIMARY KEY, " + COLUMN_LEVEL + " INTEGER NOT NULL, "
				+ COLUMN_SCORE + " INTEGER NOT NULL, " + COLUMN_TIME
				+ " INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE " + TABLE_SCORE + " (" + COLUMN_MODE
				+ " INTEGER PRIMARY KEY, " + COLUMN_SCORE + " INTEGER NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * @return 经典模式保存的游戏，没有保存时返回new GameMode()
	 */
	public GameMode queryClassicChapter() {
		return queryChapter(MODE_CLASSIC);
	}

	/**
	 * @return 计时模式保存的游戏，没有保存时返回new GameMode()
	 */
	public GameMode queryTimerChapter() {
		return queryChapter(MODE_TIMER);
	}

	/**
	 * @return 经典模式最高分，没有时返回"0"
	 */
	public String queryClassicScore() {
		return queryScore(MODE_CLASSIC);
	}

	/**
	 * @return 计时模式最高分，没有时返回"0"
	 */
	public String queryTimerScore() {
		return queryScore(MODE_TIMER);
	}

	public void deleteClassicMode() {
		deleteMode(MODE_CLASSIC);
	}

	public void deleteTimerMode() {
		deleteMode(MODE_TIMER);
	}

	/**
	 * Replaces the classic mode's saved game.
	 */
	public void saveClassicMode(GameMode gameMode) {
		saveMode(MODE_CLASSIC, gameMode);
	}

	/**
	 * Replaces the timer mode's saved game.
	 */
	public void saveTimerMode(GameMode gameMode) {
		saveMode(MODE_TIMER, gameMode);
	}

	/**
	 * Stored only when higher than the best classic score so far.
	 */
	public void saveClassicScore(int score) {
		saveScore(MODE_CLASSIC, score);
	}

	/**
	 * Stored only when higher than the best timer score so far.
	 */
	public void saveTimerScore(int score) {
		saveScore(MODE_TIMER, score);
	}

	private static String[] modeArgs(int mode) {
		return new String[] { String.valueOf(mode) };
	}

	private GameMode queryChapter(int mode) {
		Cursor cursor = getReadableDatabase().query(TABLE_CHAPTER,
				new String[] { COLUMN_LEVEL, COLUMN_SCORE, COLUMN_TIME },
				WHERE_MODE, modeArgs(mode), null, null, null);
		try {
			if (cursor.moveToFirst()) {
				// Indexes follow the projection order: level, score, time.
				return new GameMode(cursor.getInt(0), cursor.getInt(1),
						cursor.getInt(2));
			}
			// No row gives a new chapter, never null.
			return new GameMode();
		} finally {
			// Closed in finally, even when a getInt throws.
			cursor.close();
		}
	}

	private String queryScore(int mode) {
		return String.valueOf(queryBestScore(getReadableDatabase(), mode));
	}

	/**
	 * @return 最高分，没有时返回0
	 */
	private int queryBestScore(SQLiteDatabase db, int mode) {
		Cursor cursor = db.query(TABLE_SCORE, new String[] { COLUMN_SCORE },
				WHERE_MODE, modeArgs(mode), null, null, null);
		try {
			// A missing row counts as 0, so a score of 0 or less is never stored.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	private void deleteMode(int mode) {
		getWritableDatabase().delete(TABLE_CHAPTER, WHERE_MODE, modeArgs(mode));
	}

	private void saveMode(int mode, GameMode gameMode) {
		// A new chapter has nothing to keep, so saving one clears the mode.
		if (gameMode.isNewChapter()) {
			// Deleting a mode with no row changes nothing.
			deleteMode(mode);
			return;
		}
		ContentValues values = new ContentValues();
		values.put(COLUMN_MODE, mode);
		values.put(COLUMN_LEVEL, gameMode.getLevel());
		values.put(COLUMN_SCORE, gameMode.getScore());
		values.put(COLUMN_TIME, gameMode.getTime());
		// The mode is the primary key, so CONFLICT_REPLACE overwrites that mode's row.
		getWritableDatabase().insertWithOnConflict(TABLE_CHAPTER, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	private void saveScore(int mode, int score) {
		SQLiteDatabase db = getWritableDatabase();
		// Read and write in one transaction so the best score cannot change in between.
		db.beginTransaction();
		try {
			// Strictly greater: with a best of 500, saving 500 or 300 writes nothing.
			if (score > queryBestScore(db, mode)) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_MODE, mode);
				values.put(COLUMN_SCORE, score);
				db.insertWithOnConflict(TABLE_SCORE, null, values,
						SQLiteDatabase.CONFLICT_REPLACE);
			}
			// Marked successful even when nothing was written; otherwise endTransaction rolls
			// back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
