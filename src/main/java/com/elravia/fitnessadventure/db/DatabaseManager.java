package com.elravia.fitnessadventure.db;

import com.activeandroid.ActiveAndroid;

/**
 * Class providing additional methods for managing transactions on database.
 */
public class DatabaseManager {

    /**
     * Begins the transaction.
     */
    public static void beginTransaction() {
        ActiveAndroid.beginTransaction();
    }

    /**
     * Commits the transaction.
     */
    public static void commitTransaction() {
        // Commits only if setTransactionSuccessful was called after begin. Otherwise the
        // transaction's changes roll back.
        ActiveAndroid.endTransaction();
    }

    /**
     * Sets the transaction as successful - data introduced in the transaction
     * will be stored in database.
     */
    public static void setTransactionSuccessful() {
        ActiveAndroid.setTransactionSuccessful();
    }

}
