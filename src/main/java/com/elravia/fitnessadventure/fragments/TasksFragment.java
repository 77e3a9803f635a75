/*
 * Shows the logged-in user's tasks for the character's current level, with an experience bar and
 * text. The user comes from the id that sign-in stored in preferences. An empty task list sends
 * the user straight to exercise picking. Tapping an unfinished task asks for confirmation; on yes,
 * an inner executor either records one repetition or marks the task finished and checks
 * achievements in the background. It then adds the task's experience, refreshes the bar and list,
 * and on a level-up redirects to exercise picking, first offering to carry unfinished tasks over
 * when some remain.
 */
package com.elravia.fitnessadventure.fragments;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.adapters.TasksAdapter;
import com.elravia.fitnessadventure.controllers.INewExercisesFinder;
import com.elravia.fitnessadventure.controllers.UserLevelController;
import com.elravia.fitnessadventure.controllers.VONewExercisesFinder;
import com.elravia.fitnessadventure.dao.AchievementDao;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao;
import com.elravia.fitnessadventure.fragments.extras.PickExerciseFragment_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;
import com.elravia.fitnessadventure.utils.DateUtilities;
import com.elravia.fitnessadventure.utils.DialogsUtils;
import com.elravia.fitnessadventure.utils.FragmentUtils;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;
import com.elravia.fitnessadventure.utils.executors.ITaskExecutor;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_tasks)
public class TasksFragment extends Fragment {

	@ViewById(R.id.lvTasks)
	ListView mListView;

	@Bean
	AchievementDao achievementDao;

	@Bean
	TasksAdapter adapter;

	@Bean
	UsersDao usersDao;

	@Bean
	UsersExerciseOnLevelDao usersExerciseOnLevelDao;
	@Bean
	UserLevelController userLevelController;

	@Bean(VONewExercisesFinder.class)
	INewExercisesFinder newExercisesFinder;

	/**
	 * Tasks of the current level; a clicked list position indexes straight into this list, and the
	 * executor refreshes the adapter from it.
	 */
	private List<UsersExerciseOnLevel> tasks;

	private User user;

	/**
	 * Fully qualified so it does not clash with java.lang.Character.
	 */
	private com.elravia.fitnessadventure.models.Character character;

	@ViewById
	TextView textViewEXP;

	@ViewById
	ProgressBar expBar;

	@Pref
	SharedPreferencesUtils_ preferences;

	@ViewById
	Button addNewExercise;

	/**
	 * Runs after the views are bound, so mListView, expBar and textViewEXP can be used here.
	 */
	@AfterViews
	void bindAdapter() {
		setHasOptionsMenu(false);
		user = usersDao.getUserById(preferences.loggedUserID().get());
		character = user.getUserCharacter();
		tasks = usersExerciseOnLevelDao.getUsersExerciseOnLevel(user,
				character.getLevel());
		// With no tasks on this level, the adapter is never bound and exercise picking replaces
		// this screen.
		if (!tasks.isEmpty()) {
			setExperiencePointsViews();
			mListView.setAdapter(adapter);
		} else {
			FragmentUtils.swapFragment(new PickExerciseFragment_(),
					getActivity().getSupportFragmentManager(),
					"fragment_new_exercises");
		}

	}

	public void setExperiencePointsViews() {
		// The maximum comes first, since the bar caps the progress at its current maximum.
		expBar.setMax(userLevelController
				.calculateMaxExperienceOnLevel(character.getLevel()));
		expBar.setProgress(character.getExperiencePoints());
		// For 55 points on a level whose maximum is 100, the text reads "55/100".
		textViewEXP.setText(String.valueOf(character.getExperiencePoints())
				+ "/"
				+ String.valueOf(userLevelController
						.calculateMaxExperienceOnLevel(character.getLevel())));
	}

	/**
	 * Tapping a task that is already done does nothing; otherwise the prompt text shows whether
	 * the tap counts as a repetition or as finishing the task.
	 */
	@ItemClick(R.id.lvTasks)
	public void myListItemClicked(int position) {
		if (!tasks.get(position).isExerciseDone()) {
			ITaskExecutor yesExecutor = new MarkingTasksAsDoneTaskExecutor(
					position);
			if (shouldRepetitionBeAdded(tasks.get(position))) {
				DialogsUtils.displayYesNoDialog(getActivity(),
						R.string.tasks_prompt_rep, yesExecutor, null);
			} else {
				DialogsUtils.displayYesNoDialog(getActivity(),
						R.string.tasks_prompt, yesExecutor, null);
			}

		}
	}

