/*
 * Holds one process-wide VONewExercisesFinder_, created on the first getInstance_ call and bound
 * to the caller's application context. It wires preferences, the root context, the level
 * controller, both DAOs and the manager while the view-change notifier is cleared. Later calls
 * return the same object.
 */
package com.elravia.fitnessadventure.controllers;

import android.content.Context;

import com.elravia.fitnessadventure.ApplicationManager_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VONewExercisesFinder_
    extends VONewExercisesFinder
{

    private static VONewExercisesFinder_ instance_;
    private Context context_;

    private VONewExercisesFinder_(Context context) {
        context_ = context;
    }

    public static VONewExercisesFinder_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new VONewExercisesFinder_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    /**
     * Preferences are built fresh for this instance, while the level controller and the other
     * collaborators come from their own factories. The root context field is the stored
     * application context.
     */
    private void init_() {
        preferences = new SharedPreferencesUtils_(context_);
        context = context_;
        userLevelController = UserLevelController_.getInstance_(context_);
        usersExerciseOnLevelDao = UsersExerciseOnLevelDao_.getInstance_(context_);
        applicationManager = ApplicationManager_.getInstance_(context_);
        usersDao = UsersDao_.getInstance_(context_);
    }

}
