/*
 * SQLiteOpenHelper for the joke database; it reads the file name from DataConstants.DATABASE_NAME
 * when constructed. When no file exists, onCreate builds the language, category, subcategory and
 * content tables in that order. A version change is passed to each table class in the same order.
 * Each writable open turns on foreign key enforcement and logs what SQLite reports back.
 */
package com.gardaren.funjokes.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.gardaren.funjokes.data.table.CategoryTable;
import com.gardaren.funjokes.data.table.ContentTable;
import com.gardaren.funjokes.data.table.LanguageTable;
import com.gardaren.funjokes.data.table.SubCategoryTable;
import com.gardaren.funjokes.utils.Logger;

public class OpenHelper extends SQLiteOpenHelper {
    private final static String LOG_TAG = OpenHelper.class.getName();

    /**
     * SQLiteOpenHelper compares this number with the version stored in the file. Raising it makes
     * existing files go through onUpgrade when they are next opened.
     */
    private static final int DATABASE_VERSION = 1;

    OpenHelper(Context context) {
        // The name is captured once. A later DataConstants.init does not retarget a helper that
        // already exists.
        super(context, DataConstants.DATABASE_NAME, null, DATABASE_VERSION);

        Log.i(LOG_TAG, "OpenHelper() DATABASE_NAME="+DataConstants.DATABASE_NAME);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
            Cursor c = db.rawQuery("PRAGMA foreign_keys", null);
            if (c.moveToFirst()) {
                int result = c.getInt(0);
                Logger.i(Logger.LOG_TAG, "OpenHelper:onOpen SQLite foreign key support (1 is on, 0 is off): " + result);
            } else {
                Logger.i(Logger.LOG_TAG, "OpenHelper:onOpen SQLite foreign key support NOT AVAILABLE");
            }

            // The cursor is used only for the log line, so it is closed right away.
            if (!c.isClosed()) {
                c.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        Logger.i(Logger.LOG_TAG, "DataHelper.OpenHelper onCreate creating database "+ DataConstants.DATABASE_NAME);

        LanguageTable.onCreate(db);
        CategoryTable.onCreate(db);
        SubCategoryTable.onCreate(db);
        ContentTable.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Each table class receives both version numbers and decides what to change.
        Logger.i(Logger.LOG_TAG, "SQLiteOpenHelper onUpgrade - oldVersion:" + oldVersion +" newVersion:" + newVersion);

        LanguageTable.onUpgrade(db, oldVersion, newVersion);
        CategoryTable.onUpgrade(db, oldVersion, newVersion);
        SubCategoryTable.onUpgrade(db, oldVersion, newVersion);
        ContentTable.onUpgrade(db, oldVersion, newVersion);
    }

}