	/**
	 * Only non-repeatable exercises count taps one by one: with 3 repetitions and 1 done, 2
	 * remain, so a repetition is added; with 2 done, 1 remains, so the tap finishes the task.
	 */
	private boolean shouldRepetitionBeAdded(UsersExerciseOnLevel task) {
		return !task.getExercise().isRepeatable()
				&& task.getRepetitionNumber() - task.getRepetitionsCompleated() > 1;
	}

	@Background
	public void checkAchievements() {
		boolean showInfo = achievementDao.applyingAchivements(user);
		if (showInfo) {
			showCongratulateToast();
		}

	}

	@UiThread
	public void showCongratulateToast() {
		Toast.makeText(this.getActivity(), R.string.new_achievement_unlocked,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Bound by its method name to the view with id addNewExercise.
	 */
	@Click
	public void addNewExerciseClicked() {
		FragmentUtils.swapFragment(new AddCreatedExercises_(), getActivity()
				.getSupportFragmentManager(), "fragment_my_exercises");
	}

	/**
	 * Remembers the clicked position and runs only when the user confirms the yes/no dialog.
	 */
	private class MarkingTasksAsDoneTaskExecutor implements ITaskExecutor {

		private int position;

		public MarkingTasksAsDoneTaskExecutor(int position) {
			this.position = position;
		}

		@Override
		public void execute() {

			final UsersExerciseOnLevel task = tasks.get(position);
			if (shouldRepetitionBeAdded(task)) {
				usersExerciseOnLevelDao.addRepetition(task);
			} else {
				Date currentDate = DateUtilities.getCurrentDate();
				usersExerciseOnLevelDao
						.markUsersExerciseOnLevelAsFinished(task, currentDate);
				checkAchievements();
			}
			// Experience is awarded on every confirmed tap, whether it added a repetition or
			// finished the task.
			updateUserExperienceLevels(task);
			updateView();
			// The level-up check comes after the experience update, so the points just added count
			// towards it.
			if (userLevelController.checkIfUserCanBeOnAHeigherLevel(user)) {
				userLevelController.increaseUsersLevel(user);

				final ITaskExecutor redirectToPickingExecutor = new ITaskExecutor() {
					@Override
					public void execute() {
						FragmentUtils.swapFragment(new PickExerciseFragment_(),
								getActivity().getSupportFragmentManager(),
								"fragment_new_exercises");
					}
				};

				// When every task is done, nothing is left to carry over, so only an OK dialog
				// leading to picking is shown.
				if (areAllTasksDone()) {
					DialogsUtils.displayOkDialog(getActivity(),
							R.string.tasks_new_level,
							R.string.picking_submit_button,
							redirectToPickingExecutor);
				} else {
					ITaskExecutor transferTasksExecutor = new ITaskExecutor() {
						@Override
						public void execute() {
							// Runs after increaseUsersLevel, so the level read for the transfer is
							// taken once the level increase has been applied.
							transferNotDoneTasksToNextLevel(user);
							redirectToPickingExecutor.execute();
						}
					};

					DialogsUtils.displayYesNoDialog(getActivity(),
							R.string.tasks_new_level_transfer,
							transferTasksExecutor, redirectToPickingExecutor);
				}
			}
		}

		/**
		 * With 40 points on the level and a task worth 15, 55 is saved as the level experience,
		 * and 15 is also added to the character's full experience.
		 */
		private void updateUserExperienceLevels(UsersExerciseOnLevel task) {
			int experienceOnLevel = character.getExperiencePoints()
					+ task.getExpOnLevel();
			usersDao.updateExp(user, experienceOnLevel);
			character.addToFullExperience(task.getExpOnLevel());
		}

		private void updateView() {
			setExperiencePointsViews();
			adapter.refresh(tasks);
		}

		private void transferNotDoneTasksToNextLevel(User user) {
			usersExerciseOnLevelDao.transferUserExerciseListToNextLevel(user,
					user.getUserCharacter().getLevel(), tasks,
					DateUtilities.getCurrentDate());

		}

		/**
		 * Stops at the first unfinished task; an empty list counts as all done.
		 */
		private boolean areAllTasksDone() {
			boolean result = true;
			for (int i = 0; i < tasks.size() && result; i++) {
				result = tasks.get(i).isExerciseDone();
			}
			return result;
		}
	}
}
