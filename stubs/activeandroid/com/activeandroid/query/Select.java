// Stand-in for ActiveAndroid's Select, written for this app: new Select().from(Type.class)
// starts a query that loads rows of that Model class.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
