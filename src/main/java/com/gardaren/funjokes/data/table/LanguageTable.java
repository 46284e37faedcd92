/*
 * Defines the SQLite Language table, with an integer primary key, code, name, support value and
 * typeface, and creates or rebuilds it. The nested column constants give other database code one
 * place for the column names.
 */
package com.gardaren.funjokes.data.table;

import android.database.sqlite.SQLiteDatabase;

import com.gardaren.funjokes.utils.Logger;

/**
 * Declared final and made only of static members, so it is used without creating an instance.
 */
public final class LanguageTable {

    public static final String TABLE_NAME = "Language";

    public static class LanguageColumns {
        public static final String ID = "Id";
        public static final String CODE = "Code";
        public static final String NAME = "Name";
        public static final String SUPPORT = "Support";
        public static final String TYPEFACE = "TypeFace";
    }

    /**
     * Column order and types here mirror the fields of the Language model; a new field needs a
     * column added here as well.
     */
    public static void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + TABLE_NAME + " (");
        sb.append(LanguageColumns.ID + " INTEGER PRIMARY KEY, ");
        sb.append(LanguageColumns.CODE + " TEXT, ");
        sb.append(LanguageColumns.NAME + " TEXT, ");
        sb.append(LanguageColumns.SUPPORT + " INTEGER, ");
        sb.append(LanguageColumns.TYPEFACE + " TEXT ");
        sb.append(");");

        db.execSQL(sb.toString());

        Logger.i(Logger.LOG_TAG, "LanguageTable:onCreate sb=" + sb.toString());
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.i(Logger.LOG_TAG, "LanguageTable:onUpgrade  oldVersion=" + oldVersion + " newVersion=" + newVersion);
        // The table is dropped before onCreate runs so the CREATE statement does not meet an
        // existing table; all language rows are lost.
        db.execSQL("DROP TABLE IF EXISTS Language");
        onCreate(db);
    }
    
}
