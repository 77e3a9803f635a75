/*
 * Opens the settings screen through the side drawer and exercises its controls against Robolectric
 * shadows. The alarm manager and notification manager cover the daily reminder. Toasts and alert
 * dialogs cover synchronization, FAQ and about, and the stored preferences cover logout.
 * Synchronization finishes asynchronously, so tests wait for the success toast with waitUntil,
 * including after back is pressed mid-run.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.services.NotifyService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the settings screen. */
public class SettingsTest extends AppTest {

	/**
	 * The first click turns the reminder off. The second opens a time picker, and choosing 7:05
	 * schedules a daily repeating alarm and labels the box with the zero-padded time. The alarm's
	 * saved intent is run through NotifyService by hand, and the notification shows the time
	 * unpadded as 7:5. A third click cancels, leaving no alarm.
	 */
	@Test
	public void theDailyReminderIsSetShownAndCancelled() throws Exception {
		loadGameData();
		logIn("reminded", ModelConstants.UserClass.Healer);
		MainActivity_ main = openSettings();
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		CheckBox notifications = (CheckBox) main.findViewById(R.id.checkBoxNotifications);

		notifications.performClick();
		idle();
		// Looked up again after idle() so the check reads the box currently on screen.
		notifications = (CheckBox) main.findViewById(R.id.checkBoxNotifications);
		assertFalse(notifications.isChecked());
		notifications.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(7, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		notifications = (CheckBox) main.findViewById(R.id.checkBoxNotifications);
		assertTrue(notifications.getText().toString().endsWith("07:05"));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		Robolectric.buildService(NotifyService.class, fired).create().startCommand(0, 1);
		Notification reminder = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertTrue(shadowOf(reminder).getContentText().toString().contains("7:5"));

		notifications.performClick();
		idle();
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void synchronizeFaqAboutAndLogOut() throws Exception {
		loadGameData();
		logIn("settler", ModelConstants.UserClass.Rogue);
		MainActivity_ main = openSettings();

		main.findViewById(R.id.buttonSynchronize).performClick();
		assertEquals(main.getString(R.string.synchronization_text), RegisterTest.latestMessage());
		TasksTest.answer(DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> main.getString(R.string.synch_success).equals(ShadowToast.getTextOfLatestToast()));

		// Cleared so the next wait cannot pass on the toast left by the first synchronization.
		ShadowToast.reset();
		// The toolbar action, found through the decor view, asks the same question as the button.
		main.getWindow().getDecorView().findViewById(R.id.action_synchronize).performClick();
		assertEquals(main.getString(R.string.synchronization_text), RegisterTest.latestMessage());
		TasksTest.answer(DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> main.getString(R.string.synch_success).equals(ShadowToast.getTextOfLatestToast()));

		main.findViewById(R.id.buttonFaq).performClick();
		assertEquals(main.getString(R.string.faq_dialog), RegisterTest.latestMessage());
		main.findViewById(R.id.buttonAbout).performClick();
		assertEquals(main.getString(R.string.about_dialog), RegisterTest.latestMessage());

		main.findViewById(R.id.buttonLogout).performClick();
		idle();
		assertEquals("fragment_sign_in", StartTest.currentTag(main));
		// Logging out stores 0 as the logged user id.
		assertEquals(0L, (long) main.getPreferences().loggedUserID().get());
	}

	@Test
	public void leavingTheScreenDuringASynchronizationKeepsTheApp() throws Exception {
		loadGameData();
		logIn("leaver", ModelConstants.UserClass.Mage);
		MainActivity_ main = openSettings();
		main.findViewById(R.id.buttonSynchronize).performClick();
		TasksTest.answer(DialogInterface.BUTTON_POSITIVE);

		// Back is pressed after confirming, and the pending fragment change runs at once, so the
		// screen has left settings before the synchronization ends.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.getSupportFragmentManager().executePendingTransactions();

		waitUntil(() -> main.getString(R.string.synch_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("fragment_character", StartTest.currentTag(main));
	}

	private static MainActivity_ openSettings() {
		MainActivity_ main = startMain();
		// Position and id 5 pick the settings entry of the drawer.
		main.leftDrawerList.performItemClick(null, 5, 5);
		idle();
		return main;
	}
}
