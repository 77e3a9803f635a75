/*
 * Connects PlotPageFragment to AndroidAnnotations in the same way as the intro page, but inflates
 * fragment_plot_page. Creation restores plot and imageResource from the bundle before the parent's
 * onCreate runs. Each new view binds the same two ids, imageViewPlot and textViewPlot, and then
 * calls init(). Saving writes both fields back under the same keys that restoring reads.
 */
package com.elravia.fitnessadventure.fragments.extras;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlotPageFragment_ extends PlotPageFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration only reaches this fragment's notifier while it is the current one. That is
        // why init_ sits between the two replaceNotifier calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Gives null until a content view has been created.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating the layout only when the parent's onCreateView returns null.
            contentView_ = inflater.inflate(R.layout.fragment_plot_page, container, false);
        }
        return contentView_;
    }

    /**
     * Views are bound, and @AfterViews methods run, each time a view is created for this fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // The keys here must match the ones read in restoreSavedInstanceState_, or the values come
        // back as null and 0.
        bundle_.putString("plot", plot);
        bundle_.putInt("imageResource", imageResource);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a fresh start with nothing to restore.
        if (savedInstanceState == null) {
            return;
        }
        plot = savedInstanceState.getString("plot");
        imageResource = savedInstanceState.getInt("imageResource");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageViewPlot = ((ImageView) hasViews.findViewById(R.id.imageViewPlot));
        textViewPlot = ((TextView) hasViews.findViewById(R.id.textViewPlot));
        // Runs last so init() can use the views that were just bound.
        init();
    }
}
