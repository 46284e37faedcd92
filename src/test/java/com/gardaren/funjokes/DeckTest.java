/*
 * Drives MainActivity's card deck under Robolectric through the next button, touch drags, and the
 * share and favorite menu items, checking both what the top card shows and what reaches the
 * database. Each test starts the activity with AppHost.start, which copies the database first;
 * readCount sums read jokes over the English categories, and topPosition reads the adapter
 * position of the stack's last child. drag feeds a synthetic gesture and then idles the main
 * looper, so posted work has run before the assertions.
 */
package com.gardaren.funjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardaren.funjokes.data.DataManager;
import com.gardaren.funjokes.data.model.Category;
import com.gardaren.funjokes.data.model.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DeckTest {

    /**
     * Runs everything already queued on the main looper; the tests call it after each action so
     * posted callbacks have run before results are checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A Language with only id 16 set is enough for getAllCategoryByLanguage here; the sum is the
     * number of read English jokes across all categories.
     */
    private static int readCount(MainActivity activity) {
        Language english = new Language();
        english.setId(16);
        int read = 0;
        for (Category category : DataManager.getInstance(activity).getAllCategoryByLanguage(english)) {
            read += category.getCountReadedContent();
        }
        return read;
    }

    /**
     * The adapter position of the top card. The deck may hold the same joke twice in a row, so
     * the tests follow the position, not the text, to see that the top card moved on.
     */
    private static int topPosition(MainActivity activity) {
        RecyclerView stack = activity.findViewById(R.id.card_stack_view);
        return stack.getChildAdapterPosition(stack.getChildAt(stack.getChildCount() - 1));
    }

    private static void drag(MainActivity activity, float fromX, float toX) {
        View stack = activity.findViewById(R.id.card_stack_view);
        // The drag runs horizontally through the vertical middle of the stack, at whatever height
        // layout gave it.
        float y = stack.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Five moves split the distance evenly, 10 ms apart, e.g. from 0.9 to 0.1 of a 1000 px
        // width the x values are 740, 580, 420, 260 and 100, then UP at 60 ms.
        for (int step = 1; step <= 5; step++) {
            float x = fromX + (toX - fromX) * step / 5;
            stack.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    @Test
    public void nextAndSwipeBringNewCardsAndMarkTheLeavingOneRead() throws Exception {
        MainActivity activity = AppHost.start().get();
        String first = AppHost.topCardText(activity).getText().toString();
        assertTrue(first.length() > 0);
        TextView count = ((View) AppHost.topCardText(activity).getParent()).findViewById(R.id.tvContentCount);
        // The counter reads position/total; the first joke may be at any of the four places, so
        // only the total of 4 is pinned.
        assertTrue(count.getText().toString().matches("[1-4]/4"));
        int position = topPosition(activity);
        // The jokes that have left the top; a joke that leaves twice is marked read once.
        Set<String> left = new HashSet<>();

        activity.findViewById(R.id.fabNext).performClick();
        idle();
        left.add(first);
        // Next moves the top one place on and marks the leaving joke read, so exactly one read
        // joke is counted.
        assertEquals(position + 1, topPosition(activity));
        String second = AppHost.topCardText(activity).getText().toString();
        assertEquals(1, readCount(activity));

        int width = activity.findViewById(R.id.card_stack_view).getWidth();
        // A short drag from the middle to 0.4 of the width is expected not to swipe: the position
        // and the text both stay the same.
        drag(activity, width * 0.5f, width * 0.4f);
        assertEquals(position + 1, topPosition(activity));
        assertEquals(second, AppHost.topCardText(activity).getText().toString());

        // A long right-to-left drag swipes the card away; the read count is compared with the
        // distinct jokes that left, since the same joke may have left twice.
        drag(activity, width * 0.9f, width * 0.1f);
        left.add(second);
        assertEquals(position + 2, topPosition(activity));
        assertEquals(left.size(), readCount(activity));
    }

    @Test
    public void leavingCardStaysUnreadWhenMarkOnOpenIsOff() throws Exception {
        // commit writes synchronously before the activity starts, so the deck reads the switch as
        // off from its first card.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("keySettingMarkContentAsReadOnOpen", false).commit();
        MainActivity activity = AppHost.start().get();

        activity.findViewById(R.id.fabNext).performClick();
        idle();

        // With marking on open off, leaving a card by next records nothing as read.
        assertEquals(0, readCount(activity));
    }

    @Test
    public void shareSendsTheTopJoke() throws Exception {
        MainActivity activity = AppHost.start().get();

        // The share item starts a plain-text ACTION_SEND whose extra is HTML; parsing it back must
        // give the top card's visible text.
        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(AppHost.topCardText(activity).getText().toString(),
                Html.fromHtml(sent.getStringExtra(Intent.EXTRA_TEXT)).toString());
    }

    @Test
    public void favoriteFlipsAndSavesTheFlagOfTheTopJoke() throws Exception {
        MainActivity activity = AppHost.start().get();
        ImageView star = ((View) AppHost.topCardText(activity).getParent()).findViewById(R.id.imgBntFavorite);

        // The first tap marks the top joke favorite, so the star switches drawable and the
        // favorites cursor's first row holds that joke; the second tap reverses both.
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        idle();

        assertEquals(R.drawable.favorite, shadowOf(star.getDrawable()).getCreatedFromResId());
        Cursor favorites = DataManager.getInstance(activity).getFavoriteCursor();
        assertTrue(favorites.moveToFirst());
        assertEquals(AppHost.topCardText(activity).getText().toString(),
                Html.fromHtml(favorites.getString(favorites.getColumnIndex("Content"))).toString());

        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        idle();
        assertEquals(R.drawable.not_favorite, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals(0, DataManager.getInstance(activity).getFavoriteCursor().getCount());
    }

    @Test
    public void deckGoesOnAfterTheActivityStartsAgain() throws Exception {
        ActivityController<MainActivity> controller = AppHost.start();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.fabNext).performClick();
        idle();
        activity.findViewById(R.id.fabNext).performClick();
        idle();
        int position = topPosition(activity);

        // Pausing, stopping and restarting the same activity instance must keep the deck where it
        // was, and next must still advance by exactly one.
        controller.pause().stop().restart().start().resume();
        idle();

        assertTrue(AppHost.topCardText(activity).getText().length() > 0);
        assertEquals(position, topPosition(activity));
        activity.findViewById(R.id.fabNext).performClick();
        idle();
        assertEquals(position + 1, topPosition(activity));
    }
}
