/*
 * Subclass of DrawerItemView that supplies what its annotations describe: the constructor loads
 * the navigation menu strings and obtains the FriendsDao and ApplicationManager instances, and
 * onFinishInflate inflates list_item_drawer and binds menuItem, imageViewIcon and counter. Views
 * made in code should come from build, which runs onFinishInflate immediately; bind reads counter
 * and menuItems, so it needs both steps done first.
 */
package com.elravia.fitnessadventure.customviews;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.fitnessadventure.ApplicationManager_;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.dao.FriendsDao_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrawerItemView_ extends DrawerItemView implements OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so a repeated call does not inflate list_item_drawer a
     * second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DrawerItemView_(Context context) {
        super(context);
        init_ ();
    }

    public static DrawerItemView build(Context context) {
        DrawerItemView_ instance = new DrawerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_drawer, this);
            // findViewById is generic (and final in View) from API 26, so it is handed over by reference.
            onViewChangedNotifier_.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

    /**
     * Runs in the constructor, before any inflation, so menuItems and the two beans exist before
     * the child views do; the notifier swap attaches the listener to onViewChangedNotifier_ and
     * then restores the outer one.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        menuItems = getContext().getResources().getStringArray(R.array.navigation_drawer_menu);
        friendsDao = FriendsDao_.getInstance_(getContext());
        applicationManager = ApplicationManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Invoked once by the notify step after inflation; each child is found by its id in the
        // inflated layout.
        menuItem = ((TextView) hasViews.findViewById(R.id.menuItem));
        imageViewIcon = ((ImageView) hasViews.findViewById(R.id.imageViewIcon));
        counter = ((TextView) hasViews.findViewById(R.id.counter));
    }

}
