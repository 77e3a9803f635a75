/*
 * Lazily built, app-wide instance of CustomExerciseDao that holds the application context. The
 * first getInstance_ call builds and initialises it while no view notifier is active. Later calls
 * return the same object whatever context they pass.
 */
package com.elravia.fitnessadventure.dao;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomExerciseDao_
    extends CustomExerciseDao
{

    private static CustomExerciseDao_ instance_;
    private Context context_;

    private CustomExerciseDao_(Context context) {
        context_ = context;
    }

    /**
     * Built once on the first call and reused afterwards; it keeps only the application context.
     */
    public static CustomExerciseDao_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared while the bean is built, so building it is not tied
            // to whatever view the caller is binding; it is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored instead of the caller's, so the static field does
            // not keep an activity alive.
            instance_ = new CustomExerciseDao_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
