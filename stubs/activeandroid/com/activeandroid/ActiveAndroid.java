// Stand-in for ActiveAndroid's entry point, written for this app: opens the SQLite database
// named by the manifest meta-data "AA_DB_NAME", registers the TypeSerializers listed in
// "AA_SERIALIZERS", and exposes the database's transaction calls.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.activeandroid.serializer.TypeSerializer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ActiveAndroid {

    private static volatile SQLiteDatabase sDatabase;
    // Serializers keyed by the type they convert.
    private static final Map<Class<?>, TypeSerializer> sSerializers = new ConcurrentHashMap<>();

    private ActiveAndroid() {
    }

    // Opens (or creates) the database. Resets all static state first, since tests create a new
    // Application in the same JVM.
    public static synchronized void initialize(Context context) {
        dispose();

        Bundle metaData = readMetaData(context);
        String dbName = metaString(metaData, "AA_DB_NAME");
        String serializers = metaString(metaData, "AA_SERIALIZERS");
        if (serializers != null) {
            for (String name : serializers.split(",")) {
                name = name.trim();
                if (!name.isEmpty()) {
                    registerSerializer(name);
                }
            }
        }
        sDatabase = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static SQLiteDatabase getDatabase() {
        SQLiteDatabase db = sDatabase;
        if (db == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return db;
    }

    // The registered serializer for a type, or null.
    static TypeSerializer getSerializer(Class<?> type) {
        return type == null ? null : sSerializers.get(type);
    }

    // Closes the database and forgets serializers, table layouts and cached rows.
    private static void dispose() {
        SQLiteDatabase old = sDatabase;
        sDatabase = null;
        if (old != null) {
            old.close();
        }
        sSerializers.clear();
        Store.reset();
    }

    private static void registerSerializer(String className) {
        try {
            Class<?> cls = Class.forName(className);
            TypeSerializer serializer = (TypeSerializer) cls.getDeclaredConstructor().newInstance();
            sSerializers.put(serializer.getDeserializedType(), serializer);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot create type serializer " + className, e);
        }
    }

    private static Bundle readMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String metaString(Bundle metaData, String key) {
        if (metaData == null) {
            return null;
        }
        return metaData.getString(key);
    }
}
