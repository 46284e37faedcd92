package com.gardaren.funjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.yandex.translate.TranslateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {

    private HttpServer server;

    @Before
    public void startService() throws Exception {
        server = TranslateServer.start(0);
        System.setProperty("translate.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopService() {
        server.stop(0);
        System.clearProperty("translate.url");
    }

    /** Selects the card's first word, forwards or backwards, and picks Translate in the selection menu. */
    private static String translateFirstWord(MainActivity activity, boolean backwards) throws InterruptedException {
        TextView text = AppHost.topCardText(activity);
        String word = text.getText().toString().split("[ ,.:?!]")[0];
        Selection.setSelection((Spannable) text.getText(), backwards ? word.length() : 0);
        Selection.extendSelection((Spannable) text.getText(), backwards ? 0 : word.length());
        text.getCustomSelectionActionModeCallback()
                .onActionItemClicked(null, new RoboMenuItem(R.id.menu_item_google_translate));
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return word;
    }

    @Test
    @Config(qualifiers = "de")
    public void translateShowsTheServiceAnswerForTheSelection() throws Exception {
        MainActivity activity = AppHost.start().get();

        String word = translateFirstWord(activity, false);

        assertEquals("[en-de] " + word, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        translateFirstWord(activity, true);
        assertEquals("[en-de] " + word, ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "de")
    public void withoutNetworkTheToastSaysSo() throws Exception {
        MainActivity activity = AppHost.start().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }

        translateFirstWord(activity, false);

        assertEquals(activity.getString(R.string.message_no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingHappensWhenTheJokeIsInTheDeviceLanguage() throws Exception {
        MainActivity activity = AppHost.start().get();

        translateFirstWord(activity, false);

        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
