/*
 * Lazily creates and caches one FriendsDao instance bound to the application context and fills its
 * preferences, manager and users DAO fields. The first call builds it, and every later call
 * returns the cached instance. View-change notification is switched off during construction and
 * restored afterwards.
 */
package com.elravia.fitnessadventure.dao;

import android.content.Context;

import com.elravia.fitnessadventure.ApplicationManager_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendsDao_
    extends FriendsDao
{

    private static FriendsDao_ instance_;
    private Context context_;

    private FriendsDao_(Context context) {
        context_ = context;
    }

    public static FriendsDao_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holds the application context, so the cached singleton does not keep the caller's
            // context.
            instance_ = new FriendsDao_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        preferences = new SharedPreferencesUtils_(context_);
        manager = ApplicationManager_.getInstance_(context_);
        usersDao = UsersDao_.getInstance_(context_);
    }

}
