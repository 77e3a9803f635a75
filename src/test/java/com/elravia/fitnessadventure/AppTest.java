package com.elravia.fitnessadventure;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import com.activeandroid.ActiveAndroid;
import com.elravia.fitnessadventure.constants.Constants;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.factories.UserFactory_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.CryptoUtils;
import com.elravia.fitnessadventure.utils.ParsingUtils;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app's tests: the server stand-in runs (started once per JVM when nothing answers on
 * port 80, logging to target/fitness-server.log), and the singleton beans, which outlive a test in
 * Robolectric's JVM, start afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static final String PASSWORD = "secret!1";

	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server != null || serverAnswers()) {
			return;
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		server = new ProcessBuilder(java, "stubs/server/FitnessServer.java").redirectErrorStream(true)
				.redirectOutput(new File("target/fitness-server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 300 && !serverAnswers(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean serverAnswers() {
		try (Socket socket = new Socket("127.0.0.1", 80)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Before
	public void resetSingletons() throws Exception {
		for (Field field : new Field[] {
				ApplicationManager_.class.getDeclaredField("instance_"),
				com.elravia.fitnessadventure.dao.UsersDao_.class.getDeclaredField("instance_"),
				com.elravia.fitnessadventure.dao.ExercisesDao_.class.getDeclaredField("instance_"),
				com.elravia.fitnessadventure.dao.CustomExerciseDao_.class.getDeclaredField("instance_"),
				com.elravia.fitnessadventure.dao.FriendsDao_.class.getDeclaredField("instance_"),
				com.elravia.fitnessadventure.dao.AchievementDao_.class.getDeclaredField("instance_"),
				com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_.class.getDeclaredField("instance_"),
				com.elravia.fitnessadventure.controllers.UserController_.class.getDeclaredField("instance_"),
				com.elravia.fitnessadventure.controllers.UserLevelController_.class.getDeclaredField("instance_"),
				com.elravia.fitnessadventure.controllers.VONewExercisesFinder_.class.getDeclaredField("instance_"),
				com.elravia.fitnessadventure.factories.UserFactory_.class.getDeclaredField("instance_"),
				com.elravia.fitnessadventure.adapters.ConfirmedFriendsAdapter_.class.getDeclaredField("instance_") }) {
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	/** Runs what is posted to the main thread. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background work and the main thread run until the condition holds. */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	/** A user saved as the app saves a new one (level 1, password "secret!1"), and logged in. */
	protected static User logIn(String userName, ModelConstants.UserClass userClass) {
		User user = UserFactory_.getInstance_(app()).createUser(userName, CryptoUtils.cryptWithMD5(PASSWORD), userClass);
		user.save();
		new SharedPreferencesUtils_(app()).loggedUserID().put(user.getId());
		return user;
	}

	/** The game data, read as the splash reads it when no user is logged in. */
	protected static void loadGameData() {
		ApplicationManager manager = ApplicationManager_.getInstance_(app());
		ParsingUtils.readPlotData(app(), manager, "plots.xml");
		ParsingUtils.readExercisesData(app(), manager, "exercises.xml");
		ParsingUtils.readExerciseGroupsData(app(), manager, "exercise_groups.xml");
		ParsingUtils.readAchievementsData(app(), manager, "achievements.xml");
	}

	/** The main screen as the splash opens it. */
	protected static MainActivity_ startMain() {
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		idle();
		return main;
	}

	/**
	 * The main screen destroyed and made again from its saved state, passed through a Parcel as
	 * when the screen turns.
	 */
	protected static MainActivity_ recreate(ActivityController<MainActivity_> screen) {
		Bundle state = new Bundle();
		screen.pause().stop().saveInstanceState(state).destroy();
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class)
				.setup(parcel.readBundle(MainActivity_.class.getClassLoader())).get();
		idle();
		return main;
	}

	/** A second install: an empty database, nobody logged in. */
	protected void reinstall() throws Exception {
		app().deleteDatabase(Constants.DATABASE_NAME);
		ActiveAndroid.initialize(app());
		new SharedPreferencesUtils_(app()).loggedUserID().put(0L);
		resetSingletons();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The row the user sees for the list's item of that name, scrolled into view. */
	protected static View row(ListView list, Function<Object, String> nameOf, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(nameOf.apply(list.getAdapter().getItem(i)))) {
				list.setSelection(i);
				idle();
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Taps the row. */
	protected static void click(ListView list, View row) {
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, position);
		idle();
	}

	/** The app's start: the launcher activity, through the splash, to the main screen. */
	protected static MainActivity_ startApp() throws InterruptedException {
		SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next[0]).setup().get();
		idle();
		return main;
	}
}
