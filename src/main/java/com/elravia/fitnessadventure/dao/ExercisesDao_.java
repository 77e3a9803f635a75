/*
 * Lazily built, app-wide instance of ExercisesDao that keeps the application context. The first
 * getInstance_ call creates and initialises it with no view notifier active. Each later call
 * returns that same object.
 */
package com.elravia.fitnessadventure.dao;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExercisesDao_
    extends ExercisesDao
{

    private static ExercisesDao_ instance_;
    private Context context_;

    private ExercisesDao_(Context context) {
        context_ = context;
    }

    /**
     * Built once on the first call and reused afterwards; it keeps only the application context.
     */
    public static ExercisesDao_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is set to null while the bean is built and then restored, so the
            // caller's view binding is unaffected.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Only the application context is kept, so no activity is held by the static field.
            instance_ = new ExercisesDao_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
