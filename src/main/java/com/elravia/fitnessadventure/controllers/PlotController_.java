/*
 * Subclass that fills in the plot controller's root context and application manager from the
 * context passed to getInstance_. Each call creates a new instance, and rebind replaces the
 * context and resolves the manager again.
 */
package com.elravia.fitnessadventure.controllers;

import android.content.Context;

import com.elravia.fitnessadventure.ApplicationManager_;

public final class PlotController_
    extends PlotController
{

    private Context context_;

    private PlotController_(Context context) {
        context_ = context;
        init_();
    }

    public static PlotController_ getInstance_(Context context) {
        return new PlotController_(context);
    }

    /**
     * The root context field has to be set here because setImageIfAvaible resolves drawable names
     * through it.
     */
    private void init_() {
        context = context_;
        applicationManager = ApplicationManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
