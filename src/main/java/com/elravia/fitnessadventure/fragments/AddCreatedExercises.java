/*
 * Lists the logged-in user's custom exercises and, after a yes in a confirmation dialog, adds the
 * tapped one to the user's exercises dated today. After the views are bound, it loads the user by
 * the id stored in preferences and fetches that user's custom exercises. Two buttons swap in the
 * exercise creator or the tasks screen.
 */
package com.elravia.fitnessadventure.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.adapters.CustomExercisesAdapter;
import com.elravia.fitnessadventure.dao.CustomExerciseDao;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao;
import com.elravia.fitnessadventure.models.CustomExercise;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.DateUtilities;
import com.elravia.fitnessadventure.utils.DialogsUtils;
import com.elravia.fitnessadventure.utils.FragmentUtils;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;
import com.elravia.fitnessadventure.utils.executors.ITaskExecutor;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_my_exercises)
public class AddCreatedExercises extends Fragment {

	@ViewById(R.id.txtTaskName)
	TextView txtTaskName;
	@ViewById(R.id.customExercisesListView)
	ListView customExercisesListView;
	@Pref
	SharedPreferencesUtils_ preferences;
	@ViewById
	Button createMyExercise;
	@ViewById
	Button backButton;

	/**
	 * Both fields are filled in bindAdapter and read later by the dialog executor, so a confirmed
	 * click relies on bindAdapter having run.
	 */
	private User user;
	private List<CustomExercise> customExercises;

	@Bean
	CustomExercisesAdapter adapter;
	@Bean
	CustomExerciseDao customExDao;
	@Bean
	UsersExerciseOnLevelDao usersExerciseOnLevelDao;
	@Bean
	UsersDao usersDao;

	@AfterViews
	public void bindAdapter() {
		setHasOptionsMenu(false);
		user = usersDao.getUserById(preferences.loggedUserID().get());
		customExercises = customExDao.getAllCustomExercises(user);
		// The adapter is attached only when the list is non-empty; with no custom exercises the
		// list view is left without one.
		if (!customExercises.isEmpty()) {
			customExercisesListView.setAdapter(adapter);
		}
	}

	@ItemClick(R.id.customExercisesListView)
	public void myListItemClicked(final int position) {
		// The tapped position is kept in the executor and used only if the user confirms; the no
		// branch is given null.
		ITaskExecutor yesExecutor = new AddExerciseToListExecutor(position);
		DialogsUtils.displayYesNoDialog(getActivity(), R.string.creating_exercise_popup, yesExecutor, null);
	}

	private class AddExerciseToListExecutor implements ITaskExecutor {

		private int position;
		
		public AddExerciseToListExecutor(int position) {
			this.position = position;
		}
		
		@Override
		public void execute() {
			// The click position indexes customExercises directly, so the adapter must list items
			// in that same order.
			CustomExercise selectedExercise = customExercises.get(position);
			usersExerciseOnLevelDao.createUserExerciseOnLevelFromCustomExercise(user, selectedExercise, DateUtilities.getCurrentDate());
		}
		
	}
	
	@Click
	public void createMyExercise() {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		Fragment createMyExFragment = new ExerciseCreatorFragment_();

		// The creator replaces this screen under its own tag; the back button does the same with
		// the tasks screen.
		FragmentUtils.swapFragment(createMyExFragment, fragmentManager, "fragment_exercise_creator");
	
	}

	@Click(R.id.backButton)
	public void goToTaskFragment() {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		Fragment taskFragment = new TasksFragment_();
		
		FragmentUtils.swapFragment(taskFragment, fragmentManager, "fragment_tasks");
	}
}
