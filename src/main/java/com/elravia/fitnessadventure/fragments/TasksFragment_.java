/*
 * Subclass of TasksFragment that injects its preference helper, DAOs, adapter and controllers, and
 * binds the task list, experience text, experience bar and add button. onCreate injects all of
 * these before the parent's onCreate. After the view is created, onViewChanged wires the add
 * button and list item clicks and then calls bindAdapter. checkAchievements runs the parent's
 * version on the background executor. showCongratulateToast runs the parent's version on the main
 * thread, so the two can be chained from a worker thread.
 */
package com.elravia.fitnessadventure.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.adapters.TasksAdapter_;
import com.elravia.fitnessadventure.controllers.UserLevelController_;
import com.elravia.fitnessadventure.controllers.VONewExercisesFinder_;
import com.elravia.fitnessadventure.dao.AchievementDao_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TasksFragment_ extends TasksFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Main-looper handler that showCongratulateToast uses to reach the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap covers init_ and the parent's onCreate, so only this fragment
        // registers with onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView has run.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching, and only when the parent's onCreateView returns null.
            contentView_ = inflater.inflate(R.layout.fragment_tasks, container, false);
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
        achievementDao = AchievementDao_.getInstance_(getActivity());
        // The adapter is obtained from getInstance_ here but is attached to the list only later,
        // in bindAdapter.
        adapter = TasksAdapter_.getInstance_(getActivity());
        usersDao = UsersDao_.getInstance_(getActivity());
        usersExerciseOnLevelDao = UsersExerciseOnLevelDao_.getInstance_(getActivity());
        userLevelController = UserLevelController_.getInstance_(getActivity());
        newExercisesFinder = VONewExercisesFinder_.getInstance_(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mListView = ((ListView) hasViews.findViewById(R.id.lvTasks));
        textViewEXP = ((TextView) hasViews.findViewById(R.id.textViewEXP));
        expBar = ((ProgressBar) hasViews.findViewById(R.id.expBar));
        addNewExercise = ((Button) hasViews.findViewById(R.id.addNewExercise));
        {
            View view = hasViews.findViewById(R.id.addNewExercise);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TasksFragment_.this.addNewExerciseClicked();
                    }

                });
            }
        }
        {
            // The same lvTasks view is fetched again as an AdapterView to register the item click
            // listener.
            AdapterView<?> view = ((AdapterView<?>) hasViews.findViewById(R.id.lvTasks));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the position is passed on; the parent resolves the item from it.
                        TasksFragment_.this.myListItemClicked(position);
                    }

                });
            }
        }
        // Called after every field and listener is set, so bindAdapter can use mListView and the
        // experience widgets.
        bindAdapter();
    }

    @Override
    public void checkAchievements() {
        // Runs the parent's checkAchievements off the calling thread and returns at once; work
        // done there that touches views has to go through showCongratulateToast or a similar post.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                TasksFragment_.super.checkAchievements();
            }

        });
    }

    @Override
    public void showCongratulateToast() {
        // Always runs on the main thread, so the background achievement check can call it
        // directly.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                TasksFragment_.super.showCongratulateToast();
            }

        });
    }
}
