/*
 * Defines the SQLite Content table, holding the columns that mirror the Content model: an integer
 * primary key, language, category and sub-category ids, the name, and favourite and read values.
 * onCreate runs the CREATE statement built from the column constants; onUpgrade discards the table
 * and recreates it.
 */
package com.gardaren.funjokes.data.table;

import android.database.sqlite.SQLiteDatabase;

import com.gardaren.funjokes.utils.Logger;

public class ContentTable {
    public static final String TABLE_NAME = "Content";

	public static class ContentColumns {
		public static final String ID = "Id";
		public static final String LANGUAGEID = "LanguageId";
        public static final String CATEGORYID = "CategoryId";
        public static final String SUBCATEGORYID = "SubCategoryId";
        public static final String NAME = "Name";
        /**
         * SQLite has no boolean column type, so the favourite flag is stored as an INTEGER and
         * must be turned into the model's boolean when rows are read and written.
         */
        public static final String ISFAVORITE = "isFavorite";
        public static final String ISREADED = "isReaded";
	}
	
	public static void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE_NAME + " (");
        sb.append(ContentColumns.ID + " INTEGER PRIMARY KEY, ");
        sb.append(ContentColumns.LANGUAGEID + " INTEGER, ");
        sb.append(ContentColumns.CATEGORYID + " INTEGER, ");
        sb.append(ContentColumns.SUBCATEGORYID + " INTEGER, ");
        sb.append(ContentColumns.NAME + " TEXT, ");
        sb.append(ContentColumns.ISFAVORITE + " INTEGER, ");
        sb.append(ContentColumns.ISREADED + " INTEGER ");
        sb.append(");");

        // The statement fails if a Content table already exists, so it is only meant for a fresh
        // database or after the drop in onUpgrade.
        db.execSQL(sb.toString());

        Logger.i(Logger.LOG_TAG, "ContentTable:onCreate sb=" + sb.toString());
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.i(Logger.LOG_TAG, "ContentTable:onUpgrade  oldVersion=" + oldVersion + " newVersion=" + newVersion);
        // The dropped table name matches TABLE_NAME; every stored row, favourites and read values
        // included, is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS Content");
        onCreate(db);
    }
}
