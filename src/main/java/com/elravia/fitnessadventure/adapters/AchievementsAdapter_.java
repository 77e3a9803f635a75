/*
 * Subclass that sets the context and the achievement controller from the given Context. Each
 * getInstance_ call returns a new adapter, whose list stays unset until setAllAchievements is
 * called.
 */
package com.elravia.fitnessadventure.adapters;

import android.content.Context;

import com.elravia.fitnessadventure.controllers.AchievementController_;

public final class AchievementsAdapter_
    extends AchievementsAdapter
{

    private Context context_;

    private AchievementsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static AchievementsAdapter_ getInstance_(Context context) {
        return new AchievementsAdapter_(context);
    }

    private void init_() {
        context = context_;
        controller = AchievementController_.getInstance_(context_);
    }

    /**
     * Replaces the context and the controller taken from it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
