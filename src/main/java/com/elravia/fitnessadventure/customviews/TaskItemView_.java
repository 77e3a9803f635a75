/*
 * Subclass of TaskItemView that inflates list_item_exercise_task and assigns its six view fields.
 * No beans or resources are injected, so init_ only registers the view as a listener. Instances
 * made in code come from build, which runs onFinishInflate at once; bind dereferences the view
 * fields, so calling it earlier would throw a NullPointerException.
 */
package com.elravia.fitnessadventure.customviews;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskItemView_ extends TaskItemView implements OnViewChangedListener {

    /**
     * Makes onFinishInflate inflate and notify only on its first call; later calls go straight to
     * the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TaskItemView_(Context context) {
        super(context);
        init_ ();
    }

    public static TaskItemView build(Context context) {
        TaskItemView_ instance = new TaskItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_exercise_task, this);
            // findViewById is generic (and final in View) from API 26, so it is handed over by reference.
            onViewChangedNotifier_.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

    /**
     * Registration has to happen while onViewChangedNotifier_ is the current static notifier, so
     * it is swapped in around the call and the previous one put back, leaving any outer
     * registration unaffected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached through notifyViewChanged in onFinishInflate; lookups go through this view, so
        // an id missing from list_item_exercise_task leaves its field null.
        txtExpPoints = ((TextView) hasViews.findViewById(R.id.txtExpPoints));
        imgRep = ((ImageView) hasViews.findViewById(R.id.imgRep));
        txtRepsCompleted = ((TextView) hasViews.findViewById(R.id.txtRepsCompleted));
        imgDone = ((ImageView) hasViews.findViewById(R.id.imgDone));
        txtTaskName = ((TextView) hasViews.findViewById(R.id.txtTaskName));
        txtRepetitionsWithUnit = ((TextView) hasViews.findViewById(R.id.txtRepetitionsWithUnit));
    }

}
