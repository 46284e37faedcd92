/*
 * Checks that values chosen on the settings screen reach the home deck. navigate moves the nav
 * controller and idles; choose opens settings, finds the list on the shown preferences fragment,
 * applies a value the way the list's dialog does, and returns home so the deck is rebuilt;
 * topCardLanguage reads the language code held by the top card's view holder. The tests cover
 * switching content to Polish, English content on a German device, and the font size of a new
 * card.
 */
package com.gardaren.funjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardaren.funjokes.ui.content.ContentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void navigate(MainActivity activity, int destination) {
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(destination);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens settings and picks a value of a list as a person does in its dialog. */
    private static ListPreference choose(MainActivity activity, String key, String value) {
        navigate(activity, R.id.nav_settings);
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        ListPreference list = settings.findPreference(key);
        // setValue runs only when the change listener accepts the value, as in the dialog, and
        // stores it in shared preferences, where SettingsFragment's listener acts on a language
        // change.
        if (list.callChangeListener(value)) {
            list.setValue(value);
        }
        navigate(activity, R.id.nav_home);
        return list;
    }

    private static String topCardLanguage(MainActivity activity) {
        TextView text = AppHost.topCardText(activity);
        return ((ContentView) ((RecyclerView) activity.findViewById(R.id.card_stack_view))
                .findContainingViewHolder(text)).contentLanguageCode;
    }

    @Test
    public void choosingPolskiThenHomeShowsAPolishJoke() throws Exception {
        MainActivity activity = AppHost.start().get();

        // "46" is the stored id of the entry listed as Polski; after returning home the top card's
        // code is pl.
        ListPreference languages = choose(activity, "keySettingContentLanguage", "46");

        assertTrue(Arrays.asList(languages.getEntries()).contains("Polski"));
        assertEquals("pl", topCardLanguage(activity));
    }

    @Test
    @Config(qualifiers = "de")
    public void anotherDeviceLanguageShowsEnglishJokes() throws Exception {
        MainActivity activity = AppHost.start().get();

        assertEquals("en", topCardLanguage(activity));
    }

    @Test
    public void chosenFontSizeReachesANewCard() throws Exception {
        MainActivity activity = AppHost.start().get();

        choose(activity, "keySettingFontSize", "26");

        // The expected size converts 26 sp to pixels with the activity's display metrics, e.g. at
        // density 1 and font scale 1 it is 26 px; the check allows 0.01 px of difference.
        float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26,
                activity.getResources().getDisplayMetrics());
        assertEquals(expected, AppHost.topCardText(activity).getTextSize(), 0.01f);
    }
}
