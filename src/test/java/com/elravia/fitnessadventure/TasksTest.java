/*
 * Drives the tasks list of MainActivity_. Tapping a row opens a dialog, and confirming it either
 * records one repetition or marks the task done. Each confirmation adds experience, shown as
 * current/maximum, and may unlock an achievement. When the level's maximum is reached, a dialog
 * leads to the exercise picker, first offering to carry open tasks to the next level. giveTasks
 * stores level tasks as the picker does and is also used by SynchronizationTest, while the small
 * helpers find rows by exercise name, read them and press dialog buttons.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.controllers.UserLevelController_;
import com.elravia.fitnessadventure.dao.AchievementDao_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;
import com.elravia.fitnessadventure.utils.DateUtilities;
import com.elravia.fitnessadventure.vo.ExerciseVO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: doing the level's tasks, and the level-up. */
public class TasksTest extends AppTest {

	@Test
	public void doingTasksAddsExperienceUnlocksBadgesAndCarriesOpenTasksToTheNextLevel() throws Exception {
		loadGameData();
		User user = logIn("tasker", ModelConstants.UserClass.Warrior);
		giveTasks(user, "Push-ups", "Plank");
		MainActivity_ main = PickExercisesTest.openTasks();
		assertEquals("fragment_tasks", StartTest.currentTag(main));
		ListView tasks = (ListView) main.findViewById(R.id.lvTasks);
		// Push-ups starts at 0 of 5 repetitions, and Plank shows the not-done icon.
		assertEquals("0/5", text(row(tasks, "Push-ups"), R.id.txtRepsCompleted));
		assertEquals(R.drawable.ic_close, icon(row(tasks, "Plank")));

		tap(tasks, "Push-ups");
		assertEquals(main.getString(R.string.tasks_prompt_rep), RegisterTest.latestMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		// One confirmed repetition adds 5 experience: 0/20 becomes 5/20.
		assertEquals("1/5", text(row(tasks, "Push-ups"), R.id.txtRepsCompleted));
		assertEquals("5/20", CharacterTest.text(main, R.id.textViewEXP));

		tap(tasks, "Plank");
		assertEquals(main.getString(R.string.tasks_prompt), RegisterTest.latestMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(R.drawable.ic_check, icon(row(tasks, "Plank")));
		// Completing Plank adds 10, from 5 to 15.
		assertEquals("15/20", CharacterTest.text(main, R.id.textViewEXP));
		// The achievement toast may come after the click, so it is waited for; the unlocked
		// achievement has id 1.
		waitUntil(() -> main.getString(R.string.new_achievement_unlocked).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, AchievementDao_.getInstance_(app()).getUserAchievements().get(0).getAchievementId());

		tap(tasks, "Push-ups");
		answer(DialogInterface.BUTTON_POSITIVE);
		// The second repetition brings 15 + 5 = 20, the level's maximum, so the character reaches
		// level 2.
		assertEquals(2, user.getUserCharacter().getLevel());
		// Push-ups still has open repetitions, so the dialog offers to carry it over, and
		// confirming opens the picker.
		assertEquals(main.getString(R.string.tasks_new_level_transfer), RegisterTest.latestMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("fragment_new_exercises", StartTest.currentTag(main));
		List<UsersExerciseOnLevel> carried = UsersExerciseOnLevelDao_.getInstance_(app()).getUsersExerciseOnLevel(user, 2);
		// One task is carried: Push-ups with 5 - 2 = 3 repetitions left, while the finished Plank
		// is not.
		assertEquals(1, carried.size());
		assertEquals(3.0, carried.get(0).getRepetitionNumber(), 0);
	}

	@Test
	public void theExperienceBarFillsUpToTheLevelsMaximum() throws Exception {
		loadGameData();
		User user = logIn("tiertasker", ModelConstants.UserClass.Warrior);
		UserLevelController_.getInstance_(app()).setUsersLevelAndSave(user, 12);
		user.getUserCharacter().setExperiencePoints(150);
		user.getUserCharacter().save();
		giveTasks(user, "Push-ups");

		MainActivity_ main = PickExercisesTest.openTasks();

		assertEquals("fragment_tasks", StartTest.currentTag(main));
		// ProgressBar clamps progress to its maximum, so reading 150 shows that the bar's maximum
		// at level 12 is at least 150.
		assertEquals(150, ((ProgressBar) main.findViewById(R.id.expBar)).getProgress());
	}

	@Test
	public void withAllTasksDoneTheNewLevelLeadsToThePicker() throws Exception {
		loadGameData();
		User user = logIn("finisher", ModelConstants.UserClass.Warrior);
		giveTasks(user, "Plank");
		// 10 points now plus Plank's 10 make 20, which fills level 1.
		UsersDao_.getInstance_(app()).updateExp(user, 10);
		MainActivity_ main = PickExercisesTest.openTasks();
		ListView tasks = (ListView) main.findViewById(R.id.lvTasks);

		tap(tasks, "Plank");
		answer(DialogInterface.BUTTON_POSITIVE);

		// With no open task left, the plain new-level message shows instead of the transfer
		// question.
		assertEquals(main.getString(R.string.tasks_new_level), RegisterTest.latestMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("fragment_new_exercises", StartTest.currentTag(main));
		assertEquals(2, user.getUserCharacter().getLevel());
		// Experience restarts at 0 on the new level.
		assertEquals(0, user.getUserCharacter().getExperiencePoints());
	}

	/** Stores the named exercises of the user's class as the level's tasks, as the picker does. */
	static void giveTasks(User user, String... names) {
		List<ExerciseVO> chosen = new ArrayList<ExerciseVO>();
		for (String name : names) {
			for (ExerciseVO exercise : ApplicationManager_.getInstance_(app()).getExercises()) {
				// Only difficulty 1 of the user's class matches; a name with no such exercise adds
				// nothing, and a name matching several entries adds each of them.
				if (name.equals(exercise.getName()) && exercise.getUserClass() == user.getUserCharacter().getUserClass()
						&& exercise.getDifficulty() == 1) {
					chosen.add(exercise);
				}
			}
		}
		UsersExerciseOnLevelDao_.getInstance_(app()).createUserExerciseListForLevelFromExercisesVO(user,
				DateUtilities.getCurrentDate(), chosen);
	}

	static View row(ListView list, String name) {
		// Rows are matched by the exercise type name of their UsersExerciseOnLevel item.
		return row(list, item -> ((UsersExerciseOnLevel) item).getExercise().getExerciseType().getExerciseName(), name);
	}

	static void tap(ListView list, String name) {
		click(list, row(list, name));
	}

	/**
	 * Presses a button of the latest dialog only, then idles so its effects are visible.
	 */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int icon(View row) {
		// Robolectric's drawable shadow keeps the resource id the drawable was made from, which is
		// compared with R.drawable ids.
		return shadowOf(((ImageView) row.findViewById(R.id.imgDone)).getDrawable()).getCreatedFromResId();
	}
}
