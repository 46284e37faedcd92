/*
 * Builds one view model per call from the next item of a fixed category. The content language and
 * the unread-only setting are read from shared preferences once, in the constructor, so changing
 * them later has no effect on an existing generator. Each call passes the stored id to
 * DataManager, stores the returned item's id, and then adds the category total and the item's
 * position in it. A null from the data layer returns null and leaves the stored id unchanged.
 */
package com.gardaren.funjokes.ui.content.generator;

import android.app.Activity;

import com.gardaren.funjokes.data.DataManager;
import com.gardaren.funjokes.data.SharedPreferenceManager;
import com.gardaren.funjokes.data.model.Category;
import com.gardaren.funjokes.data.model.Content;
import com.gardaren.funjokes.data.model.Language;
import com.gardaren.funjokes.ui.content.ContentViewModel;

/**
 * Serves the content of one category in id order, passing the last shown id back to the data layer
 * with each request.
 */
public class CategoryGenerator implements ContentGenerator{
    /**
     * Last shown id, sent with each request; it is 0 until the first item is returned.
     */
    private long contentId = 0;
    private long categoryId;
    private DataManager dataManager;
    private SharedPreferenceManager srm;
    private boolean showOnlyUnreadContent;
    private Activity activity;
    private Language language;

    public CategoryGenerator(Activity activity, long categoryId){
        this.activity = activity;
        srm = new SharedPreferenceManager(activity);
        dataManager = DataManager.getInstance(activity.getApplicationContext());
        language = srm.getContentLanguage();
        showOnlyUnreadContent = srm.isShowOnlyUnreadContent();
        this.categoryId = categoryId;
    }
    @Override
    public ContentViewModel getNewContent() {
        Content content = dataManager.getNextFromCategory(language.getId(), categoryId, contentId, showOnlyUnreadContent);
        if(content == null){
            return  null;
        }
        else{
            Category category = content.getCategory();
            // Stored before the counts are read, so the next call continues from this item.
            contentId = content.getId();
            ContentViewModel contentViewModel = new ContentViewModel();
            contentViewModel.content = content;
            contentViewModel.category = content.getCategory();
            contentViewModel.subCategory = content.getSubCategory();
            // The total and the position use the same unread-only flag as the fetch, so both
            // describe the same set of items.
            contentViewModel.amountContentInCategory = dataManager.getAmountContentInCategory(category, showOnlyUnreadContent);
            contentViewModel.currentOrderContentInCatecory =
                    dataManager.getOrderContentInCategory(category, content, showOnlyUnreadContent);
            return contentViewModel;
        }
    }
}
