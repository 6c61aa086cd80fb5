/*
 * Reads and updates rows of the "level" table in colorgame.db through SqlHelper. Each method opens
 * its own database handle, runs one or two queries or updates and closes it, so no connection is
 * held between calls. initSql seeds the table and MyApplication runs it once. The readers return
 * level settings such as grid size and per-channel color distances, and the two update methods
 * store a finished level's time and set its ispass to 1.
 */
package com.renmerix.colorgame.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmerix.colorgame.SQLConstant;
import com.renmerix.colorgame.bean.Level;

import java.util.ArrayList;

public class ColorGameSqlHelper {
	private SqlHelper sqlH;
	private Context mcontext;

	public ColorGameSqlHelper(Context context) {
		this.mcontext = context;

		sqlH = new SqlHelper(context, "colorgame.db", null, 1);
	}

	// 关卡数据库初始化
	public void initSql() {
		SQLiteDatabase db = sqlH.getWritableDatabase();
		db.execSQL(SQLConstant.sql);
		db.close();
	}

	// 获取当前真实关卡数
	public int getLevelCount() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = sqlH.getReadableDatabase();
			// COUNT(*) always yields exactly one row, so moveToFirst needs no check here.
			cursor = db.query("level", new String[] { "COUNT(*)" }, null, null,
					null, null, null);
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	// 获取关卡数据
	public ArrayList<Level> getLevelData(int level) {
		ArrayList<Level> levelList = new ArrayList<Level>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = sqlH.getReadableDatabase();
			// The row with id level+1 goes first, then every row with a smaller id in ascending
			// order. For example, level 2 gives id 3 first, then the ids below 3. If id level+1 is
			// missing, that first entry is simply absent.
			cursor = db.query("level", null, "id=?",
					new String[] { String.valueOf(level + 1) }, null, null, "id asc");
			if (cursor.moveToFirst()) {
				levelList.add(new Level(
						cursor.getInt(cursor.getColumnIndex("id")), cursor
								.getInt(cursor.getColumnIndex("maxtime")),
						cursor.getInt(cursor.getColumnIndex("score")),
						cursor.getInt(cursor.getColumnIndex("rectnum")),
						cursor.getInt(cursor.getColumnIndex("rdistance")),
						cursor.getInt(cursor.getColumnIndex("bdistance")),
						cursor.getInt(cursor.getColumnIndex("gdistance")),
						cursor.getInt(cursor.getColumnIndex("ispass"))));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				// Nulled so that, if the second query throws before assigning, the outer finally
				// does not close this cursor a second time.
				cursor = null;
			}
		}

		try {
			// The same database handle stays open across both queries and is closed only in this
			// second finally.
			cursor = db.query("level", null, "id<?",
					new String[] { String.valueOf(level + 1) }, null, null, "id asc");
			if (cursor.moveToFirst()) {
				do {
					levelList.add(new Level(
							cursor.getInt(cursor.getColumnIndex("id")), cursor
									.getInt(cursor.getColumnIndex("maxtime")),
							cursor.getInt(cursor.getColumnIndex("score")),
							cursor.getInt(cursor.getColumnIndex("rectnum")),
							cursor.getInt(cursor.getColumnIndex("rdistance")),
							cursor.getInt(cursor.getColumnIndex("bdistance")),
							cursor.getInt(cursor.getColumnIndex("gdistance")),
							cursor.getInt(cursor.getColumnIndex("ispass"))));
				} while (cursor.moveToNext());
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return levelList;
	}

	// 根据关卡号获取关卡基本信息
	public int[] getLevel(int level) {
		int[] temp = new int[4];
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = sqlH.getReadableDatabase();
			cursor = db.query(
					"level",
					null,
					"id=?",
					new String[] { String.valueOf(level) }, null, null, null);
			// The result is [rectnum, rdistance, gdistance, bdistance]. It is all zeros when no
			// row matches, and the last row wins if several match.
			if (cursor.moveToFirst()) {
				do {
					temp[0] = cursor.getInt(cursor.getColumnIndex("rectnum"));
					temp[1] = cursor
							.getInt(cursor.getColumnIndex("rdistance"));
					temp[2] = cursor
							.getInt(cursor.getColumnIndex("gdistance"));
					temp[3] = cursor
							.getInt(cursor.getColumnIndex("bdistance"));
				} while (cursor.moveToNext());
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return temp;
	}

	// 更新当前关卡最佳纪录
	public void updateLevel(int level, long time) {
		SQLiteDatabase db = null;
		try {
			db = sqlH.getWritableDatabase();

			ContentValues c = new ContentValues();
			// The given time overwrites score with no comparison against the stored value; if no
			// id matches, nothing changes.
			c.put("score", time);
			c.put("ispass", 1);
			db.update("level", c, "id=?", new String[] { String.valueOf(level) });

		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	// 更新当前关卡并解锁下一关
	public void updateLevelAndNext(int level, long time) {
		SQLiteDatabase db = null;
		try {
			db = sqlH.getWritableDatabase();

			ContentValues c = new ContentValues();
			c.put("score", time);
			c.put("ispass", 1);
			db.update("level", c, "id=?", new String[] { String.valueOf(level) });

			// Cleared so the next row receives only ispass 2 and keeps its own score; when level
			// is the highest id, this update matches no row.
			c.clear();
			c.put("ispass", 2);
			db.update("level", c, "id=?", new String[] { String.valueOf(level + 1) });
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
