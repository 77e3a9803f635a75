/*
 * Generated AndroidAnnotations subclass that builds an AchievementParser for a Context and fills
 * its manager field from ApplicationManager_.getInstance_. rebind swaps the context and repeats
 * that injection. getInstance_ makes a new parser on every call.
 */
package com.elravia.fitnessadventure.parsers;

import android.content.Context;

import com.elravia.fitnessadventure.ApplicationManager_;

public final class AchievementParser_
    extends AchievementParser
{

    private Context context_;

    private AchievementParser_(Context context) {
        context_ = context;
        init_();
    }

    public static AchievementParser_ getInstance_(Context context) {
        return new AchievementParser_(context);
    }

    private void init_() {
        manager = ApplicationManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
