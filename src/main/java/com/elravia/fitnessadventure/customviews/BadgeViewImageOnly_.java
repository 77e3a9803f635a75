package com.elravia.fitnessadventure.customviews;

import android.content.Context;
import android.widget.ImageView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.dao.AchievementDao_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BadgeViewImageOnly_ extends BadgeViewImageOnly implements OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BadgeViewImageOnly_(Context context) {
        super(context);
        init_();
    }

    /**
     * Entry point for creating the view in code: inflates the layout and binds the views at once.
     */
    public static BadgeViewImageOnly build(Context context) {
        BadgeViewImageOnly_ instance = new BadgeViewImageOnly_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_badge_img_only, this);
            // findViewById is generic (and final in View) from API 26, so it is handed over by reference.
            onViewChangedNotifier_.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        achievementDao = AchievementDao_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageViewBadge = ((ImageView) hasViews.findViewById(R.id.imageViewBadge));
    }
}
