/*
 * Shows a splash screen while game data is loaded off the UI thread, then opens MainActivity and
 * finishes itself. With a stored user ID, the user is loaded into ApplicationManager and a server
 * sync is tried, and the XML files are parsed if it fails. Without one, the XML files are always
 * parsed. The screen stays up for at least five seconds in total, with a sleep added to short
 * loads.
 */
package com.elravia.fitnessadventure;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.elravia.fitnessadventure.dao.AchievementDao;
import com.elravia.fitnessadventure.dao.ExercisesDao;
import com.elravia.fitnessadventure.dao.FriendsDao;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao;
import com.elravia.fitnessadventure.utils.ParsingUtils;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends Activity {

	private static final long DEFAULT_MIN_DISPLAY_MILLIS = TimeUnit.SECONDS
			.toMillis(5);
	public static boolean SYNCH_SUCCESS = false;

	@Bean
	UsersDao usersDao;
	@Bean
	ExercisesDao exDao;
	@Bean
	AchievementDao achievementDao;
	@Bean
	FriendsDao friendsDao;
	@Bean
	ApplicationManager applicationManager;
	@Bean
	SynchronizationManager synchronizationManager;
	@Pref
	SharedPreferencesUtils_ preferences;
	@Bean
	UsersExerciseOnLevelDao usersExerciseOnLevelDao;
	

	@AfterViews
	public void init() {
		readDataInBackground();
	}

	/**
	 * serial = "server" queues this behind other background tasks that use the same id, so they
	 * never run at the same time.
	 */
	@Background(serial = "server")
	public void readDataInBackground() {
		// System.nanoTime is monotonic, so changes to the wall clock do not distort the measured
		// duration.
		long startTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
		try {
			// ID 0 means no user is stored; logOut writes 0.
			if (preferences.loggedUserID().get() != 0) {
				applicationManager.setLoggedUser(usersDao
						.getUserById(preferences.loggedUserID().get()));
				boolean success = synchronizationManager.synchronizeData();
				if (!success) {
					parseGameData();
				}
			}
			else {
				parseGameData();
			}
			long duration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime())
					- startTime;
			// For example, a 1,200 ms load sleeps 3,800 ms, while a load of 5,000 ms or more does
			// not sleep.
			if (duration < DEFAULT_MIN_DISPLAY_MILLIS) {
				long sleepingTime = DEFAULT_MIN_DISPLAY_MILLIS - duration;
				Log.i(getClass().getSimpleName(),
						"Sleeping for "
								+ TimeUnit.MILLISECONDS.toSeconds(sleepingTime));
				Thread.sleep(sleepingTime);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.i(getClass().getSimpleName(), "Background work done.");
		// @UiThread posts this to the main thread, so MainActivity is started from there.
		finishReadingData();
	}

	/**
	 * Each parser is given ApplicationManager, the singleton MainActivity reads later, and runs in
	 * this order: plots, exercises, groups, achievements.
	 */
	public void parseGameData() {
		ParsingUtils.readPlotData(getApplicationContext(), applicationManager,
				"plots.xml");
		ParsingUtils.readExercisesData(getApplicationContext(),
				applicationManager, "exercises.xml");
		ParsingUtils.readExerciseGroupsData(getApplicationContext(),
				applicationManager, "exercise_groups.xml");
		ParsingUtils.readAchievementsData(getApplicationContext(),
				applicationManager, "achievements.xml");

	}

	@UiThread
	public void finishReadingData() {
		Intent intent = new Intent(this, MainActivity_.class);
		startActivity(intent);
		finish();
	}

}
