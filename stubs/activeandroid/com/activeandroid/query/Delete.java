// Stand-in for ActiveAndroid's Delete, written for this app: new Delete().from(Type.class)
// starts a statement that deletes rows of that Model class.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
