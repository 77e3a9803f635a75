package com.elravia.fitnessadventure.customviews;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExerciseItemView_ extends ExerciseItemView implements OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExerciseItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Entry point for creating the view in code: inflates the layout and binds the views at once.
     */
    public static ExerciseItemView build(Context context) {
        ExerciseItemView_ instance = new ExerciseItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_suggested_exercise, this);
            // findViewById is generic (and final in View) from API 26, so it is handed over by reference.
            onViewChangedNotifier_.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        exerciseTitle = ((TextView) hasViews.findViewById(R.id.exerciseTitle));
        exerciseRepetitions = ((TextView) hasViews.findViewById(R.id.exerciseRepetitions));
        pickExerciseCheckBox = ((CheckBox) hasViews.findViewById(R.id.pickExerciseCheckBox));
    }
}
