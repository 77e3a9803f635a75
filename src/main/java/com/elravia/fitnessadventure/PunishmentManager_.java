/*
 * Builds a PunishmentManager bound to a given context and fills the context and UserController
 * fields the base class reads. Each getInstance_ call makes a new object; rebind swaps the context
 * and fetches the UserController again.
 */
package com.elravia.fitnessadventure;

import android.content.Context;

import com.elravia.fitnessadventure.controllers.UserController_;

public final  class PunishmentManager_
    extends PunishmentManager
{

    private Context context_;

    private PunishmentManager_(Context context) {
        context_ = context;
        init_();
    }

    public static PunishmentManager_ getInstance_(Context context) {
        return new PunishmentManager_(context);
    }

    private void init_() {
        context = context_;
        userController = UserController_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
