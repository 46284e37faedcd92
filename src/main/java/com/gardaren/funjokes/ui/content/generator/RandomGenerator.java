/*
 * Returns a view model for a randomly picked item in the configured language on each call. Unlike
 * the other generators, it keeps no id between calls. Each result still carries its category total
 * and its position in that category. Both are computed with the same unread-only flag used for the
 * pick.
 */
package com.gardaren.funjokes.ui.content.generator;

import android.app.Activity;

import com.gardaren.funjokes.data.DataManager;
import com.gardaren.funjokes.data.SharedPreferenceManager;
import com.gardaren.funjokes.data.model.Category;
import com.gardaren.funjokes.data.model.Content;
import com.gardaren.funjokes.data.model.Language;
import com.gardaren.funjokes.ui.content.ContentViewModel;

public class RandomGenerator implements ContentGenerator{
    private DataManager dataManager;
    private SharedPreferenceManager srm;
    private boolean showOnlyUnreadContent;
    private Activity activity;
    private Language language;

    public RandomGenerator(Activity activity){
        this.activity = activity;
        srm = new SharedPreferenceManager(activity);
        dataManager = DataManager.getInstance(activity.getApplicationContext());
        language = srm.getContentLanguage();
        showOnlyUnreadContent = srm.isShowOnlyUnreadContent();
    }
    @Override
    public ContentViewModel getNewContent() {
        // The language and the flag were captured in the constructor, so settings changed
        // afterwards apply only to a new generator.
        Content content = dataManager.getRandomContent(language.getId(),showOnlyUnreadContent);
        if(content == null){
            return null;
        }else{
            Category category = content.getCategory();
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
