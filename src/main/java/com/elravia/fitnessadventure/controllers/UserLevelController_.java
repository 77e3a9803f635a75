/*
 * Holds one process-wide UserLevelController_, created on the first getInstance_ call with the
 * application context taken from the caller. Its two DAOs are wired while the view-change notifier
 * is temporarily cleared. Later calls return the same object, whatever context they pass.
 */
package com.elravia.fitnessadventure.controllers;

import android.content.Context;

import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserLevelController_
    extends UserLevelController
{

    private static UserLevelController_ instance_;
    private Context context_;

    private UserLevelController_(Context context) {
        context_ = context;
    }

    public static UserLevelController_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UserLevelController_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    /**
     * The DAOs are resolved through their own factories with the stored application context.
     */
    private void init_() {
        usersExerciseOnLevelDao = UsersExerciseOnLevelDao_.getInstance_(context_);
        usersDao = UsersDao_.getInstance_(context_);
    }

}
