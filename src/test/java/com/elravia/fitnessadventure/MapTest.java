/*
 * Checks the map of levels for a Warrior who finished only Plank at level 1 and was then moved to
 * level 3 with a Squats task. The map frame holds a DrawView and 30 markers whose drawables
 * separate done, current and future levels, some future ones marked with a quest. The scroll view
 * starts moved down. A done marker opens a history dialog, and the current marker opens the tasks
 * screen.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.controllers.UserLevelController_;
import com.elravia.fitnessadventure.customviews.DrawView;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;
import com.elravia.fitnessadventure.utils.DateUtilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: the map of levels. */
public class MapTest extends AppTest {

	@Test
	public void theMapMarksTheLevelsAndOpensTheirHistory() throws Exception {
		loadGameData();
		User user = logIn("traveller", ModelConstants.UserClass.Warrior);
		// Gives two level-1 tasks and finishes only Plank, so level 1's history later lists one
		// done task.
		TasksTest.giveTasks(user, "Plank", "Push-ups");
		for (UsersExerciseOnLevel task : UsersExerciseOnLevelDao_.getInstance_(app()).getUsersExerciseOnLevel(user, 1)) {
			if (task.getExercise().getExerciseType().getExerciseName().equals("Plank")) {
				UsersExerciseOnLevelDao_.getInstance_(app()).markUsersExerciseOnLevelAsFinished(task, DateUtilities.getCurrentDate());
			}
		}
		// At level 3, levels 1 and 2 count as done and level 3 is current.
		UserLevelController_.getInstance_(app()).setUsersLevelAndSave(user, 3);
		TasksTest.giveTasks(user, "Squats");
		MainActivity_ main = startMain();
		main.leftDrawerList.performItemClick(null, 1, 1);
		idle();

		FrameLayout map = (FrameLayout) main.findViewById(R.id.mapFrame);
		assertTrue(map.getChildAt(1) instanceof DrawView);
		// Child 0 sits under the DrawView; child 2 holds the level markers, one per level.
		RelativeLayout markers = (RelativeLayout) map.getChildAt(2);
		assertEquals(30, markers.getChildCount());
		int[] expected = { R.drawable.done_level_marker, R.drawable.done_level_marker, R.drawable.current_level_marker,
				R.drawable.future_level_marker, R.drawable.future_level_marker_quest };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], marker(markers, i));
		}
		// The last level, 30, also has the quest marker.
		assertEquals(R.drawable.future_level_marker_quest, marker(markers, 29));
		// A positive scroll shows that the map does not open at its top.
		assertTrue(((ScrollView) main.findViewById(R.id.mapScrollView)).getScrollY() > 0);

		markers.getChildAt(0).performClick();
		Dialog history = ShadowDialog.getLatestDialog();
		// Level 1's history shows 10 points and one done task, Plank.
		assertEquals("10", ((TextView) history.findViewById(R.id.mPLPUnumberOfAchievedPointsTV)).getText().toString());
		assertEquals("1", ((TextView) history.findViewById(R.id.mPLPUnumberOfDoneTasksTF)).getText().toString());
		assertEquals("Plank", ((ListView) history.findViewById(R.id.mPLPUdoneTasksLV)).getAdapter().getItem(0));
		history.findViewById(R.id.mPLPUcloseBtn).performClick();

		// Tapping the current level's marker opens the tasks screen.
		markers.getChildAt(2).performClick();
		idle();
		assertEquals("fragment_tasks", StartTest.currentTag(main));
	}

	/**
	 * The markers hold BitmapDrawables, so the resource id is read from the bitmap's shadow.
	 */
	private static int marker(RelativeLayout markers, int index) {
		ImageView marker = (ImageView) markers.getChildAt(index);
		return shadowOf(((BitmapDrawable) marker.getDrawable()).getBitmap()).getCreatedFromResId();
	}
}
