/*
 * Subclass of SignInFragment that injects its preference helper, synchronization manager, DAOs,
 * user factory and application manager, and binds the username and password fields and the two
 * buttons. Server synchronization runs on the background executor. The progress, success and
 * failure dialogs always run on the main thread through handler_, so the background task can call
 * them directly. Unlike the sibling fragments, onViewChanged here binds the fields and listeners
 * without calling a parent init method.
 */
package com.elravia.fitnessadventure.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elravia.fitnessadventure.ApplicationManager_;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.SynchronizationManager_;
import com.elravia.fitnessadventure.dao.AchievementDao_;
import com.elravia.fitnessadventure.dao.CustomExerciseDao_;
import com.elravia.fitnessadventure.dao.ExercisesDao_;
import com.elravia.fitnessadventure.dao.FriendsDao_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;
import com.elravia.fitnessadventure.factories.UserFactory_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignInFragment_ extends SignInFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Main-looper handler shared by the three dialog methods; posts run in the order they were
     * made.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers with it, then puts the
        // previous notifier back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before the view exists, so a lookup made during onCreate returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the parent supplies no view of its own.
            contentView_ = inflater.inflate(R.layout.fragment_sign_in, container, false);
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
        synchronizationManager = SynchronizationManager_.getInstance_(getActivity());
        achievementDao = AchievementDao_.getInstance_(getActivity());
        usersExerciseOnLevelDao = UsersExerciseOnLevelDao_.getInstance_(getActivity());
        friendsDao = FriendsDao_.getInstance_(getActivity());
        usersDao = UsersDao_.getInstance_(getActivity());
        exercisesDao = ExercisesDao_.getInstance_(getActivity());
        customExDao = CustomExerciseDao_.getInstance_(getActivity());
        userFactory = UserFactory_.getInstance_(getActivity());
        applicationManager = ApplicationManager_.getInstance_(getActivity());
        // Runs during onCreate, after every dependency above is assigned and before the parent's
        // onCreate and before any view is bound.
        hideSynchronizationButton();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are null if their ids are missing from the layout; signInClicked would then
        // see null inputs.
        inputUsername = ((EditText) hasViews.findViewById(R.id.editTextUsername));
        inputPassword = ((EditText) hasViews.findViewById(R.id.editTextPassword));
        {
            // Sign-up and sign-in buttons are wired separately, each only when found.
            View view = hasViews.findViewById(R.id.button_gotosignup);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SignInFragment_.this.goToSignUpClicked();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.button_signin);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SignInFragment_.this.signInClicked();
                    }

                });
            }
        }
    }

    @Override
    public void synchronizeWithServer(final String username, final String password) {
        // Queued under serial "server", so it waits behind any other task with that serial, such
        // as SettingsFragment_'s synchronization. username and password are captured as finals for
        // the deferred run.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "server") {

            @Override
            public void execute() {
                SignInFragment_.super.synchronizeWithServer(username, password);
            }

        });
    }

    @Override
    public void showProgressDialog(final boolean running, final boolean success) {
        // Posted to the main thread; both flags are captured, so calls from the background task
        // show the state as it was at call time.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                SignInFragment_.super.showProgressDialog(running, success);
            }

        });
    }

    @Override
    public void showAlertSuccess() {
        // Posted rather than called directly, so it runs on the UI thread after earlier posts such
        // as a pending progress-dialog update.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                SignInFragment_.super.showAlertSuccess();
            }

        });
    }

    @Override
    public void showDialogFailure() {
        // Same main-thread posting as the success alert, keeping failure reporting in call order
        // with the other dialogs.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                SignInFragment_.super.showDialogFailure();
            }

        });
    }
}
