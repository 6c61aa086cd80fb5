/*
 * Opens the game's SQLite database through SQLiteOpenHelper and, when the database is first
 * created, makes the level table, which holds per level a box count, red, green and blue
 * distances, a base time, a best score and a pass state.
 */
package com.renmerix.colorgame.Util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the level table that SQLConstant.sql fills.
 */
public class SqlHelper extends SQLiteOpenHelper {

	public SqlHelper(Context context, String name, CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not yet exist, so changing these columns does not
		// reach a database already on a device.
		db.execSQL("create table level(id integer primary key,rectnum integer,rdistance integer,gdistance integer,bdistance integer,maxtime integer,score integer,ispass integer)");
	}

	/**
	 * Left empty, so raising the version number leaves the existing table and its rows as they
	 * are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
