/*
 * Defines the SQLite Category table, with an integer primary key, a language id and a name, and
 * creates or rebuilds it. Column names are kept as constants in the nested class so queries
 * elsewhere can share them.
 */
package com.gardaren.funjokes.data.table;

import android.database.sqlite.SQLiteDatabase;

import com.gardaren.funjokes.utils.Logger;

public class CategoryTable {
    public static final String TABLE_NAME = "Category";

	public static class CategoryColumns {
		public static final String ID = "Id";
		public static final String LANGUAGEID = "LanguageId";
        public static final String NAME = "Name";
	}
	
	/**
	 * Builds the CREATE TABLE statement from the column constants, runs it on the given database
	 * and logs the statement text.
	 */
	public static void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE_NAME + " (");
        sb.append(CategoryColumns.ID + " INTEGER PRIMARY KEY, ");
        sb.append(CategoryColumns.LANGUAGEID + " INTEGER, ");
        sb.append(CategoryColumns.NAME + " TEXT ");
        sb.append(");");

        db.execSQL(sb.toString());

        Logger.i(Logger.LOG_TAG, "CategoryTable:onCreate sb=" + sb.toString());
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.i(Logger.LOG_TAG, "CategoryTable:onUpgrade  oldVersion=" + oldVersion + " newVersion=" + newVersion);
        // Upgrading always drops the table with all its rows and creates it empty again; the
        // version numbers are only logged.
        db.execSQL("DROP TABLE IF EXISTS Category");
        onCreate(db);
    }
}
