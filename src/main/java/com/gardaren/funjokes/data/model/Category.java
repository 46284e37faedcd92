package com.gardaren.funjokes.data.model;

/**
 * A category of content in one language, with the counts of all and of read content that
 * CategoryDao.getAllByLanguage fills in.
 */
public class Category extends ModelBase {

    private String name;
    private Language language;
    /**
     * Both counts stay 0, the int default, until set, so a Category loaded without counts looks
     * empty rather than unknown.
     */
    private int countAllContent;
    private int countReadedContent;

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

    public int getCountAllContent() {
        return countAllContent;
    }

    public void setCountAllContent(int countAllContent) {
        this.countAllContent = countAllContent;
    }

    public int getCountReadedContent() {
        return countReadedContent;
    }

    public void setCountReadedContent(int countReadedContent) {
        this.countReadedContent = countReadedContent;
    }

}
