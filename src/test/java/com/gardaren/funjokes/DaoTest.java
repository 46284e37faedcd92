/*
 * Exercises DataManager queries against a fresh copy of the bundled database made before each
 * test. mark loads a joke, sets its read counter and favorite flag and writes it back, so every
 * test arranges its state only through updateContent. The tests cover category counts per
 * language, how the only-unread flag narrows counts, positions and random picks, and stepping
 * forward by id through a category or the favorites until null.
 */
package com.gardaren.funjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gardaren.funjokes.data.DataConstants;
import com.gardaren.funjokes.data.DataManager;
import com.gardaren.funjokes.data.model.Category;
import com.gardaren.funjokes.data.model.Content;
import com.gardaren.funjokes.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The rules the deck rests on, over the English database: category 161 holds jokes 16001-16004.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private DataManager dataManager;
    private Category animals;

    /**
     * The folder link comes first, so the copy made by InitializeDB is found at the path
     * SQLiteOpenHelper opens.
     */
    @Before
    public void copyDatabase() throws Exception {
        AppHost.linkDataFolder();
        DataConstants.init();
        Utils.InitializeDB();
        dataManager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        animals = dataManager.getCategory(161);
    }

    /**
     * readed is an int, not a flag; the first test shows a value of 2 counted as read just as 1
     * is.
     */
    private void mark(long id, int readed, boolean favorite) {
        Content content = dataManager.getContent(id);
        content.setReaded(readed);
        content.setFavorite(favorite);
        dataManager.updateContent(content);
    }

    @Test
    public void categoriesOfALanguageCountAllAndReadJokes() {
        mark(16001, 1, false);
        mark(16002, 2, false);

        List<Category> categories = dataManager.getAllCategoryByLanguage(dataManager.getLanguage(16));

        // Language 16 has three categories with Animals first; 16001 marked 1 and 16002 marked 2
        // give a read count of 2, while the second category stays at 0.
        assertEquals(3, categories.size());
        assertEquals("Animals", categories.get(0).getName());
        assertEquals(4, categories.get(0).getCountAllContent());
        assertEquals(2, categories.get(0).getCountReadedContent());
        assertEquals(0, categories.get(1).getCountReadedContent());
    }

    @Test
    public void onlyUnreadLeavesReadJokesOutOfCountsOrderAndRandomPicks() {
        mark(16002, 1, false);

        // With 16002 read, Animals holds 4 jokes in all and 3 unread; 16003 is third by id among
        // all, but second once the read 16002 is skipped.
        assertEquals(4, dataManager.getAmountContentInCategory(animals, false));
        assertEquals(3, dataManager.getAmountContentInCategory(animals, true));
        assertEquals(3, dataManager.getOrderContentInCategory(animals, dataManager.getContent(16003), false));
        assertEquals(2, dataManager.getOrderContentInCategory(animals, dataManager.getContent(16003), true));

        // Jokes 16001 to 16012 are all marked read except 16007, so the only unread pick for
        // language 16 is 16007; once it is read too the pick is null.
        for (long id = 16001; id <= 16012; id++) {
            mark(id, id == 16007 ? 0 : 1, false);
        }
        assertEquals(16007, dataManager.getRandomContent(16, true).getId());
        mark(16007, 1, false);
        assertNull(dataManager.getRandomContent(16, true));
    }

    @Test
    public void categoryAndFavoritesStepForwardByIdAndEndInNull() {
        mark(16002, 1, false);
        // Starting from id 0, each call returns the next unread joke above the current id,
        // skipping the read 16002, and null after the last one.
        long[] expected = {16001, 16003, 16004};
        long current = 0;
        for (long id : expected) {
            current = dataManager.getNextFromCategory(16, 161, current, true).getId();
            assertEquals(id, current);
        }
        assertNull(dataManager.getNextFromCategory(16, 161, current, true));

        mark(16009, 0, true);
        mark(16003, 0, true);
        // Favorites are stepped through by id, not by the order they were marked: 16009 was marked
        // first, yet 16003 comes first from id 0.
        assertEquals(16003, dataManager.getContentFromFavorite(0).getId());
        assertEquals(16009, dataManager.getContentFromFavorite(16003).getId());
        assertNull(dataManager.getContentFromFavorite(16009));
    }
}
