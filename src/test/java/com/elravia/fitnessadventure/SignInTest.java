/*
 * Drives the sign-in screen of MainActivity_ under Robolectric and checks where each attempt
 * leads. A local account gets in only with its password, and an unknown name is refused. An
 * account that exists only on the server is fetched back with its tasks, custom exercise,
 * achievement and friends, while a wrong password for such an account is refused and nothing of it
 * is stored. The static helpers are shared with the other test classes: signIn types and clicks,
 * post writes a request and sends it to the server, and hash gives the MD5 credential those
 * requests carry.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.dao.AchievementDao_;
import com.elravia.fitnessadventure.dao.CustomExerciseDao_;
import com.elravia.fitnessadventure.dao.FriendsDao_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;
import com.elravia.fitnessadventure.requests.ConfirmInvitationRequest;
import com.elravia.fitnessadventure.requests.SendFriendshipInvitationRequest;
import com.elravia.fitnessadventure.utils.CryptoUtils;
import com.elravia.fitnessadventure.utils.DateUtilities;
import com.elravia.fitnessadventure.utils.InternetConnectionUtils;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: signing in, with a local account or one the server alone knows. */
public class SignInTest extends AppTest {

	@Test
	public void aLocalUserSignsInWithTheRightPasswordOnly() throws Exception {
		loadGameData();
		logIn("localuser", ModelConstants.UserClass.Mage);
		// Stores 0 as the logged user's id, so startMain comes up on the sign-in screen and the
		// account made by logIn must be entered by name and password.
		new com.elravia.fitnessadventure.utils.SharedPreferencesUtils_(app()).loggedUserID().put(0L);
		MainActivity_ main = startMain();

		// A wrong password shows the signin_wrongpassword toast and leaves the sign-in fragment in
		// place.
		signIn(main, "localuser", "wrong!pass");
		assertEquals(main.getString(R.string.signin_wrongpassword), ShadowToast.getTextOfLatestToast());
		assertEquals("fragment_sign_in", StartTest.currentTag(main));

		signIn(main, "localuser", PASSWORD);
		assertEquals("fragment_character", StartTest.currentTag(main));
		// The character screen is added over the sign-in screen, and hides it.
		Drawable background = main.getSupportFragmentManager().findFragmentByTag("fragment_character").getView().getBackground();
		assertEquals(PixelFormat.OPAQUE, background.getOpacity());
		// The drawer, which the sign-in screen keeps locked, must be unlocked once a user is in.
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, main.navigationDrawerLayout.getDrawerLockMode(GravityCompat.START));
		assertEquals("localuser", main.textUsernameDrawer.getText().toString());
		// The drawer shows the class and level of the character made by logIn, as "class, LVL
		// level".
		assertEquals("Mage, LVL 1", main.textClassDrawer.getText().toString());
	}

	@Test
	public void anUnknownNameIsRefused() throws Exception {
		MainActivity_ main = startMain();

		// Expects the signin_nouser toast rather than the wrong-password one, with the screen
		// unchanged.
		signIn(main, "nobodyknowsme", PASSWORD);

		assertEquals(main.getString(R.string.signin_nouser), ShadowToast.getTextOfLatestToast());
		assertEquals("fragment_sign_in", StartTest.currentTag(main));
	}

	@Test
	public void aUserKnownOnlyToTheServerGetsAllItsDataBack() throws Exception {
		registerOnServer("fetchfriend", ModelConstants.UserClass.Warrior);
		registerOnServer("fetchinviter", ModelConstants.UserClass.Healer);
		loadGameData();
		User user = logIn("fetcher", ModelConstants.UserClass.Rogue);
		ApplicationManager_.getInstance_(app()).setLoggedUser(user);
		// subList(20, 23) takes three exercises, indices 20, 21 and 22, which is why three tasks
		// are expected after the fetch.
		UsersExerciseOnLevelDao_.getInstance_(app()).createUserExerciseListForLevelFromExercisesVO(user,
				DateUtilities.getCurrentDate(), ApplicationManager_.getInstance_(app()).getExercises().subList(20, 23));
		CustomExerciseDao_.getInstance_(app()).createCustomExercise("Rope climbing", user, 20, 1,
				ModelConstants.UserClass.Rogue, 3);
		AchievementDao_.getInstance_(app()).createAchievementForCurrentUser(
				ApplicationManager_.getInstance_(app()).getAchievements().get(0));
		// This successful synchronization is what puts fetcher and the data above on the server,
		// and each part is expected back after the fetch.
		assertTrue(SynchronizationManager_.getInstance_(app()).synchronizeData());
		// fetchfriend invites fetcher and fetcher confirms it, giving one confirmed friend, while
		// fetchinviter's invitation is left unanswered and must come back as a pending invitation.
		post(() -> SendFriendshipInvitationRequest.createRequestFile("fetchfriend", hash(), "fetcher"));
		post(() -> ConfirmInvitationRequest.createRequestFile("fetcher", hash(), "fetchfriend"));
		post(() -> SendFriendshipInvitationRequest.createRequestFile("fetchinviter", hash(), "fetcher"));
		reinstall();
		loadGameData();
		// A second local user with its own custom exercise checks that restoring fetcher's custom
		// exercises leaves other users' rows alone.
		User other = logIn("fetchother", ModelConstants.UserClass.Mage);
		CustomExerciseDao_.getInstance_(app()).createCustomExercise("Juggling", other, 10, 1, ModelConstants.UserClass.Mage, 2);
		new com.elravia.fitnessadventure.utils.SharedPreferencesUtils_(app()).loggedUserID().put(0L);
		MainActivity_ main = startMain();

		signIn(main, "fetcher", PASSWORD);
		// The test polls with waitUntil, since the fetch may finish after signIn's idle has
		// returned.
		waitUntil(() -> "fragment_character".equals(StartTest.currentTag(main)));

		User fetched = UsersDao_.getInstance_(app()).getUserByUsername("fetcher");
		// The restored password is the MD5 of the typed one, the same form hash() sends.
		assertEquals(CryptoUtils.cryptWithMD5(PASSWORD), fetched.getPassword());
		assertEquals(ModelConstants.UserClass.Rogue, fetched.getUserCharacter().getUserClass());
		List<UsersExerciseOnLevel> tasks = UsersExerciseOnLevelDao_.getInstance_(app()).getAllUsersExercises(fetched);
		assertEquals(3, tasks.size());
		assertEquals("Rope climbing", CustomExerciseDao_.getInstance_(app()).getAllCustomExercises(fetched).get(0).getExerciseName());
		assertEquals("Juggling", CustomExerciseDao_.getInstance_(app()).getAllCustomExercises(other).get(0).getExerciseName());
		assertEquals(1, AchievementDao_.getInstance_(app()).getUserAchievements().size());
		assertEquals("fetchfriend", FriendsDao_.getInstance_(app()).getConfirmedFriends().get(0).getUserName());
		assertEquals("fetchinviter", FriendsDao_.getInstance_(app()).getFriendsInvitations().get(0).getUserName());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		// The requests, which carry the password, stay out of the storage other apps read.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "fitnessadventure/request.xml").exists());
	}

	@Test
	public void aWrongPasswordForAServerAccountIsRefused() throws Exception {
		registerOnServer("fetchrefused", ModelConstants.UserClass.Mage);
		reinstall();
		MainActivity_ main = startMain();

		signIn(main, "fetchrefused", "wrong!pass");
		// After reinstall the account is known only to the server, so the refusal comes as the
		// fetch_failure_msg dialog, not the local wrong-password toast.
		waitUntil(() -> main.getString(R.string.fetch_failure_msg).equals(RegisterTest.latestMessage()));

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("fragment_sign_in", StartTest.currentTag(main));
		// Nothing of the refused account may be written locally.
		assertEquals(null, UsersDao_.getInstance_(app()).getUserByUsername("fetchrefused"));
	}

	/**
	 * Types both fields and clicks the button, then idles so a toast or a new fragment is there
	 * when it returns; work that outlasts idle needs waitUntil.
	 */
	static void signIn(MainActivity_ main, String name, String password) {
		RegisterTest.type(main, R.id.editTextUsername, name);
		RegisterTest.type(main, R.id.editTextPassword, password);
		main.findViewById(R.id.button_signin).performClick();
		idle();
	}

	/** Registers the user on the server as the app does, by a synchronization, then signs it out. */
	static void registerOnServer(String name, ModelConstants.UserClass userClass) throws Exception {
		logIn(name, userClass);
		assertTrue(SynchronizationManager_.getInstance_(app()).synchronizeData());
		// Storing 0 signs the user out while its local row stays, so a later start does not resume
		// it.
		new com.elravia.fitnessadventure.utils.SharedPreferencesUtils_(app()).loggedUserID().put(0L);
	}

	/**
	 * postToServer is given request.xml, the file the writer is expected to fill; a null answer
	 * document fails the test.
	 */
	static void post(Runnable writeRequest) {
		writeRequest.run();
		assertNotNull(InternetConnectionUtils.postToServer("request.xml"));
	}

	/**
	 * Accounts made through logIn sign in with PASSWORD, so its MD5 serves as their credential in
	 * hand-made requests.
	 */
	static String hash() {
		return CryptoUtils.cryptWithMD5(PASSWORD);
	}

	static ListView list(MainActivity_ main, int id) {
		return (ListView) main.findViewById(id);
	}
}
