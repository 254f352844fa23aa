/*
 * Keeps account names in one SQLite table whose autoincrement _id fixes the listing order. Rows
 * are matched by name, not by id, so rename and delete act on every row that carries that name.
 */
package com.demo.ChuangGo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The stored accounts (hosts), one row each; every method opens the database itself. */
public class DBhelp extends SQLiteOpenHelper {
	private static final String TABLE = "account";

	/**
	 * Version 1 of account.db; SQLiteOpenHelper opens or creates it lazily, on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public DBhelp(Context context) {
		super(context, "account.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, book_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** All accounts in the order they were added. */
	public Cursor select() {
		// Ordering by _id keeps insertion order, and a renamed row keeps its place because update
		// leaves _id alone; the caller must close the cursor.
		return getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
	}

	/** The first account's name, or null when there is none. */
	public String Hostname() {
		Cursor cursor = select();
		String name = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("book_name")) : null;
		cursor.close();
		return name;
	}

	public void insert(String name) {
		ContentValues values = new ContentValues();
		values.put("book_name", name);
		getWritableDatabase().insert(TABLE, null, values);
	}

	public void rename(String oldName, String name) {
		ContentValues values = new ContentValues();
		values.put("book_name", name);
		getWritableDatabase().update(TABLE, values, "book_name = ?", new String[] { oldName });
	}

	public void delete(String name) {
		getWritableDatabase().delete(TABLE, "book_name = ?", new String[] { name });
	}
}
