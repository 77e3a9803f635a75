/*
 * Manages a daily reminder and manual data synchronization from the settings screen. The
 * notification checkbox mirrors the enabled flag and time stored in the activity's shared
 * preferences. Checking it opens a time picker whose choice is saved and scheduled as a daily
 * repeating alarm that starts NotifyService; unchecking it cancels that alarm and clears the flag.
 * Synchronization, started from a button or the menu item, checks connectivity, asks for
 * confirmation, starts a refresh animation on the menu item, runs on the serial "server"
 * background queue and reports back on the UI thread. init must run first, because every
 * preference read goes through the field it sets.
 */
package com.elravia.fitnessadventure.fragments;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.elravia.fitnessadventure.MainActivity;
import com.elravia.fitnessadventure.MainActivity_;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.SynchronizationManager;
import com.elravia.fitnessadventure.services.NotifyService;
import com.elravia.fitnessadventure.utils.FragmentUtils;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * SettingsFragment is used to manage user's notifications preferences and synchronization of user's data.
 *
 */
@EFragment(R.layout.fragment_settings)
@OptionsMenu(R.menu.main)
public class SettingsFragment extends Fragment
{
	@ViewById CheckBox checkBoxNotifications;
	@OptionsMenuItem MenuItem actionSynchronize;
	@Bean SynchronizationManager synchronizationManager;

	private AlarmManager alarmManager;

	private SharedPreferencesUtils_ preferences;
	/**
	 * Request code shared by setAlarm, removeAlarm and notificationPendingIntent, so all of them
	 * refer to the same PendingIntent for NotifyService.
	 */
	private static final int INTENT_ID = 1;

	@AfterViews public void init()
	{
		// Assumes the host is MainActivity_; the cast fails for any other activity.
		preferences = ((MainActivity_) getActivity()).getPreferences();
		setViewBasedOnUserPreferences();
		// Enables the options menu so the synchronize item from R.menu.main is shown.
		this.setHasOptionsMenu(true);
	}

	/**
	 * asks the user to confirm synchronization of his progress.
	 */
	@Click(R.id.buttonSynchronize) public void synchronize()
	{
		showSynchronizationPopUp();
	}

	/**
	 * Logs out the user.
	 */
	@Click(R.id.buttonLogout) public void logout()
	{
		// Drops the options menu before the activity logs the user out.
		this.setHasOptionsMenu(false);
		MainActivity mainActivity = (MainActivity_) getActivity();
		mainActivity.logOut();
	}

