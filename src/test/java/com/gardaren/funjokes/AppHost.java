package com.gardaren.funjokes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Does the host's part of a start under Robolectric, for Launch and the tests alike.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * On a phone <data>/data/com.gardaren.funjokes, where DataConstants puts the database, is the
     * app's data folder, where SQLiteOpenHelper opens it; under Robolectric the two differ, so the
     * first is linked to the second.
     */
    public static void linkDataFolder() throws IOException {
        Path appData = RuntimeEnvironment.getApplication().getDataDir().toPath();
        // SQLiteOpenHelper looks in the databases folder under the data folder, so it must exist
        // before the copy.
        Files.createDirectories(appData.resolve("databases"));
        Path link = Environment.getDataDirectory().toPath().resolve("data").resolve(com.gardaren.funjokes.data.DataConstants.APP_PACKAGE_NAME);
        Files.createDirectories(link.getParent());
        // A link left by an earlier test would make createSymbolicLink fail, so it is removed
        // first.
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, appData);
    }

    /**
     * Starts MainActivity as Android does and waits until the first-run copy of the database has
     * finished and home is shown.
     */
    public static ActivityController<MainActivity> start() throws Exception {
        linkDataFolder();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForDatabase(controller.get());
        return controller;
    }

    public static void waitForDatabase(MainActivity activity) throws InterruptedException {
        // Waits at most 500 × 10 ms = 5 s. On timeout it goes on without failing, and the test's
        // own checks catch it.
        for (int i = 0; i < 500 && !activity.isDBCopy; i++) {
            Thread.sleep(10);
            // Each round runs what was posted to the main thread, so the copy's end can be seen.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs whatever was posted after isDBCopy turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the card on top of the deck; the top card is the last child of the stack.
     */
    public static TextView topCardText(MainActivity activity) {
        ViewGroup stack = activity.findViewById(R.id.card_stack_view);
        return stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.contentText);
    }
}
