/*
 * Lazily creates one shared UsersExerciseOnLevelDao bound to the application context and wires its
 * ExercisesDao in init_. Only getInstance_ runs init_, so instances must come from it.
 */
package com.elravia.fitnessadventure.dao;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UsersExerciseOnLevelDao_
    extends UsersExerciseOnLevelDao
{

    private Context context_;
    private static UsersExerciseOnLevelDao_ instance_;

    private UsersExerciseOnLevelDao_(Context context) {
        context_ = context;
    }

    public static UsersExerciseOnLevelDao_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is swapped out while the instance is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UsersExerciseOnLevelDao_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        exercisesDao = ExercisesDao_.getInstance_(context_);
    }

}
