/*
 * Supplies the single app-wide UserFactory instance, created lazily on the first getInstance_ call
 * and reused after that. Creation keeps the application context and wires the two controllers from
 * their own singletons.
 */
package com.elravia.fitnessadventure.factories;

import android.content.Context;

import com.elravia.fitnessadventure.controllers.UserController_;
import com.elravia.fitnessadventure.controllers.UserLevelController_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserFactory_
    extends UserFactory
{

    private static UserFactory_ instance_;
    private Context context_;

    private UserFactory_(Context context) {
        context_ = context;
    }

    public static UserFactory_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared while the instance is built and restored
            // afterwards, so construction does not register with whichever notifier is active at
            // that moment.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UserFactory_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        userLevelController = UserLevelController_.getInstance_(context_);
        userController = UserController_.getInstance_(context_);
    }

}
