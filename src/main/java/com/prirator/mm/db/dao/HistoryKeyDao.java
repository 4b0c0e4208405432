/*
 * Keeps search keywords per user in a separate SQLite database opened through a lazily built
 * SQLiteOpenHelper, which is rebuilt when the MmApplication instance changes. Each row carries a
 * millisecond timestamp used for ordering and for exact deletes. Listing and clearing use the
 * current user's idNo from UserinfoDao, while insert and single delete use the userId carried by
 * the key. A key therefore shows up in the list only if its userId equals that idNo.
 */
package com.prirator.mm.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.historykey.HistoryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索历史表：按当前用户保存搜索关键字，最近的在前
 */
public class HistoryKeyDao {

	private static final String TABLE = "HistoryKey";

	private static SQLiteOpenHelper helper;
	private static MmApplication owner;

	/**
	 * Synchronized so concurrent callers cannot build two helpers; getWritableDatabase runs
	 * onCreate on the first open of the file.
	 */
	private static synchronized SQLiteDatabase db() {
		if (helper == null || owner != MmApplication.getInstance()) {
			owner = MmApplication.getInstance();
			helper = new SQLiteOpenHelper(owner, "HistoryKey", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					// Columns match the ContentValues keys and cursor reads below. The version is
					// 1 and onUpgrade does nothing, so this statement runs only when the database
					// file is first created.
					db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
							+ "historyKey TEXT, historyKeyTag INTEGER, timestamp INTEGER, userId TEXT)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}

	private static String currentUserId() {
		return UserinfoDao.getCurrentUser().getIdNo();
	}

	public static void inserHistoryKey(HistoryKey key) {
		ContentValues values = new ContentValues();
		values.put("historyKey", key.getHistoryKey());
		values.put("historyKeyTag", key.getHistoryKeyTag());
		// A missing timestamp becomes the insert time, so every row has one for ordering and for
		// deleteHistoryKey's exact match.
		values.put("timestamp", key.getTimestamp() == null ? System.currentTimeMillis() : key.getTimestamp().getTime());
		values.put("userId", key.getUserId());
		db().insert(TABLE, null, values);
	}

	public static List<HistoryKey> findHistoryKeyByUserId() {
		List<HistoryKey> list = new ArrayList<>();
		// Newest first by timestamp; the cursor is closed in finally even if reading a row throws.
		Cursor c = db().query(TABLE, null, "userId = ?", new String[]{currentUserId()}, null, null, "timestamp DESC");
		try {
			while (c.moveToNext()) {
				HistoryKey key = new HistoryKey();
				key.setHistoryKey(c.getString(c.getColumnIndex("historyKey")));
				key.setHistoryKeyTag(c.getInt(c.getColumnIndex("historyKeyTag")));
				key.setTimestamp(new Date(c.getLong(c.getColumnIndex("timestamp"))));
				key.setUserId(c.getString(c.getColumnIndex("userId")));
				list.add(key);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public static void deleteHistoryKey(HistoryKey key) {
		// Matches user, keyword and exact millisecond timestamp, so the key should come from
		// findHistoryKeyByUserId; a null timestamp is matched as 0.
		db().delete(TABLE, "userId = ? AND historyKey = ? AND timestamp = ?", new String[]{key.getUserId(),
				key.getHistoryKey(), String.valueOf(key.getTimestamp() == null ? 0 : key.getTimestamp().getTime())});
	}

	public static void clearAllHisKey() {
		// Removes only the rows of the current user.
		db().delete(TABLE, "userId = ?", new String[]{currentUserId()});
	}
}
