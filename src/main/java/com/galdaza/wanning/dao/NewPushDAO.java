/*
 * Opens the app's SQLite file and creates the newpush table the first time it is opened;
 * removeNewPush() empties the table.
 */
package com.galdaza.wanning.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's table of push news: each row a NewPush's recurl and title.
 */
public class NewPushDAO extends SQLiteOpenHelper {

	public NewPushDAO(Context context) {
		super(context, "wzsgov.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table newpush (recurl text, title text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void removeNewPush() {
		SQLiteDatabase db = getWritableDatabase();
		// A null where clause deletes every row. The database is closed afterwards, so the next
		// call opens it again.
		db.delete("newpush", null, null);
		db.close();
	}
}
