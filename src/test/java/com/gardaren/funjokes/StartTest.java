package com.gardaren.funjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.gardaren.funjokes.data.DataConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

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
        List<Runnable> copy = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(copy::add);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Back while the copy runs does nothing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        copy.get(0).run();
        AppHost.waitForDatabase(activity);

        assertEquals("funjokes16.db", DataConstants.DATABASE_NAME);
        assertTrue(activity.getDatabasePath("funjokes16.db").exists());
        assertFalse(progress.isShowing());
        assertEquals("Jokes", activity.toolbar.getTitle().toString());
        assertTrue(AppHost.topCardText(activity).getText().length() > 0);
    }

    @Test
    public void copyThatCannotWriteTheDatabaseShowsTheError() throws Exception {
        AppHost.linkDataFolder();
        // A file where the databases folder belongs makes the copy fail.
        Path databases = RuntimeEnvironment.getApplication().getDataDir().toPath().resolve("databases");
        Files.delete(databases);
        Files.createFile(databases);

        AppHost.waitForDatabase(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertEquals("Error inizilization...", ShadowToast.getTextOfLatestToast());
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

        // As on a phone, a default handler that ends the process is in place when the app starts.
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        App.getInstance().onCreate();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("card lost"));
        assertTrue(logged("gardaren.App", "card lost"));
        assertEquals("card lost", ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).throwable.getMessage());
        assertTrue(logged("FlurryAgent", "error java.lang.IllegalStateException"));
        assertEquals("card lost", handedOn.get(0).getMessage());
    }
}
