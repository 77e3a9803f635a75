// Stand-in for ActiveAndroid's Model, written for this app: base class of the app's tables.
// A model is one row; save() writes its @Column fields, and each row has one live instance.
package com.activeandroid;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

public abstract class Model {

    // Row id; null until the first save.
    private Long mId;

    public Long getId() {
        return mId;
    }

    void setId(Long id) {
        mId = id;
    }

    // Inserts the row (first time) or updates it; returns its id.
    public Long save() {
        return Store.save(this);
    }

    // Rows of type whose foreignKey column holds this model's id.
    protected <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        if (mId == null) {
            return new ArrayList<T>();
        }
        return new Select().from(type).where(Store.quote(foreignKey) + " = ?", mId).execute();
    }
}
