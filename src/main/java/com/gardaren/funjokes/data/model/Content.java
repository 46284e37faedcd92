/*
 * Holds one content entry in memory: its text name, its language, a sub-category, an optional
 * category, a favourite flag and an integer read value. Instances are built either empty through
 * the no-argument constructor or fully through the five-argument one, then changed through
 * setters. Equality and hashing combine the superclass check with a case-insensitive name match
 * and the language, so two entries whose names differ only in letter case count as the same.
 */
package com.gardaren.funjokes.data.model;

public class Content extends ModelBase {

    private String name;
    private Language language;
    private boolean isFavorite;
    private Category category;
    private int isReaded;
    private SubCategory subCategory;

    /**
     * Defaults are an empty name, new empty Language and SubCategory objects, not favourite and a
     * read value of 0; category is set by neither constructor and stays null until setCategory.
     */
    public Content() {
        this("", new Language(), new SubCategory(), false, 0);
    }

    public Content(String name, Language language, SubCategory subCategory, boolean isFavorite, int isReaded) {
        super();
        this.name = name;
        this.language = language;
        this.subCategory = subCategory;
        this.isFavorite = isFavorite;
        this.isReaded = isReaded;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int isReaded() {
        return isReaded;
    }

    public void setReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // The name is upper-cased before hashing so the hash agrees with equals, which also
        // ignores case; "Joke" and "JOKE" give the same hash.
        result = prime * result + ((name == null) ? 0 : name.toUpperCase().hashCode());
        result = prime * result + ((language == null) ? 0 : language.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Content [id=" + id + " name=" + name + ", language=" + language + ", subCategory="
                + subCategory + " isFavorite=" + isFavorite + "]";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The superclass check runs first, so objects that the superclass considers different are
        // never equal here.
        if (!super.equals(obj))
            return false;
        if (!(obj instanceof Content))
            return false;
        Content other = (Content) obj;

        // Only name, ignoring case, and Language.equals decide the result; favourite flag, read
        // value, category and sub-category play no part.
        return (name.toUpperCase().equals(other.name.toUpperCase()) && language
                .equals(other.language));
    }

}
