package com.gardaren.funjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.gardaren.funjokes.data.DataConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstStartCopiesTheDatabaseBehindAProgressDialogThenOpensHome() throws Exception {
        AppHost.linkDataFolder();
        DataConstants.init();
        assertFalse(new File(DataConstants.DATABASE_PATH).exists());

        MainActivity activity = AppHost.start().get();

        assertEquals("funjokes16.db", DataConstants.DATABASE_NAME);
        assertTrue(activity.getDatabasePath("funjokes16.db").exists());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals("Jokes", activity.toolbar.getTitle().toString());
        assertTrue(AppHost.topCardText(activity).getText().length() > 0);
    }

    @Test
    public void laterStartOpensHomeWithAJoke() throws Exception {
        AppHost.start();

        MainActivity activity = AppHost.start().get();

        assertTrue(AppHost.topCardText(activity).getText().length() > 0);
    }

    @Test
    public void screensEventsAndUncaughtExceptionsReachAnalytics() throws Exception {
        AppHost.start();
        assertTrue(logged("FirebaseAnalytics", "screen ContentDeckFragment"));
        assertTrue(logged("FlurryAgent", "event screen_ContentDeckFragment"));

        Bundle params = new Bundle();
        params.putString("joke", "16001");
        App.getInstance().sendEvent("share", params);
        assertTrue(logged("FirebaseAnalytics", "event share"));
        assertTrue(logged("FlurryAgent", "event share {joke=16001}"));

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("card lost"));
        assertTrue(logged("gardaren.App", "card lost"));
        assertEquals("card lost", ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).throwable.getMessage());
        assertTrue(logged("FlurryAgent", "error java.lang.IllegalStateException"));
    }
}
