/*
 * Subclass that sets the adapter's fields from a Context, registers it for view changes and then
 * calls init. init reads preferences, usersDao and customExDao, so these are assigned before it.
 * Each getInstance_ call builds a new adapter with its own list.
 */
package com.elravia.fitnessadventure.adapters;

import android.content.Context;
import android.widget.ListView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.dao.CustomExerciseDao_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomExercisesAdapter_ extends CustomExercisesAdapter
    implements OnViewChangedListener
{

    private Context context_;

    private CustomExercisesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CustomExercisesAdapter_ getInstance_(Context context) {
        return new CustomExercisesAdapter_(context);
    }

    private void init_() {
        preferences = new SharedPreferencesUtils_(context_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        context = context_;
        customExDao = CustomExerciseDao_.getInstance_(context_);
        usersDao = UsersDao_.getInstance_(context_);
        init();
    }

    /**
     * Rebinding repeats the setup: it registers for view changes again and reloads the list from
     * the database.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Takes the custom-exercises list view from the holder that reports its views.
        customExercisesListView = ((ListView) hasViews.findViewById(R.id.customExercisesListView));
    }

}
