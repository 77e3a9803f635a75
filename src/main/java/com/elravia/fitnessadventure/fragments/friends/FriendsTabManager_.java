/*
 * Sets up the friends tab screen. Creation loads the tab titles from the friends_tabs_names array
 * resource before the parent's onCreate runs. onCreateView inflates friends_tabs unless the parent
 * gives a view. Each new view binds friendsPager and friendsTabs and then calls init().
 */
package com.elravia.fitnessadventure.fragments.friends;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.elravia.fitnessadventure.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendsTabManager_ extends FriendsTabManager implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current, or the listener registration goes
        // elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null until a view exists.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching; the fragment manager attaches it.
            contentView_ = inflater.inflate(R.layout.friends_tabs, container, false);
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
        // Read before super.onCreate so titles is filled for the parent's onCreate and for init().
        // The activity is available because attach comes before onCreate.
        titles = getActivity().getResources().getStringArray(R.array.friends_tabs_names);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        friendsPager = ((ViewPager) hasViews.findViewById(R.id.friendsPager));
        friendsTabs = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.friendsTabs));
        // Both views are bound before init() runs.
        init();
    }
}
