/*
 * Holds the data for one content card: the content, its category and subcategory, and its place in
 * the category for the card counter. The fields are public and set directly by whoever builds the
 * card.
 */
package com.gardaren.funjokes.ui.content;

import com.gardaren.funjokes.data.model.Category;
import com.gardaren.funjokes.data.model.Content;
import com.gardaren.funjokes.data.model.SubCategory;

/**
 * Обертка для отображения параметров контента.
 */
public class ContentViewModel {

    public Category category;
    public SubCategory subCategory;
    public Content content;

    /**
     * Both counters default to 0, so an unset card shows "0/0".
     */
    public int amountContentInCategory = 0; // количество контента в категории
    public int currentOrderContentInCatecory = 0; // порядок контента в категории

    /**
     * Only the content and counters are printed; category and subcategory are left out.
     */
    @Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("ContentViewModel{");
        stringBuilder.append("content=" + content);
        stringBuilder.append(", amountContentInCategory=" + amountContentInCategory);
        stringBuilder.append(", currentOrderContentInCatecory=" + currentOrderContentInCatecory);
        stringBuilder.append("}");

        return stringBuilder.toString();
    }
}
