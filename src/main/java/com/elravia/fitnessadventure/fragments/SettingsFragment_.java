/*
 * Subclass of SettingsFragment that binds the settings controls, adds the options menu and moves
 * selected parent methods onto other threads. onCreate injects the synchronization manager and
 * enables the menu before the parent's onCreate runs. The menu keeps a reference to its
 * synchronize item; selecting that item calls synchronizeUserDataOnActionClick.
 * synchronizeUserDataInBackground runs the parent's version on the background executor.
 * showSynchResult always runs the parent's version on the main thread, so the background work can
 * report its result without touching views off the UI thread.
 */
package com.elravia.fitnessadventure.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.SynchronizationManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsFragment_ extends SettingsFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Handler on the main looper, used by showSynchResult to run on the UI thread from any calling
     * thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ and the parent's onCreate run, so
        // the registration in init_ binds to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            // Returns null before onCreateView, so bindings cannot reach views that do not exist
            // yet.
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the parent returns no view; the view is inflated without attaching
            // because the fragment manager adds it.
            contentView_ = inflater.inflate(R.layout.fragment_settings, container, false);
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
        // Must be set so the framework calls onCreateOptionsMenu and onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
        synchronizationManager = SynchronizationManager_.getInstance_(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        // Keeps the synchronize item so the parent can change it later; it is null if the menu has
        // no such id.
        actionSynchronize = menu.findItem(R.id.action_synchronize);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent's handling comes first; only an unhandled item is checked against the
        // synchronize id.
        boolean handled = super.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.action_synchronize) {
            synchronizeUserDataOnActionClick();
            return true;
        }
        // Returning false leaves any other item for the activity or other fragments to handle.
        return false;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The checkbox is both bound to a field and given a click listener below, so
        // notificationsCheck runs on each tap.
        checkBoxNotifications = ((CheckBox) hasViews.findViewById(R.id.checkBoxNotifications));
        {
            // Each button is wired only if present; a missing id leaves that action without a
            // listener but does not fail the binding.
            View view = hasViews.findViewById(R.id.buttonSynchronize);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsFragment_.this.synchronize();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.buttonLogout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsFragment_.this.logout();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.buttonFaq);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsFragment_.this.showFAQ();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.buttonAbout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsFragment_.this.showAbout();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.checkBoxNotifications);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsFragment_.this.notificationsCheck();
                    }

                });
            }
        }
        // Runs after all fields and listeners are in place.
        init();
    }

    @Override
    public void synchronizeUserDataInBackground() {
        // Serial "server" makes tasks with that serial run one after another, including
        // SignInFragment_'s synchronizeWithServer. The call returns immediately and the parent's
        // work runs later.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "server") {

            @Override
            public void execute() {
                SettingsFragment_.super.synchronizeUserDataInBackground();
            }

        });
    }

    @Override
    public void showSynchResult(final boolean success) {
        // Posts to the main thread and returns at once, so calls from the background task are not
        // run inline; success is captured as a final value for the deferred run.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                SettingsFragment_.super.showSynchResult(success);
            }

        });
    }
}
