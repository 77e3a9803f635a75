/*
 * Adds state, dependencies and threading to RegisterCharacterFragment. onCreate restores the
 * RegistrationVO under "register" and fetches the plot controller, user factory, users dao,
 * managers and validator. Each new view binds the four class radio buttons, the view pager and the
 * page indicator, wires the create and back buttons, and then calls setViewsAndListeners().
 * synchronizeWithServer runs on the "server" background serial queue. The success alert, the
 * failure dialog and the progress dialog are posted to the main thread.
 */
package com.elravia.fitnessadventure.fragments.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.elravia.fitnessadventure.ApplicationManager_;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.SynchronizationManager_;
import com.elravia.fitnessadventure.controllers.PlotController_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.factories.UserFactory_;
import com.elravia.fitnessadventure.utils.validators.SignUpValidator_;
import com.elravia.fitnessadventure.vo.RegistrationVO;
import com.viewpagerindicator.CirclePageIndicator;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterCharacterFragment_ extends RegisterCharacterFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Handler on the main looper, used to move dialog work onto the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier stays current only while init_ registers the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until a view has been created.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated unattached; the fragment manager places it in the container.
            contentView_ = inflater.inflate(R.layout.fragment_register_character, container, false);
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
        // Restoring state and fetching the beans both happen before super.onCreate, so the parent
        // already sees register and the collaborators.
        restoreSavedInstanceState_(savedInstanceState);
        plotController = PlotController_.getInstance_(getActivity());
        userFactory = UserFactory_.getInstance_(getActivity());
        usersDao = UsersDao_.getInstance_(getActivity());
        synchronizationManager = SynchronizationManager_.getInstance_(getActivity());
        applicationManager = ApplicationManager_.getInstance_(getActivity());
        validator = SignUpValidator_.getInstance_(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // Stored as a Serializable, so everything reachable from RegistrationVO must be
        // serializable for saving to succeed.
        bundle_.putSerializable("register", register);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Gives null if the key is absent. The cast only holds for what onSaveInstanceState put
        // there.
        register = ((RegistrationVO) savedInstanceState.getSerializable("register"));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        radioButtonHealer = ((RadioButton) hasViews.findViewById(R.id.radioButtonHealer));
        radioButtonRogue = ((RadioButton) hasViews.findViewById(R.id.radioButtonRogue));
        radioButtonWarrior = ((RadioButton) hasViews.findViewById(R.id.radioButtonWarrior));
        radioButtonMage = ((RadioButton) hasViews.findViewById(R.id.radioButtonMage));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        pageIndicator = ((CirclePageIndicator) hasViews.findViewById(R.id.pageIndicator));
        {
            // This layout also has a buttonCreateAccount; here a tap calls registerUser.
            View view = hasViews.findViewById(R.id.buttonCreateAccount);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        RegisterCharacterFragment_.this.registerUser();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.buttonSignUpBack);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The back button's action goes to goBack in the parent.
                        RegisterCharacterFragment_.this.goBack();
                    }

                });
            }
        }
        // Called last so the pager, indicator and radio buttons are all bound.
        setViewsAndListeners();
    }

    @Override
    public void synchronizeWithServer() {
        // Queued on the shared "server" serial, so it runs after earlier server tasks and off the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "server") {

            @Override
            public void execute() {
                RegisterCharacterFragment_.super.synchronizeWithServer();
            }

        });
    }

    @Override
    public void showAlertSuccess() {
        // Posted because a background sync may be what calls it.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RegisterCharacterFragment_.super.showAlertSuccess();
            }

        });
    }

    @Override
    public void showDialogFailure() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // Runs on the UI thread like the success alert.
                RegisterCharacterFragment_.super.showDialogFailure();
            }

        });
    }

    @Override
    public void showProgressDialog(final boolean running, final boolean success) {
        // Both flags are captured as final and reach the parent unchanged.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RegisterCharacterFragment_.super.showProgressDialog(running, success);
            }

        });
    }
}
