/*
 * Plain model that pairs a subcategory name with the Category it belongs to; identity and equality
 * come only from the inherited row id, never from these fields.
 */
package com.gardaren.funjokes.data.model;

/**
 * A subcategory, belonging to one category.
 */
public class SubCategory extends ModelBase {

    private Category category;
    private String name;

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
