/*
 * Subclass of PickExerciseFragment that injects its preference helper, checkbox adapter, DAOs,
 * plot controller and application manager, and binds the level text, the exercise list and the
 * submit button. Dependencies are set in onCreate before the parent's onCreate runs. After the
 * view is created, onViewChanged binds the widgets, routes submit clicks to submitExercisesList,
 * and then calls bindAdapter followed by init.
 */
package com.elravia.fitnessadventure.fragments.extras;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.fitnessadventure.ApplicationManager_;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.adapters.CheckboxListAdapter_;
import com.elravia.fitnessadventure.controllers.PlotController_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PickExerciseFragment_ extends PickExerciseFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ registers with it, then restores the
        // previous one after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            // Null until onCreateView stores a view, so earlier lookups bind nothing.
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the pick-exercises layout only when the parent returned no view.
            contentView_ = inflater.inflate(R.layout.fragment_pick_exercises, container, false);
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
        preferences = new SharedPreferencesUtils_(getActivity());
        // The adapter comes from getInstance_ with the activity; it reaches the list only when
        // bindAdapter runs.
        adapter = CheckboxListAdapter_.getInstance_(getActivity());
        usersDao = UsersDao_.getInstance_(getActivity());
        plotController = PlotController_.getInstance_(getActivity());
        applicationManager = ApplicationManager_.getInstance_(getActivity());
        usersExerciseOnLevelDao = UsersExerciseOnLevelDao_.getInstance_(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        submitExercisesList = ((Button) hasViews.findViewById(R.id.submitExercisesList));
        levelTxt = ((TextView) hasViews.findViewById(R.id.levelTxt));
        exercisesToPickList = ((ListView) hasViews.findViewById(R.id.exercisesToPickList));
        {
            // Submit is wired only if the button is found in the layout.
            View view = hasViews.findViewById(R.id.submitExercisesList);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PickExerciseFragment_.this.submitExercisesList();
                    }

                });
            }
        }
        // bindAdapter runs before init, so init already sees the adapter set on
        // exercisesToPickList.
        bindAdapter();
        init();
    }
}
