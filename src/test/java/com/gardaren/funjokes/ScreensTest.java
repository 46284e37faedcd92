/*
 * Walks the drawer navigation and the two list screens that open a deck. open performs a drawer
 * menu item and lets the main looper run through a second of its clock; the text helpers read a
 * TextView in a row, the top card's counter, and a joke's HTML as plain text, the form the cards
 * display. The tests check each destination's id and title, that tapping a category opens its
 * unread jokes in id order, and that tapping a favorite opens the deck at that joke and then steps
 * to the next favorite.
 */
package com.gardaren.funjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.gardaren.funjokes.data.DataManager;
import com.gardaren.funjokes.data.model.Content;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static void open(MainActivity activity, int destination) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(destination, 0);
        // idleFor moves the looper's clock forward, so messages delayed within that second also
        // run, which a plain idle would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String cardCount(MainActivity activity) {
        return text((View) AppHost.topCardText(activity).getParent(), R.id.tvContentCount);
    }

    private static String plain(Content content) {
        // Content holds its text as HTML while cards show it parsed, so every comparison goes
        // through Html.fromHtml.
        return Html.fromHtml(content.getName()).toString();
    }

    @Test
    public void drawerAndToolbarButtonMoveBetweenTheScreens() throws Exception {
        MainActivity activity = AppHost.start().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Every ImageButton child of the toolbar is clicked, the navigation icon among them, which
        // opens the drawer.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        // Robolectric draws no frames, so the drawer's slide is settled by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll advances the drawer's settling, which would otherwise wait for a drawn
        // frame.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The two arrays are index-aligned: each destination id is paired with the toolbar title
        // expected there, ending back on home, whose title is Jokes.
        int[] destinations = {R.id.nav_category, R.id.nav_favorite, R.id.nav_settings, R.id.nav_home};
        String[] titles = {"Categories", "Favorites", "Settings", "Jokes"};
        for (int i = 0; i < destinations.length; i++) {
            open(activity, destinations[i]);
            assertEquals(destinations[i],
                    Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
            assertEquals(titles[i], activity.toolbar.getTitle().toString());
        }
    }

    @Test
    public void categoryTapOpensItsDeckInIdOrder() throws Exception {
        MainActivity activity = AppHost.start().get();
        DataManager dataManager = DataManager.getInstance(activity);
        // 16002 is marked read before the list is built, so the Animals row already shows one read
        // of four.
        Content read = dataManager.getContent(16002);
        read.setReaded(1);
        dataManager.updateContent(read);

        open(activity, R.id.nav_category);
        RecyclerView list = activity.findViewById(R.id.categoryRecyclerView);
        assertEquals(3, list.getChildCount());
        View animals = list.getChildAt(0);
        assertEquals("Animals", text(animals, R.id.tvCategoryItem));
        // The row's count reads read / all, e.g. 1 / 4 here with only 16002 read.
        assertEquals("1 / 4", text(animals, R.id.tvContentCountItem));

        animals.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The deck opened from a category keeps the Categories title, and its first card is the
        // lowest id, 16001.
        assertEquals("Categories", activity.toolbar.getTitle().toString());
        assertEquals(plain(dataManager.getContent(16001)), AppHost.topCardText(activity).getText().toString());
        activity.findViewById(R.id.fabNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The read joke 16002 is left out, and the counts are those of the unread ones.
        assertEquals(plain(dataManager.getContent(16003)), AppHost.topCardText(activity).getText().toString());
        // 2/3 is the second of the three unread jokes.
        assertEquals("2/3", cardCount(activity));
    }

    @Test
    public void favoriteTapOpensTheDeckAtThatJokeThenStepsThroughFavorites() throws Exception {
        MainActivity activity = AppHost.start().get();
        DataManager dataManager = DataManager.getInstance(activity);
        // Jokes from two categories are marked, so the favorites list holds two rows labelled with
        // their categories: Animals for 16001, Work for 16005.
        for (long id : new long[] {16001, 16005}) {
            Content content = dataManager.getContent(id);
            content.setFavorite(true);
            dataManager.updateContent(content);
        }

        open(activity, R.id.nav_favorite);
        RecyclerView list = activity.findViewById(R.id.favoriteRecyclerView);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Animals", text(first, R.id.favorite_category_item_text));
        assertEquals("Work", text(list.getChildAt(1), R.id.favorite_category_item_text));

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The deck opened from favorites keeps the Favorites title, starts at the tapped joke, and
        // next moves to the following favorite by id, 16005.
        assertEquals("Favorites", activity.toolbar.getTitle().toString());
        assertEquals(plain(dataManager.getContent(16001)), AppHost.topCardText(activity).getText().toString());
        activity.findViewById(R.id.fabNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(plain(dataManager.getContent(16005)), AppHost.topCardText(activity).getText().toString());
    }
}
