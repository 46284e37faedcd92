/*
 * Holds the asset path and the on-device path of the joke database. These are mutable statics that
 * init rewrites from the content-language setting. The language id selects one pair of files: 49
 * gives db/funjokes49.zip and funjokes49.db. init must run before an OpenHelper is built, because
 * the helper opens whatever DATABASE_NAME holds at that moment.
 */
package com.gardaren.funjokes.data;

import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.gardaren.funjokes.App;

import java.util.Locale;

public class DataConstants {

    private final static String LOG_TAG = DataConstants.class.getName();

    public final static String APP_PACKAGE_NAME = "com.gardaren.funjokes";

    public static String DATABASE_ASSETS_PATH_ZIP = "db/funjokes16.zip";

    public static String DATABASE_NAME = "funjokes16.db";

    public static String DATABASE_PATH = Environment.getDataDirectory()+"/data/"+APP_PACKAGE_NAME+"/databases/"+DATABASE_NAME;

    /**
     * This is computed when the class loads, through App.getInstance(). The class must therefore
     * not be touched before the Application object exists.
     */
    public static final String DATABASE_FOLDER = "/data/data/"+App.getInstance().getPackageName()+"/databases/";

    private DataConstants() {

    }

    public static boolean init() {
        // Unmatched locales fall back to English, as SharedPreferenceManager does.
        long contentLanguage = 16;
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("ru")) {
            contentLanguage =  49;
        }
        else if (lang.equals("pl")) {
            contentLanguage =  46;
        }
        else if (lang.equals("es")) {
            contentLanguage =  53;
        }
        else if (lang.equals("en")) {
            contentLanguage = 16;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance().getApplicationContext());
        // The stored setting wins over the locale default. It is stored as text and parsed, so a
        // non-numeric value throws NumberFormatException.
        long settingContentLanguage = Integer.parseInt(sp.getString(SharedPreferenceManager.keySettingContentLanguage, String.valueOf(contentLanguage)));
        Log.i(LOG_TAG, "init() settingContentLanguage=" + settingContentLanguage);

        DATABASE_ASSETS_PATH_ZIP = "db/funjokes" + settingContentLanguage + ".zip";
        String databaseFile = "funjokes"+settingContentLanguage+".db";
        DATABASE_PATH = Environment.getDataDirectory()+"/data/"+APP_PACKAGE_NAME+"/databases/"+databaseFile;


        // The comparison is with the name held before this call. The first call after start
        // returns false only when the setting is 16, which matches the initial funjokes16.db.
        // Later calls return true only after the language setting changes.
        boolean wasChangeFile = !databaseFile.equals(DATABASE_NAME);
        Log.i(LOG_TAG, "init() DATABASE_PATH=" + DATABASE_PATH);
        Log.i(LOG_TAG, "init() databaseFile=" + databaseFile);
        Log.i(LOG_TAG, "init() wasChange=" + wasChangeFile);

        DATABASE_NAME = databaseFile;

        return wasChangeFile;
    }

}
