/*
 * Lazily creates and caches one AchievementDao instance bound to the application context and fills
 * its preferences, exercise DAO and manager fields. The first call to getInstance_ builds the
 * instance, and every later call returns the cached one, whatever context it is given. View-change
 * notification is switched off while the instance is built and then restored.
 */
package com.elravia.fitnessadventure.dao;

import android.content.Context;

import com.elravia.fitnessadventure.ApplicationManager_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AchievementDao_
    extends AchievementDao
{

    private static AchievementDao_ instance_;
    private Context context_;

    private AchievementDao_(Context context) {
        context_ = context;
    }

    public static AchievementDao_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current notifier while the instance is built, and restores it afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AchievementDao_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        preferences = new SharedPreferencesUtils_(context_);
        usersExerciseOnLevelDao = UsersExerciseOnLevelDao_.getInstance_(context_);
        manager = ApplicationManager_.getInstance_(context_);
    }

}
