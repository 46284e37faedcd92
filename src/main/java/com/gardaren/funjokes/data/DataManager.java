/*
 * Data layer over the SQLite joke database. It opens one writable connection through OpenHelper
 * and hands language, category and content calls to three DAOs that share that connection. Every
 * getInstance call builds a new manager and a new helper on the file DATABASE_NAME names at that
 * moment. A language change therefore reaches only managers created after DataConstants.init has
 * run. close releases the helper and its connection.
 */
package com.gardaren.funjokes.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardaren.funjokes.data.dao.CategoryDao;
import com.gardaren.funjokes.data.dao.ContentDao;
import com.gardaren.funjokes.data.dao.LanguageDao;
import com.gardaren.funjokes.data.model.Category;
import com.gardaren.funjokes.data.model.Content;
import com.gardaren.funjokes.data.model.Language;

import java.util.List;

public class DataManager {

    private final static String LOG_TAG = DataManager.class.getName();

    private Context context;
    private OpenHelper openHelper;
    private SQLiteDatabase db;

    LanguageDao languageDao;
    CategoryDao categoryDao;
    ContentDao contentDao;

    private static DataManager instance;

    /**
     * creates a new data manager on every call
     */
    public static synchronized DataManager getInstance(Context context){
        return new DataManager(context);
    }

    private DataManager(Context context) {
        this.context = context;
        openHelper = new OpenHelper(this.context);
        // Opening happens in the constructor. If the file is missing, this runs
        // OpenHelper.onCreate. Each writable open also runs onOpen, which turns on foreign keys.
        // Opening can throw SQLiteException.
        db = openHelper.getWritableDatabase();
        // All three DAOs share this single handle, so closing the helper ends the connection for
        // all of them.
        languageDao = new LanguageDao(db);
        categoryDao = new CategoryDao(db);
        contentDao = new ContentDao(db);

    }

    public void close(){
        // After this, none of the DAOs can be used.
        if(openHelper!=null) openHelper.close();
    }

    ////////////// Language ////
    public List<Language> getSupportedLanguages() {
        return languageDao.getSupported();
    }

    public void saveLanguage(Language l) {
        languageDao.save(l);
    }

    public void updateLanguage(Language l) {
        languageDao.update(l);
    }

    public void deleteLanguage(Language l) {
        languageDao.delete(l);
    }

    public Language getLanguage(long language_id) {
        return languageDao.get(language_id);
    }

    //////////////// Category //////
    public Category getFirstInCategory(Language l) {
        return categoryDao.getFirstInCategory(l);
    }

    public Category getCategory(long category_id) {
        return categoryDao.get(category_id);
    }

    public List<Category> getAllCategoryByLanguage(Language l) {
        return categoryDao.getAllByLanguage(l);
    }

    /////////////// Content //////
    public void updateContent(Content c) {
        contentDao.update(c);
    }

    public Content getContent(long content_id) {
        return contentDao.get(content_id);
    }

    /**
     * isOnlyNotRead is passed through unchanged. ContentDao decides how it filters the count.
     */
    public int getAmountContentInCategory(Category category, boolean isOnlyNotRead) {
        return contentDao.getAmountContentInCategory(category, isOnlyNotRead);
    }
    public int getOrderContentInCategory(Category category, Content content, boolean isOnlyNotRead) {
        return contentDao.getOrderContentInCategory(category, content, isOnlyNotRead);
    }
    public Cursor getFavoriteCursor() {
        // Returns a Cursor on this manager's connection. The caller must close the cursor, and
        // read it before closing the manager.
        return contentDao.getFavoriteCursor();
    }

    public Content getRandomContent(long language_id, boolean isOnlyNotRead) {
        return contentDao.getRandomContent(language_id, isOnlyNotRead);
    }

    /**
     * from_content_id is the starting point within the category. ContentDao decides which content
     * comes next.
     */
    public Content getNextFromCategory(long language_id, long category_id, long from_content_id, boolean isOnlyNotRead) {
        return contentDao.getNextFromCategory(language_id, category_id, from_content_id, isOnlyNotRead);
    }

    public Content getContentFromFavorite(long content_id) {
        return contentDao.getContentFromFavorite(content_id);
    }

}
