/*
 * Starts the app under different stored states and checks which fragment fills the content frame
 * and whether the navigation drawer is locked. With no user, sign-in shows with the drawer locked.
 * A logged user reaches the character screen after a start-up synchronization, and still does,
 * with game data loaded, when the server refuses that synchronization; a user held only in memory
 * also reaches it. currentTag, shared with the other test classes, reports the tag of the fragment
 * now in R.id.contentFrame.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.dao.FriendsDao_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.requests.UserExistsRequest;
import com.elravia.fitnessadventure.utils.CryptoUtils;
import com.elravia.fitnessadventure.utils.InternetConnectionUtils;

import java.util.Date;

import org.junit.Test;

/** Job 1: the start, from the launcher activity through the splash. */
public class StartTest extends AppTest {

	@Test
	public void withoutUserTheSignInScreenShowsWithTheDrawerLocked() throws Exception {
		MainActivity_ main = startApp();

		assertEquals("fragment_sign_in", currentTag(main));
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.navigationDrawerLayout.getDrawerLockMode(GravityCompat.START));
		// Even without a user the start loads the game data: 100 exercises and 5 achievements.
		assertEquals(100, main.applicationManager.getExercises().size());
		assertEquals(5, main.applicationManager.getAchievements().size());
	}

	@Test
	public void aLoggedUserIsSynchronizedFirstAndSeesTheCharacterScreen() throws Exception {
		logIn("starter1", ModelConstants.UserClass.Mage);

		MainActivity_ main = startApp();

		assertEquals("fragment_character", currentTag(main));
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, main.navigationDrawerLayout.getDrawerLockMode(GravityCompat.START));
		// UsernameTaken shows that the start-up synchronization reached the server with this user.
		UserExistsRequest.createRequestFile("starter1");
		assertEquals(UserExistsRequest.REQUEST_STATE.UsernameTaken,
				UserExistsRequest.userExists(InternetConnectionUtils.postToServer("request.xml")));
	}

	@Test
	public void whenTheServerRefusesTheLocalGameDataIsUsed() throws Exception {
		User user = logIn("starter2", ModelConstants.UserClass.Rogue);
		assertTrue(SynchronizationManager_.getInstance_(app()).synchronizeData());
		// After a first successful sync the local password hash is changed, so the server no
		// longer accepts this user, and the exercises are emptied to see whether the start reloads
		// them anyway.
		user.setPassword(CryptoUtils.cryptWithMD5("other!pass"));
		user.save();
		ApplicationManager_.getInstance_(app()).setExercises(null);
		FriendsDao_.getInstance_(app()).createFriend("keptfriend", 2, 30, ModelConstants.UserClass.Mage, new Date());

		MainActivity_ main = startApp();

		// Repeating the synchronization directly confirms it is refused in this state.
		assertFalse(SynchronizationManager_.getInstance_(app()).synchronizeData());
		assertEquals("fragment_character", currentTag(main));
		assertNotNull(main.applicationManager.getExercises());
		// A refused synchronization brings no friends, and takes none away.
		assertEquals(1, FriendsDao_.getInstance_(app()).getConfirmedFriends().size());
	}

	@Test
	public void aUserHeldInMemoryWithoutAStoredIdSeesTheCharacterScreen() throws Exception {
		loadGameData();
		// The user is set in ApplicationManager_ while the stored id is 0, so the in-memory user
		// alone must lead to the character screen.
		ApplicationManager_.getInstance_(app()).setLoggedUser(logIn("inmemory", ModelConstants.UserClass.Healer));
		new com.elravia.fitnessadventure.utils.SharedPreferencesUtils_(app()).loggedUserID().put(0L);

		MainActivity_ main = startMain();

		assertEquals("fragment_character", currentTag(main));
		assertEquals("inmemory", main.textUsernameDrawer.getText().toString());
	}

	static String currentTag(MainActivity_ main) {
		// Expects a fragment in the frame; with none, findFragmentById gives null and getTag
		// throws NullPointerException.
		return main.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getTag();
	}
}
