// Stand-in for ActiveAndroid's From, written for this app: the body of a Select or Delete.
// where() takes raw SQL with ? placeholders; its arguments are bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.Store;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private String mWhere;
    private final List<Object> mArgs = new ArrayList<>();
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    // A Model argument counts as its id, a Date as millis, a Boolean as 1/0, an enum through
    // its serializer. A second call is joined with AND.
    public From where(String clause, Object... args) {
        mWhere = mWhere == null ? "(" + clause + ")" : mWhere + " AND (" + clause + ")";
        if (args != null) {
            for (Object arg : args) {
                mArgs.add(Store.toSql(arg));
            }
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    // Select: the matching rows. Delete: deletes them and returns an empty list.
    public <T extends Model> ArrayList<T> execute() {
        if (mDelete) {
            delete();
            return new ArrayList<T>();
        }
        return select(null);
    }

    // Select: the first matching row, or null.
    public <T extends Model> T executeSingle() {
        if (mDelete) {
            delete();
            return null;
        }
        ArrayList<T> rows = select(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private <T extends Model> ArrayList<T> select(String limit) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(Store.table(mType));
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (limit != null) {
            sql.append(limit);
        }
        Cursor cursor = Store.query(sql.toString(), mArgs.toArray());
        try {
            return Store.load(mType, cursor);
        } finally {
            cursor.close();
        }
    }

    private void delete() {
        String table = Store.table(mType);
        String where = mWhere == null ? "" : " WHERE " + mWhere;
        Object[] args = mArgs.toArray();

        // Collect the ids first so the deleted rows leave the cache.
        List<Long> ids = new ArrayList<>();
        Cursor cursor = Store.query("SELECT " + Store.quote(Store.ID) + " FROM " + table + where, args);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        Store.executeUpdate(ActiveAndroid.getDatabase(), "DELETE FROM " + table + where, args);
        Store.evict(mType, ids);
    }
}
