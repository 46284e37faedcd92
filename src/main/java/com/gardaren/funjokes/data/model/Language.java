/*
 * Holds one language record: a code, a display name, an integer support value and a typeface name.
 * It is built empty or from all four values and changed through setters. Equality and hashing
 * build on the superclass result and then depend on the code alone.
 */
package com.gardaren.funjokes.data.model;

public class Language extends ModelBase {

    private String code;

    private String name;

    private int support;

    private String typeFace;

    public String getTypeFace() {
        return typeFace;
    }

    public void setTypeFace(String typeFace) {
        this.typeFace = typeFace;
    }

    /**
     * An empty language has empty strings for code, name and typeface and a support value of 0.
     */
    public Language() {
        this("", "", 0, "");
    }

    public Language(String code, String name, int support, String typeFace) {
        super();
        this.code = code;
        this.name = name;
        this.support = support;
        this.typeFace = typeFace;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Hashing the upper-cased code stays consistent with equals: equal codes always hash
        // alike, while "en" and "EN" hash alike but are not equal.
        result = prime * result + ((code == null) ? 0 : code.toUpperCase().hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Language [id=" + id + " code=" + code + ", name=" + name + ", support=" + support
                + " typeFace=" + typeFace + "]";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (!(obj instanceof Language))
            return false;
        Language other = (Language) obj;

        // The code comparison is case-sensitive, and name, support and typeface are ignored.
        if (code.equals(other.code)) {
            return true;
        }

        return false;
    }

}
