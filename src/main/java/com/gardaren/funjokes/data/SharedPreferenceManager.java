/*
 * Reads user settings from the default SharedPreferences: the font size, two reading flags and the
 * content language. To resolve the content language, it seeds the saved setting from the device
 * locale once, then looks the id up through a new DataManager and returns the Language row.
 * keySettingContentLanguage is the same key DataConstants.init reads.
 */
package com.gardaren.funjokes.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gardaren.funjokes.data.model.Language;

import java.util.Locale;

public class SharedPreferenceManager {
    private final static String LOG_TAG = SharedPreferenceManager.class.getName();

    private DataManager dataManager;
    private Context context;

    SharedPreferences sp;

    static final String keyFirstLanguageCodeRequest = "keyFirstLanguageCodeRequest";
    public final static String keySettingContentLanguage = "keySettingContentLanguage";
    static final String keySettingShowOnlyUnreadContent = "keySettingShowOnlyUnreadContent";
    static final String keySettingMarkContentAsReadOnOpen = "keySettingMarkContentAsReadOnOpen";
    static final String keySettingFontSize = "keySettingFontSize";

    public SharedPreferenceManager(Context context) {
        this.context = context;
        sp = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public int getFontSize() {
        // The font size is stored as text, for example "18", and then parsed. A non-numeric value
        // throws NumberFormatException.
        String fontSize = sp.getString(keySettingFontSize, "18");
        return Integer.parseInt(fontSize);
    }

    public boolean isShowOnlyUnreadContent() {
        // Both reading flags default to true while unset.
        return sp.getBoolean(keySettingShowOnlyUnreadContent, true);
    }

    public boolean isMarkContentAsReadOnOpen() {
        return sp.getBoolean(keySettingMarkContentAsReadOnOpen, true);
    }

    /**
     * Returns the content language from settings, seeding it on first call from the device locale;
     * other locales use 16, as DataConstants does.
     */
    public Language getContentLanguage() {
        long default_language_id = 16;
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("ru")) {
            default_language_id	= 49;
            // Only ru, pl and es seed the setting. For en and other locales the key stays unset
            // and is read with the default 16.
            saveDefaultLanguageCode(default_language_id);
        }
        else if (lang.equals("pl")) {
            default_language_id	= 46;
            saveDefaultLanguageCode(default_language_id);
        }
        else if (lang.equals("es")) {
            default_language_id	= 53;
            saveDefaultLanguageCode(default_language_id);
        }

        String languageId = sp.getString(keySettingContentLanguage, String.valueOf(default_language_id));
        // Parsed as an int and widened to long.
        long language_id = Integer.parseInt(languageId);

        // This opens a new DataManager on the file DataConstants currently names, so the lookup
        // reads that language's database.
        dataManager = DataManager.getInstance(this.context.getApplicationContext());
        Language language = dataManager.getLanguage(language_id);

        return language;
    }

    private void saveDefaultLanguageCode(long language_id) {
        boolean isFirstRequest = sp.getBoolean(keyFirstLanguageCodeRequest, true);
        // keyFirstLanguageCodeRequest turns false after the first write, so a language the user
        // picks later is never overwritten. For example, on a ru device the first call stores
        // "49", and if the user then picks 16, 16 stays. commit writes synchronously.
        if (isFirstRequest) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(keyFirstLanguageCodeRequest, false);
            editor.putString(keySettingContentLanguage, String.valueOf(language_id));
            editor.commit();
        }
    }
}
