/*
 * Checks the rating prompt shown when Back is pressed on home. back presses Back through the
 * dispatcher, idles the looper, and returns the dialog of the fragment found under the empty tag,
 * or null when no such fragment was added. One test follows the rate button to the store page; the
 * other chooses never and then starts the activity again to see Back finish it without a dialog.
 */
package com.gardaren.funjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    private static AlertDialog back(MainActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup uses an empty tag, so it finds the dialog only while the activity shows it
        // under that same empty tag.
        DialogFragment rate = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        return rate == null ? null : (AlertDialog) rate.getDialog();
    }

    @Test
    public void backOnHomeAsksToRateAndRateOpensTheStorePage() throws Exception {
        MainActivity activity = AppHost.start().get();

        AlertDialog dialog = back(activity);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("market://details?id=com.gardaren.funjokes",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void afterDontAskAgainBackClosesTheActivity() throws Exception {
        MainActivity activity = AppHost.start().get();
        back(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isDontAskAgain", false));

        // The second start reads isDontAskAgain from the same default preferences, which persist
        // within the test, so Back finishes at once and no dialog fragment is found.
        MainActivity next = AppHost.start().get();

        assertNull(back(next));
        assertTrue(next.isFinishing());
    }
}
