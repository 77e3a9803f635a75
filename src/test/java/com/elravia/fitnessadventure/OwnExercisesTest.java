/*
 * Drives the own-exercise flow through the real screens of MainActivity_, then checks what was
 * stored through CustomExerciseDao_ and UsersExerciseOnLevelDao_. The first test goes from the
 * tasks list to the own-exercise list and into the creator form. It passes the form's validation
 * toasts, confirms the summary dialog, and then adds the saved exercise to the level again from
 * the list. The second test works on the DAO alone and checks how own exercises are numbered for
 * each user.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.SeekBar;

import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.dao.CustomExerciseDao_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;
import com.elravia.fitnessadventure.models.CustomExercise;
import com.elravia.fitnessadventure.models.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 8: creating one's own exercises and adding them to the level's tasks. */
public class OwnExercisesTest extends AppTest {

	/**
	 * The create button is pressed three times. An empty name gives the blank-name toast, a name
	 * with no repetitions gives the zero-repetition toast, and only the third press, with 12
	 * repetitions and the bar at 1, reaches the summary dialog.
	 */
	@Test
	public void anOwnExerciseIsCreatedAndAddedToTheTasks() throws Exception {
		loadGameData();
		User user = logIn("creator", ModelConstants.UserClass.Healer);
		TasksTest.giveTasks(user, "Wall sit");
		MainActivity_ main = PickExercisesTest.openTasks();
		main.findViewById(R.id.addNewExercise).performClick();
		idle();
		assertEquals("fragment_my_exercises", StartTest.currentTag(main));
		main.findViewById(R.id.createMyExercise).performClick();
		idle();
		assertEquals("fragment_exercise_creator", StartTest.currentTag(main));

		main.findViewById(R.id.createExerciseButton).performClick();
		assertEquals(main.getString(R.string.creating_exercise_blank_name_toast), ShadowToast.getTextOfLatestToast());
		RegisterTest.type(main, R.id.creatingExerciseNameField, "Rowing");
		main.findViewById(R.id.createExerciseButton).performClick();
		assertEquals(main.getString(R.string.creating_exercise_repetition_0_toast), ShadowToast.getTextOfLatestToast());
		RegisterTest.type(main, R.id.createExerciseRepetitionsField, "12");
		((SeekBar) main.findViewById(R.id.creatingExerciseDifficultyBar)).setProgress(1);
		main.findViewById(R.id.createExerciseButton).performClick();
		idle();
		// The summary is the message of the open alert dialog: its first line is the name, and
		// another line ends in the repetition count, here " 12".
		String summary = RegisterTest.latestMessage();
		assertTrue(summary, summary.startsWith("Rowing\n"));
		assertTrue(summary, summary.contains(main.getString(R.string.creating_exercise_medium)));
		assertTrue(summary, summary.contains(" 12\n"));
		TasksTest.answer(DialogInterface.BUTTON_POSITIVE);

		assertEquals("fragment_tasks", StartTest.currentTag(main));
		// Index 0 is enough because this user has created only this one exercise.
		CustomExercise rowing = CustomExerciseDao_.getInstance_(app()).getAllCustomExercises(user).get(0);
		assertEquals("Rowing", rowing.getExerciseName());
		assertEquals(20, rowing.getExperiencePoints());
		assertEquals(12, rowing.getRepetitionBase());
		ListView tasks = (ListView) main.findViewById(R.id.lvTasks);
		// The task row shows the repetition base of 12 with the unit word appended.
		assertEquals("12 repetitions", TasksTest.text(TasksTest.row(tasks, "Rowing"), R.id.txtRepetitionsWithUnit));

		// Opening the add screen again lists the single own exercise, and clicking it then
		// confirming adds it to the level-1 tasks, which the count of 3 checks.
		main.findViewById(R.id.addNewExercise).performClick();
		idle();
		ListView own = (ListView) main.findViewById(R.id.customExercisesListView);
		assertEquals(1, own.getAdapter().getCount());
		own.performItemClick(own.getChildAt(0), 0, 0);
		idle();
		TasksTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(3, UsersExerciseOnLevelDao_.getInstance_(app()).getUsersExerciseOnLevel(user, 1).size());
	}

	/**
	 * Another user's exercise is created first, so it would shift the numbers if ids were shared.
	 * The fourth exercise of idcreator must get 1003 and 1002 must survive the removal of 1000. If
	 * Skipping had counted, Dips would hold 1003. The freed 1000 is not reused for Burpees.
	 */
	@Test
	public void anOwnExercisesIdIsItsOwnWithinTheUser() throws Exception {
		CustomExerciseDao_ exercises = CustomExerciseDao_.getInstance_(app());
		User other = logIn("othercreator", ModelConstants.UserClass.Rogue);
		exercises.createCustomExercise("Skipping", other, 10, 1, ModelConstants.UserClass.Rogue, 5);
		User user = logIn("idcreator", ModelConstants.UserClass.Rogue);
		for (String name : new String[] { "Lunges", "Crunches", "Dips" }) {
			exercises.createCustomExercise(name, user, 10, 1, ModelConstants.UserClass.Rogue, 5);
		}

		exercises.removeCustomExerciseById(1000, user);
		exercises.createCustomExercise("Burpees", user, 10, 1, ModelConstants.UserClass.Rogue, 5);

		assertEquals(1, exercises.getExerciseById(1002, user).size());
		assertEquals("Burpees", exercises.getExerciseById(1003, user).get(0).getExerciseName());
		assertEquals("Skipping", exercises.getAllCustomExercises(other).get(0).getExerciseName());
	}
}
