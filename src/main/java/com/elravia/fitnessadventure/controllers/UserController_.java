/*
 * Holds one process-wide UserController_, created on the first getInstance_ call and bound to the
 * caller's application context rather than the caller itself. Later calls return that same object
 * whatever context they pass. The view-change notifier is cleared while the collaborators are
 * wired and restored afterwards.
 */
package com.elravia.fitnessadventure.controllers;

import android.content.Context;

import com.elravia.fitnessadventure.ApplicationManager_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserController_
    extends UserController
{

    private static UserController_ instance_;
    private Context context_;

    private UserController_(Context context) {
        context_ = context;
    }

    public static UserController_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is kept, replaced with null during setup, and put back once
            // init_ finishes.
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UserController_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    /**
     * Each collaborator comes from its own factory. UserLevelController_ is also a single shared
     * instance, so this controller and the new-exercise finder use the same level controller.
     */
    private void init_() {
        applicationManager = ApplicationManager_.getInstance_(context_);
        userLevelController = UserLevelController_.getInstance_(context_);
        usersDao = UsersDao_.getInstance_(context_);
        usersExerciseOnLevelDao = UsersExerciseOnLevelDao_.getInstance_(context_);
    }

}
