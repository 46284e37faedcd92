/*
 * Steps through favorites from a chosen starting item. The first call loads exactly that item with
 * getContent. Each later call passes the id of the last returned item to getContentFromFavorite.
 * The firstCall flag fixes this order, so the item that was opened is shown first.
 */
package com.gardaren.funjokes.ui.content.generator;

import android.app.Activity;

import com.gardaren.funjokes.data.DataManager;
import com.gardaren.funjokes.data.SharedPreferenceManager;
import com.gardaren.funjokes.data.model.Category;
import com.gardaren.funjokes.data.model.Content;
import com.gardaren.funjokes.data.model.Language;
import com.gardaren.funjokes.ui.content.ContentViewModel;

public class FavoriteGenerator implements ContentGenerator{
    private long contentId = 0;
    private DataManager dataManager;
    private SharedPreferenceManager srm;
    private boolean showOnlyUnreadContent;
    private Activity activity;
    private Language language;
    private boolean firstCall = true;

    public FavoriteGenerator(Activity activity, long contentId){
        this.activity = activity;
        srm = new SharedPreferenceManager(activity);
        dataManager = DataManager.getInstance(activity.getApplicationContext());
        language = srm.getContentLanguage();
        showOnlyUnreadContent = srm.isShowOnlyUnreadContent();
        this.contentId = contentId;
    }
    @Override
    public ContentViewModel getNewContent() {
        Content content;
        // The flag is cleared even when getContent returns null, so a retry goes straight to
        // getContentFromFavorite with the same id.
        if(firstCall){
            content = dataManager.getContent(contentId);
            firstCall = false;
        }
        else content = dataManager.getContentFromFavorite(contentId);

        // On null, contentId stays at the last good id, so the next call asks again from the same
        // place.
        if(content == null){
            return null;
        }
        else{
            Category category = content.getCategory();
            contentId = content.getId();
            ContentViewModel contentViewModel = new ContentViewModel();
            contentViewModel.content = content;
            contentViewModel.category = content.getCategory();
            contentViewModel.subCategory = content.getSubCategory();
            contentViewModel.amountContentInCategory = dataManager.getAmountContentInCategory(category, showOnlyUnreadContent);
            contentViewModel.currentOrderContentInCatecory =
                    dataManager.getOrderContentInCategory(category, content, showOnlyUnreadContent);
            return contentViewModel;
        }
    }
}
