package com.gardaren.funjokes.data.model;

/**
 * Base of the stored models: the row id, which equals and hashCode compare first.
 */
public class ModelBase {

    protected long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, so equal ids give equal hashes.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Any subclass matches, so a Category and a SubCategory with the same id are equal.
        if (!(obj instanceof ModelBase))
            return false;
        return id == ((ModelBase) obj).id;
    }

}
