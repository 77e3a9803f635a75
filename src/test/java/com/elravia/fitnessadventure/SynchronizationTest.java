/*
 * Builds a server state through friendship requests and a first synchronization as syncpal, then
 * synchronizes syncer and checks how the answer is merged into the local database. Confirmed
 * friends come from the server's list with the friend's current level and experience, and pending
 * invitations are added. Exercises and plots are stored, and the user's tasks are uploaded, while
 * another user's friend row of the same name stays. The logged user is switched by writing its id
 * to SharedPreferences before each step that acts for one user.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.dao.ExercisesDao_;
import com.elravia.fitnessadventure.dao.FriendsDao_;
import com.elravia.fitnessadventure.models.Exercise;
import com.elravia.fitnessadventure.models.Friend;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.requests.ConfirmInvitationRequest;
import com.elravia.fitnessadventure.requests.DownloadUserDataRequest;
import com.elravia.fitnessadventure.requests.SendFriendshipInvitationRequest;
import com.elravia.fitnessadventure.utils.ExternalStorageUtils;
import com.elravia.fitnessadventure.utils.InternetConnectionUtils;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;

/** Job 14: a synchronization sends the user's progress and merges the server's answer. */
public class SynchronizationTest extends AppTest {

	@Test
	public void theServersAnswerIsMergedIntoTheDatabase() throws Exception {
		User syncer = FriendsTest.register("syncer", 70);
		User pal = FriendsTest.register("syncpal", 40);
		FriendsTest.register("syncfan", 10);
		// syncfan's invitation to syncer stays pending, while syncpal's is confirmed by syncer.
		SignInTest.post(() -> SendFriendshipInvitationRequest.createRequestFile("syncfan", SignInTest.hash(), "syncer"));
		SignInTest.post(() -> SendFriendshipInvitationRequest.createRequestFile("syncpal", SignInTest.hash(), "syncer"));
		SignInTest.post(() -> ConfirmInvitationRequest.createRequestFile("syncer", SignInTest.hash(), "syncpal"));
		new SharedPreferencesUtils_(app()).loggedUserID().put(pal.getId());
		// Synchronizing as syncpal at level 4 with 90 experience puts those values on the server,
		// and syncer's friend row must show them afterwards.
		pal.getUserCharacter().setLevel(4);
		pal.getUserCharacter().setFullExperience(90);
		pal.getUserCharacter().save();
		assertTrue(SynchronizationManager_.getInstance_(app()).synchronizeData());
		// This syncgone row is made while syncpal is the logged user, and it must survive syncer's
		// synchronization.
		FriendsDao_.getInstance_(app()).createFriend("syncgone", 2, 30, ModelConstants.UserClass.Mage, new Date());
		new SharedPreferencesUtils_(app()).loggedUserID().put(syncer.getId());
		// Stale rows for syncer: syncpal at level 1 with 0 experience, and syncgone, which the
		// server does not list; afterwards only syncpal remains, with the server's numbers.
		FriendsDao_.getInstance_(app()).createFriend("syncpal", 1, 0, ModelConstants.UserClass.Warrior, new Date());
		FriendsDao_.getInstance_(app()).createFriend("syncgone", 2, 30, ModelConstants.UserClass.Mage, new Date());
		TasksTest.giveTasks(syncer, "Push-ups");

		assertTrue(SynchronizationManager_.getInstance_(app()).synchronizeData());

		List<Friend> friends = FriendsDao_.getInstance_(app()).getConfirmedFriends();
		assertEquals(1, friends.size());
		assertEquals("syncpal", friends.get(0).getUserName());
		assertEquals(4, friends.get(0).getLevel());
		assertEquals(90, friends.get(0).getExperiencePoints());
		assertEquals("syncfan", FriendsDao_.getInstance_(app()).getFriendsInvitations().get(0).getUserName());
		// The exercise with id 451 must be stored exactly once after the merge.
		assertEquals(1, ExercisesDao_.getInstance_(app()).getExerciseById(451).size());
		// The DAO's list must hold every Exercise row in the table.
		assertEquals(new Select().from(Exercise.class).execute().size(), ExercisesDao_.getInstance_(app()).getAllExercises().size());
		assertNotNull(ExternalStorageUtils.readFromSD("plots.xml"));
		// Downloading syncer's data shows that the single Push-ups task given above reached the
		// server.
		DownloadUserDataRequest.createRequestFile("syncer", SignInTest.hash());
		Document data = InternetConnectionUtils.postToServer("request.xml");
		assertEquals(1, data.getElementsByTagName("userExercises").item(0).getChildNodes().getLength());
		// Another user's friend of the same name stays.
		new SharedPreferencesUtils_(app()).loggedUserID().put(pal.getId());
		assertEquals(1, FriendsDao_.getInstance_(app()).getFriend("syncgone").size());
	}
}
