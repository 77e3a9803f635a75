/*
 * Subclass that fills SignUpValidator's fields: getInstance_ and rebind both store the given
 * context and create a fresh UsersDao_ for it, so a rebound validator uses the new context
 * throughout.
 */
package com.elravia.fitnessadventure.utils.validators;

import android.content.Context;

import com.elravia.fitnessadventure.dao.UsersDao_;

public final class SignUpValidator_
    extends SignUpValidator
{

    private Context context_;

    private SignUpValidator_(Context context) {
        context_ = context;
        init_();
    }

    public static SignUpValidator_ getInstance_(Context context) {
        return new SignUpValidator_(context);
    }

    private void init_() {
        context = context_;
        usersDao = UsersDao_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
