/*
 * Defines the SQLite SubCategory table, with an integer primary key, a category id and a name, and
 * creates or rebuilds it. onCreate builds and runs the CREATE statement, and onUpgrade drops the
 * table and calls onCreate again.
 */
package com.gardaren.funjokes.data.table;

import android.database.sqlite.SQLiteDatabase;

import com.gardaren.funjokes.utils.Logger;

public class SubCategoryTable {
    public static final String TABLE_NAME = "SubCategory";

	public static class SubCategoryColumns {
		public static final String ID = "Id";
		public static final String CATEGORYID = "CategoryId";
        public static final String NAME = "Name";
	}
	
	/**
	 * Runs the statement on the database it is handed; it has no existence check, so calling it on
	 * a database that already has the table raises an SQL error.
	 */
	public static void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE_NAME + " (");
        sb.append(SubCategoryColumns.ID + " INTEGER PRIMARY KEY, ");
        sb.append(SubCategoryColumns.CATEGORYID + " INTEGER, ");
        sb.append(SubCategoryColumns.NAME + " TEXT ");
        sb.append(");");

        db.execSQL(sb.toString());

        Logger.i(Logger.LOG_TAG, "SubCategoryTable:onCreate sb=", sb.toString());
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.i(Logger.LOG_TAG, "SubCategoryTable:onUpgrade  oldVersion=" + oldVersion + " newVersion=" + newVersion);
        // Any stored sub-category rows are discarded; the old and new version numbers do not
        // change what happens.
        db.execSQL("DROP TABLE IF EXISTS SubCategory");
        onCreate(db);
    }
}
