/*
 * Covers the screen where a user picks exercises for the current level, reached through the tasks
 * entry of the side drawer. Ticks go through a row lookup that finds a list row by its ExerciseVO
 * name, and the submit button's enabled state is read after ticks. After submitting, the tests
 * check the saved level-1 tasks or, at level 5, the move to the plot screen. openTasks is also
 * used by OwnExercisesTest.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.controllers.UserLevelController_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.vo.ExerciseVO;

import org.junit.Test;

/** Job 6: picking the exercises of a level. */
public class PickExercisesTest extends AppTest {

	/**
	 * Submit stays disabled while the ticked exercises fall short of the level's experience. Plank
	 * and Brisk walk alone leave it off, and adding Push-ups (EXP 5) turns it on. Ticking Push-ups
	 * again unticks it and turns submit off, and Squats turns it back on. Three ticks remain, so
	 * three tasks are saved and listed.
	 */
	@Test
	public void theLevelsExercisesArePickedUntilTheLevelsExperienceIsReached() throws Exception {
		loadGameData();
		User user = logIn("picker", ModelConstants.UserClass.Warrior);
		MainActivity_ main = openTasks();
		assertEquals("fragment_new_exercises", StartTest.currentTag(main));

		ListView list = (ListView) main.findViewById(R.id.exercisesToPickList);
		assertEquals(5, list.getAdapter().getCount());
		View pushUps = row(list, "Push-ups");
		assertEquals("5 repetitions, EXP 5", ((TextView) pushUps.findViewById(R.id.exerciseRepetitions)).getText().toString());
		View submit = main.findViewById(R.id.submitExercisesList);

		tick(list, "Plank");
		tick(list, "Brisk walk");
		assertFalse(submit.isEnabled());
		tick(list, "Push-ups");
		assertTrue(submit.isEnabled());
		tick(list, "Push-ups");
		assertFalse(submit.isEnabled());
		tick(list, "Squats");
		assertTrue(submit.isEnabled());

		submit.performClick();
		idle();
		assertEquals("fragment_tasks", StartTest.currentTag(main));
		assertEquals(3, UsersExerciseOnLevelDao_.getInstance_(app()).getUsersExerciseOnLevel(user, 1).size());
		assertEquals(3, ((ListView) main.findViewById(R.id.lvTasks)).getAdapter().getCount());
	}

	/**
	 * At level 5 every offered exercise has difficulty 2, matching chooseDifficulty(5) in
	 * RulesTest, and a single tick is enough to submit.
	 */
	@Test
	public void onEveryFifthLevelTheSubmitLeadsToThePlot() throws Exception {
		loadGameData();
		User user = logIn("plotpicker", ModelConstants.UserClass.Warrior);
		UserLevelController_.getInstance_(app()).setUsersLevelAndSave(user, 5);
		MainActivity_ main = openTasks();

		ListView list = (ListView) main.findViewById(R.id.exercisesToPickList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertEquals(2, ((ExerciseVO) list.getAdapter().getItem(i)).getDifficulty());
		}
		tick(list, "Sit-ups");
		main.findViewById(R.id.submitExercisesList).performClick();
		idle();

		assertEquals("fragment_plot", StartTest.currentTag(main));
	}

	/**
	 * Ticks row 1 and the last row, which needs a scroll, then scrolls back to the top. Row 0 must
	 * be unticked and row 1 ticked, so a tick must follow its item and not a reused row view.
	 */
	@Test
	public void aTickStaysWithItsExerciseWhenTheListScrolls() throws Exception {
		loadGameData();
		logIn("scroller", ModelConstants.UserClass.Warrior);
		MainActivity_ main = openTasks();
		ListView list = (ListView) main.findViewById(R.id.exercisesToPickList);
		int last = list.getAdapter().getCount() - 1;

		click(list, scrollTo(list, 1));
		click(list, scrollTo(list, last));
		scrollTo(list, 0);

		assertEquals(0, list.getFirstVisiblePosition());
		assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.pickExerciseCheckBox)).isChecked());
		assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.pickExerciseCheckBox)).isChecked());
	}

	/**
	 * setSelection only asks for a scroll, so idle() lets the list lay out before children are
	 * read. getChildAt counts from the first visible row, hence the subtraction: position 4 with
	 * first visible 2 is child 2.
	 */
	private static View scrollTo(ListView list, int position) {
		list.setSelection(position);
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static MainActivity_ openTasks() {
		MainActivity_ main = startMain();
		// Position and id 2 pick the tasks entry of the drawer, and no row view is passed.
		main.leftDrawerList.performItemClick(null, 2, 2);
		idle();
		return main;
	}

	static View row(ListView list, String name) {
		// Maps each adapter item to its ExerciseVO name for the generic row lookup.
		return row(list, item -> ((ExerciseVO) item).getName(), name);
	}

	static void tick(ListView list, String name) {
		// A click toggles the tick, so ticking the same name twice clears it.
		click(list, row(list, name));
	}
}
