/*
 * Subclass that fills in the achievement controller's injected fields for a given Android context.
 * Each getInstance_ call builds a fresh object, and rebind swaps the stored context and looks both
 * collaborators up again.
 */
package com.elravia.fitnessadventure.controllers;

import android.content.Context;

import com.elravia.fitnessadventure.ApplicationManager_;
import com.elravia.fitnessadventure.dao.AchievementDao_;

public final class AchievementController_
    extends AchievementController
{

    private Context context_;

    private AchievementController_(Context context) {
        context_ = context;
        init_();
    }

    public static AchievementController_ getInstance_(Context context) {
        return new AchievementController_(context);
    }

    /**
     * Both collaborators come from their own getInstance_ factories using the stored context, so
     * context_ must be assigned before this runs, as the constructor and rebind both do.
     */
    private void init_() {
        manager = ApplicationManager_.getInstance_(context_);
        achievementDao = AchievementDao_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
