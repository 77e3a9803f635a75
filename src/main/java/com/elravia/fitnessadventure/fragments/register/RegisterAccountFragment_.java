/*
 * Connects RegisterAccountFragment to AndroidAnnotations. onCreate fetches the sign-up validator,
 * and onCreateView inflates fragment_register_account unless the parent supplies a view. When a
 * view is created, the username, password and repeated-password inputs are bound and the
 * create-account button is wired to makeAccountClicked. Nothing else runs after binding, so the
 * first account logic starts only with a click.
 */
package com.elravia.fitnessadventure.fragments.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.utils.validators.SignUpValidator_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterAccountFragment_ extends RegisterAccountFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ needs this notifier to be the current one. The previous notifier
        // is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false; the fragment manager adds the view.
            contentView_ = inflater.inflate(R.layout.fragment_register_account, container, false);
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
        // The activity is available because onCreate comes after attach.
        validator = SignUpValidator_.getInstance_(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        inputUsername = ((EditText) hasViews.findViewById(R.id.editTextUsername));
        inputPassword = ((EditText) hasViews.findViewById(R.id.editTextPassword));
        inputPasswordRepeat = ((EditText) hasViews.findViewById(R.id.editTextPasswordRepeat));
        {
            // The click listener is set only when the button is present in the layout.
            View view = hasViews.findViewById(R.id.buttonCreateAccount);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Runs on the main thread when the button is tapped.
                        RegisterAccountFragment_.this.makeAccountClicked();
                    }

                });
            }
        }
    }
}