	/**
	 *  shows FAQ for application usage.
	 */
	@Click(R.id.buttonFaq) public void showFAQ()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getString(R.string.faq_dialog)).setNegativeButton(getString(R.string.ok), null).show();
	}

	/**
	 * shows the about dialog
	 */
	@Click(R.id.buttonAbout) public void showAbout()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getString(R.string.about_dialog)).setNegativeButton(getString(R.string.ok), null).show();
	}
	
	/**
	 * show settings view based on the value from shared preferences
	 * 
	 * if notifications are on show multilined checkbox with notification time
	 * if notifications are off show simple checkbox
	 */

	private void setViewBasedOnUserPreferences()
	{
		checkBoxNotifications.setChecked(preferences.notificationsEnabled().get());
		// The base text is set on every call before any time is appended, so repeated calls never
		// add the time twice.
		checkBoxNotifications.setText(R.string.settings_notification);
		if (checkBoxNotifications.isChecked())
		{
			checkBoxNotifications.setLines(2);
			// Appends the saved time on a second line, e.g. the label followed by "07:05".
			checkBoxNotifications.setText(checkBoxNotifications.getText() + System.getProperty("line.separator") + getHourStringFromPreferences());
		}
		else
			checkBoxNotifications.setSingleLine();

	}

	/**
	 * @return string with notification time in form "hh:mm"
	 */
	private CharSequence getHourStringFromPreferences()
	{
		int hour = preferences.notificationHour().get();
		int minute = preferences.notificationMinutes().get();
		String hourString;
		String minuteString;

		// Values below 10 get a leading zero so each part has two digits: hour 7 and minute 5 give
		// "07:05", while 14 and 30 give "14:30".
		if (hour < 10)
			hourString = "0" + hour;
		else
			hourString = hour + "";

		if (minute < 10)
			minuteString = "0" + minute;
		else
			minuteString = minute + "";

		return hourString + ":" + minuteString;

	}

	/**
	 * Sets alarm that will run daily at particular time chosen from TimePicker 
	 * @param calendar set to proper hour and minute by TimePicker
	 */

	private void setAlarm(Calendar calendar)
	{
		Intent setAlarmIntent = new Intent(getActivity(), NotifyService.class);
		// FLAG_NO_CREATE only looks up an existing PendingIntent
		// and returns null when none exists, so this check never creates one and only logs.
		boolean alarmUp = (PendingIntent.getService(getActivity(), INTENT_ID, setAlarmIntent, PendingIntent.FLAG_NO_CREATE) != null);

		if (alarmUp)
		{
			Log.i(getTag(), "Updating existing alarm...");
		}

		PendingIntent pendingIntent = notificationPendingIntent();

		alarmManager = getAlarmManagerFromActivity();
		// The first run is at the picked time and repeats every INTERVAL_DAY after that;
		// RTC_WAKEUP uses wall-clock time and wakes the device.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		Log.i(getTag(), "Alarm will show on: " + calendar.toString());
	}

	

	/**
	 * Rebuilds the same PendingIntent (same service and request code) so AlarmManager finds the
	 * scheduled alarm; cancelling the PendingIntent too means a later FLAG_NO_CREATE lookup in
	 * setAlarm finds none.
	 */
	private void removeAlarm()
	{
		alarmManager = getAlarmManagerFromActivity();
		PendingIntent pendingIntent = notificationPendingIntent();
		alarmManager.cancel(pendingIntent);
		pendingIntent.cancel();
	}

	private PendingIntent notificationPendingIntent()
	{
		Intent alarmIntent = new Intent(getActivity(), NotifyService.class);
		// The TIME extra is built without zero padding, e.g. "7:5" for 07:05; FLAG_UPDATE_CURRENT
		// replaces the extra in an existing PendingIntent with the same request code.
		alarmIntent.putExtra("TIME", preferences.notificationHour().get() + ":" + preferences.notificationMinutes().get());
		alarmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return PendingIntent.getService(getActivity().getBaseContext(), INTENT_ID, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * Sets alarm if checkbox is checked otherwise removes current alarm.
	 */

	@Click(R.id.checkBoxNotifications) public void notificationsCheck()
	{
		Log.i(getTag(), "Saving settings...");
		if (checkBoxNotifications.isChecked())
		{
			final Calendar calendar = Calendar.getInstance();

			// The picker opens at the stored hour and minute in 24-hour mode.
			TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener()
			{
				@Override public void onTimeSet(TimePicker view, int hourOfDay, int minute)
				{
					calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
					calendar.set(Calendar.MINUTE, minute);
					calendar.set(Calendar.SECOND, 0);

					// If the chosen time today is now or already past, the first alarm moves to
					// the next day; e.g. picking 08:00 at 09:30 schedules the first run for 08:00
					// tomorrow.
					if (calendar.compareTo(Calendar.getInstance()) <= 0)
						calendar.add(Calendar.DATE, 1);
					
					// Preferences are saved before setAlarm because notificationPendingIntent
					// reads the hour and minute from them for the TIME extra.
					preferences.notificationsEnabled().put(true);
					preferences.notificationHour().put(calendar.get(Calendar.HOUR_OF_DAY));
					preferences.notificationMinutes().put(calendar.get(Calendar.MINUTE));

					setAlarm(calendar);
					refresh();
				}

			}, preferences.notificationHour().get(), preferences.notificationMinutes().get(), true);
			// A picker closed without a time sets no reminder, so the checkbox shows the preference
			// again.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override public void onDismiss(DialogInterface closed)
				{
					setViewBasedOnUserPreferences();
				}
			});
			dialog.show();
		}
		else
		{
			// The alarm is cancelled before the disabled flag is stored, with the PendingIntent
			// rebuilt from the stored time.
			removeAlarm();
			preferences.notificationsEnabled().put(false);
			refresh();
		}
	}
	
	/**
	 * Refreshes this fragment.
	 */
	private void refresh()
	{
		setViewBasedOnUserPreferences();
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		// After the view is updated from preferences, FragmentUtils is asked to refresh the
		// fragment found by this fragment's tag.
		FragmentUtils.refreshFragment(fragmentManager, getTag());
	}

	
	private AlarmManager getAlarmManagerFromActivity()
	{
		return (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
	}

	public boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable, the same as a network that is
		// present but not connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Opens pop-up to make sure that user really wants to synchronize his progress.
	 */
	public void showSynchronizationPopUp()
	{
		if (isNetworkAvailable())
		{
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
			{
				@Override public void onClick(DialogInterface dialog, int which)
				{
					switch (which)
					{
						case DialogInterface.BUTTON_POSITIVE:
							// The animation starts on the UI thread before the background job is
							// queued; showSynchResult stops it when the job returns.
							synchronizationManager.startSynchAnimation(actionSynchronize, getSynchronizationImage());
							synchronizeUserDataInBackground();
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							break;
					}

				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getString(R.string.synchronization_text)).setPositiveButton(getString(R.string.dialog_msg_yes), dialogClickListener)
				.setNegativeButton(getString(R.string.dialog_msg_no), dialogClickListener).show();
		}
		else
		{
			// The dialog is not cancelable, so only the OK button closes the message, and its
			// handler does nothing else.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getString(R.string.no_internet_text)).setTitle(R.string.no_internet_title).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
					}
				}).show();
		}
	}

	@OptionsItem(R.id.action_synchronize) public void synchronizeUserDataOnActionClick()
	{
		showSynchronizationPopUp();
	}

	/**
	 * Inflated without a parent; the view is passed to startSynchAnimation together with the menu
	 * item.
	 */
	@SuppressLint("InflateParams") private ImageView getSynchronizationImage()
	{
		return (ImageView) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_refresh, null);
	}

	/**
	 * serial = "server" queues this behind any other background task in the same serial group, so
	 * two synchronizations never run at the same time.
	 */
	@Background(serial = "server") public void synchronizeUserDataInBackground()
	{
		boolean success = synchronizationManager.synchronizeData();
		// showSynchResult is annotated @UiThread, so this call is handed to the main thread.
		showSynchResult(success);
	}

	/**
	 * @param success shows toast with synchronization result 
	 */
	@UiThread public void showSynchResult(boolean success)
	{
		MainActivity mainActivity = (MainActivity) getActivity();
		// Null once the user has left this screen before the synchronization ended.
		if (mainActivity != null) {
			mainActivity.redrawAdapter();
		}
		// Runs whether or not the activity is still there, so the animation is stopped and the
		// result toast is shown in both cases.
		synchronizationManager.stopSynchAnimation(actionSynchronize);
		synchronizationManager.showResultToast(success);
	}

}
