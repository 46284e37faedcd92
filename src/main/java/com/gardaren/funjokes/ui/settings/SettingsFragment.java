/*
 * Inflates the preferences XML and fills the content-language list from the languages DataManager
 * supports, showing names and storing ids as strings. While the fragment is started it listens to
 * its shared preferences, registering in onStart and unregistering in onStop, so changes made
 * while it is stopped are not acted on here. A change to the content-language key reinitialises
 * the database, but only when DataConstants.init returns true.
 */
package com.gardaren.funjokes.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.gardaren.funjokes.App;
import com.gardaren.funjokes.R;
import com.gardaren.funjokes.data.DataConstants;
import com.gardaren.funjokes.data.DataManager;
import com.gardaren.funjokes.data.SharedPreferenceManager;
import com.gardaren.funjokes.data.model.Language;
import com.gardaren.funjokes.utils.Utils;

import java.util.List;

/**
 * Settings read by SharedPreferenceManager; a new content language switches the database file.
 */
public class SettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);

        List<Language> languages = DataManager.getInstance(requireContext().getApplicationContext()).getSupportedLanguages();
        // The two arrays stay index-aligned: entry i shows the name of language i and stores its
        // id as text, e.g. id 16 is stored as "16".
        CharSequence[] names = new CharSequence[languages.size()];
        CharSequence[] ids = new CharSequence[languages.size()];
        for (int i = 0; i < languages.size(); i++) {
            names[i] = languages.get(i).getName();
            ids[i] = String.valueOf(languages.get(i).getId());
        }
        ListPreference contentLanguage = findPreference(SharedPreferenceManager.keySettingContentLanguage);
        contentLanguage.setEntries(names);
        contentLanguage.setEntryValues(ids);
        // A null value means nothing has been stored under the key yet; writing the current
        // content language's id makes the list show a selection from the first open.
        if (contentLanguage.getValue() == null) {
            contentLanguage.setValue(String.valueOf(new SharedPreferenceManager(requireContext()).getContentLanguage().getId()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        App.getInstance().trackScreenName(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors onStart, so the listener is attached only
        // while the screen is started.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The screens opened next read the new language's database, copied on its first use.
        if (SharedPreferenceManager.keySettingContentLanguage.equals(key) && DataConstants.init()) {
            Utils.InitializeDB();
        }
    }
}
