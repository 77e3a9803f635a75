/*
 * Subclass of BadgeView that performs the wiring its annotations describe: the constructor obtains
 * the AchievementController, and onFinishInflate inflates list_item_badge and fills the three view
 * fields through onViewChanged. Until onFinishInflate has run, those fields stay null and bind
 * would throw a NullPointerException.
 */
package com.elravia.fitnessadventure.customviews;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.controllers.AchievementController_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BadgeView_ extends BadgeView implements OnViewChangedListener {

    /**
     * Makes a second onFinishInflate call skip the inflate and notify step, so the children are
     * added only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BadgeView_(Context context) {
        super(context);
        init_ ();
    }

    /**
     * The returned view already has its children and fields set, because onFinishInflate runs
     * right after construction.
     */
    public static BadgeView build(Context context) {
        BadgeView_ instance = new BadgeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_badge, this);
            // findViewById is generic (and final in View) from API 26, so it is handed over by reference.
            onViewChangedNotifier_.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped for this view's own while the listener registers, so the
        // registration lands on onViewChangedNotifier_; the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        controller = AchievementController_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called from the notify step in onFinishInflate with this view as the lookup, so each
        // field gets the child with the matching id.
        imageViewBadge = ((ImageView) hasViews.findViewById(R.id.imageViewBadge));
        textViewDescription = ((TextView) hasViews.findViewById(R.id.textViewDescription));
        textViewName = ((TextView) hasViews.findViewById(R.id.textViewName));
    }

}
