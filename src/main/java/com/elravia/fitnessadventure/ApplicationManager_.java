package com.elravia.fitnessadventure;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApplicationManager_
    extends ApplicationManager
{

    private static ApplicationManager_ instance_;
    private Context context_;

    private ApplicationManager_(Context context) {
        context_ = context;
    }

    /**
     * The one instance shared by every bean, so the logged user and the game data are seen by all.
     */
    public static ApplicationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ApplicationManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
