/*
 * Subclass of MapFragment that injects the application manager and user controller, supplies the
 * map layout and binds its frame and scroll view. Dependencies are set in onCreate before the
 * parent's onCreate runs. After the view is created, the notifier calls onViewChanged, which binds
 * both fields and then calls the parent's init.
 */
package com.elravia.fitnessadventure.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.elravia.fitnessadventure.ApplicationManager_;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.controllers.UserController_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapFragment_ extends MapFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ registers with it, then restores the
        // previous one, so listeners from other components are not mixed in.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView has run; field lookups made then bind null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the map layout only when the parent returned no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_map, container, false);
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
        // Obtained through getInstance_ with the hosting activity, so getActivity must already be
        // non-null when onCreate runs.
        applicationManager = ApplicationManager_.getInstance_(getActivity());
        userController = UserController_.getInstance_(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mapFrame = ((FrameLayout) hasViews.findViewById(R.id.mapFrame));
        mapScrollView = ((ScrollView) hasViews.findViewById(R.id.mapScrollView));
        // Runs after both fields are assigned; if either id is absent from the layout, that field
        // is null here.
        init();
    }
}
