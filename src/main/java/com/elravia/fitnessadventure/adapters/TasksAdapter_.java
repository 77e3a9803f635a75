/*
 * Subclass of TasksAdapter that fills in its dependencies from a Context and binds the task list
 * view. getInstance_ and rebind store the context and run init_. init_ sets the preferences
 * helper, registers for view-change callbacks, sets the context and both DAOs, and then calls the
 * parent's init. onViewChanged fills lvTasks once a view holder is available.
 */
package com.elravia.fitnessadventure.adapters;

import android.content.Context;
import android.widget.ListView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TasksAdapter_
    extends TasksAdapter
    implements OnViewChangedListener
{

    private Context context_;

    private TasksAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static TasksAdapter_ getInstance_(Context context) {
        return new TasksAdapter_(context);
    }

    private void init_() {
        // Each call to init_ builds a new preferences helper on the current context, so rebind
        // replaces it rather than reusing the old one.
        preferences = new SharedPreferencesUtils_(context_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        context = context_;
        usersDao = UsersDao_.getInstance_(context_);
        usersExerciseOnLevelDao = UsersExerciseOnLevelDao_.getInstance_(context_);
        // Runs after every field above is assigned, so init can use preferences and both DAOs.
        init();
    }

    /**
     * Swaps the context and reruns the full setup, including another listener registration.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast assumes the view with this id is a ListView; a null lookup leaves lvTasks null.
        lvTasks = ((ListView) hasViews.findViewById(R.id.lvTasks));
    }

}
