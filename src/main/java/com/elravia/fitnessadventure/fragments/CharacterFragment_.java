/*
 * Subclass of CharacterFragment for the character screen, using fragment_character. onCreate
 * injects preferences, the application manager, the level and plot controllers, and the users DAO.
 * After the view is created it binds two progress bars, four text views, the character image and
 * the plot button. It hooks the button to goToPlotPage(), then calls init(). findViewById searches
 * only this fragment's content view, so lookups return null before onCreateView.
 */
package com.elravia.fitnessadventure.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elravia.fitnessadventure.ApplicationManager_;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.controllers.PlotController_;
import com.elravia.fitnessadventure.controllers.UserLevelController_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CharacterFragment_ extends CharacterFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is current while the listener registers, and the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // Lookups are confined to this fragment's view rather than the whole activity.
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is used only if the base class returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_character, container, false);
        }
        return contentView_;
    }

    /**
     * Views are bound, and @AfterViews methods run, each time a view is created for this fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after the view exists; until then the view fields are null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        preferences = new SharedPreferencesUtils_(getActivity());
        // ApplicationManager_.getInstance_ returns one shared instance, so this fragment holds the
        // same object as the activities.
        applicationManager = ApplicationManager_.getInstance_(getActivity());
        userLevelController = UserLevelController_.getInstance_(getActivity());
        plotController = PlotController_.getInstance_(getActivity());
        usersDao = UsersDao_.getInstance_(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        healthBar = ((ProgressBar) hasViews.findViewById(R.id.healthBar));
        expBar = ((ProgressBar) hasViews.findViewById(R.id.expBar));
        plotButton = ((Button) hasViews.findViewById(R.id.plotButton));
        textViewLVL = ((TextView) hasViews.findViewById(R.id.textViewLVL));
        characterImgView = ((ImageView) hasViews.findViewById(R.id.characterImgView));
        textViewHP = ((TextView) hasViews.findViewById(R.id.textViewHP));
        textViewEXP = ((TextView) hasViews.findViewById(R.id.textViewEXP));
        textViewClass = ((TextView) hasViews.findViewById(R.id.textViewClass));
        {
            // The click listener is attached only if the button exists in the layout.
            View view = hasViews.findViewById(R.id.plotButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The call goes through the outer fragment, so goToPlotPage runs on this
                        // instance.
                        CharacterFragment_.this.goToPlotPage();
                    }

                });
            }
        }
        // init() runs last, once all eight view fields are bound, so it can fill them.
        init();
    }
}
