/*
 * Moves a user's last login some days back, starts MainActivity_ and checks what the start-up
 * check does. It may take health and warn, drop a level and clear the tasks, or do nothing when an
 * exercise was finished recently. Each test relies on lastLogin saving the character and the user
 * before startMain.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.controllers.UserLevelController_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Job 13: punishment for passive days, checked at start. */
public class PunishmentTest extends AppTest {

	/**
	 * Five passive days take health from 50 to 40, shown as 40/50, and set the punishment date.
	 */
	@Test
	public void aPassiveUserLosesHealthAndIsWarned() throws Exception {
		loadGameData();
		User user = logIn("passive", ModelConstants.UserClass.Warrior);
		lastLogin(user, 5);

		MainActivity_ main = startMain();

		assertEquals(main.getString(R.string.punishment_text_for_being_passive), RegisterTest.latestMessage());
		assertEquals("fragment_character", StartTest.currentTag(main));
		assertEquals(40, user.getUserCharacter().getHealth());
		assertEquals("40/50", CharacterTest.text(main, R.id.textViewHP));
		assertTrue(user.getLastPunishmentDate() != null);
	}

	/**
	 * With health at 5 the loss reaches zero, so the level drops from 3 to 2, health is refilled
	 * to 50 and every task is removed. Confirming the dialog leads to picking new exercises.
	 */
	@Test
	public void atNoHealthTheUserLosesALevelAndItsTasks() throws Exception {
		loadGameData();
		User user = logIn("exhausted", ModelConstants.UserClass.Mage);
		UserLevelController_.getInstance_(app()).setUsersLevelAndSave(user, 3);
		TasksTest.giveTasks(user, "Crunches", "Stretching");
		user.getUserCharacter().setHealth(5);
		lastLogin(user, 4);

		MainActivity_ main = startMain();

		assertEquals(main.getString(R.string.punishment_dialog_message), RegisterTest.latestMessage());
		assertEquals(2, user.getUserCharacter().getLevel());
		assertEquals(50, user.getUserCharacter().getHealth());
		assertEquals(0, UsersExerciseOnLevelDao_.getInstance_(app()).getAllUsersExercises(user).size());
		TasksTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("fragment_new_exercises", StartTest.currentTag(main));
	}

	/**
	 * A task finished one day ago outweighs a last login five days ago, so there is no dialog,
	 * health stays full and no punishment date is set.
	 */
	@Test
	public void anExerciseDoneWithinTwoDaysSparesTheUser() throws Exception {
		loadGameData();
		User user = logIn("active", ModelConstants.UserClass.Rogue);
		TasksTest.giveTasks(user, "Jumping jacks");
		UsersExerciseOnLevel task = UsersExerciseOnLevelDao_.getInstance_(app()).getAllUsersExercises(user).get(0);
		UsersExerciseOnLevelDao_.getInstance_(app()).markUsersExerciseOnLevelAsFinished(task, daysAgo(1));
		lastLogin(user, 5);

		MainActivity_ main = startMain();

		assertEquals(null, RegisterTest.latestMessage());
		assertEquals(50, user.getUserCharacter().getHealth());
		assertNull(user.getLastPunishmentDate());
		assertEquals("fragment_character", StartTest.currentTag(main));
	}

	/**
	 * The character is saved too, so a health change made on it just before, as in the second
	 * test, is stored.
	 */
	private static void lastLogin(User user, int days) {
		user.setLastLoginDate(daysAgo(days));
		user.getUserCharacter().save();
		user.save();
	}

	private static Date daysAgo(int days) {
		// The extra hour puts the date past the whole days asked for, so 5 means five days and one
		// hour ago.
		return new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(1));
	}
}
