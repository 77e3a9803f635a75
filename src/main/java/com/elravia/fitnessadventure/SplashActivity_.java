/*
 * Subclass of SplashActivity that injects its DAOs, preferences and managers, binds on the
 * activity_splash layout and moves two calls onto other threads. onCreate fills the fields, runs
 * the base onCreate and then sets the layout, which notifies the listener and calls init().
 * readDataInBackground hands the base method to the library's BackgroundExecutor under the
 * "server" serial. finishReadingData posts the base method to the main looper, so the reading runs
 * off the UI thread and its completion comes back to it.
 */
package com.elravia.fitnessadventure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elravia.fitnessadventure.dao.AchievementDao_;
import com.elravia.fitnessadventure.dao.ExercisesDao_;
import com.elravia.fitnessadventure.dao.FriendsDao_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_ extends SplashActivity implements OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * This handler is tied to the main looper, so anything posted to it runs on the UI thread no
     * matter which thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are injected before the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_splash);
    }

    /**
     * Views are bound, and @AfterViews methods run, each time the content changes.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // findViewById is generic from API 26, so it is handed over by reference.
        onViewChangedNotifier_.notifyViewChanged(this::findViewById);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        preferences = new SharedPreferencesUtils_(this);
        usersDao = UsersDao_.getInstance_(this);
        exDao = ExercisesDao_.getInstance_(this);
        achievementDao = AchievementDao_.getInstance_(this);
        friendsDao = FriendsDao_.getInstance_(this);
        applicationManager = ApplicationManager_.getInstance_(this);
        synchronizationManager = SynchronizationManager_.getInstance_(this);
        usersExerciseOnLevelDao = UsersExerciseOnLevelDao_.getInstance_(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This activity binds no views, so the change only triggers init().
        init();
    }

    @Override
    public void readDataInBackground() {
        // The task has an empty id and no delay. Tasks that share the "server" serial run one
        // after another, not in parallel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "server") {

            @Override
            public void execute() {
                // Calling super through the outer class reaches the base implementation rather
                // than this override, which would only schedule the task again.
                SplashActivity_.super.readDataInBackground();
            }

        });
    }

    @Override
    public void finishReadingData() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // The base method runs on the main thread, so it may touch views.
                SplashActivity_.super.finishReadingData();
            }

        });
    }
}
