/*
 * Tests the friends features against the running server. register puts each user on the server
 * through a synchronization, and SignInTest.post sends invitations and confirmations on behalf of
 * other users. A further synchronization stores the friendships locally before the friends screen,
 * drawer position 4, is opened. The tests cover the bar-graph ranking and removal, accepting and
 * rejecting invitations, each message when sending one, leaving the screen mid-request, one-line
 * rows, and refreshing after the screen is rebuilt. The static lastName is shared between register
 * and the first test's lambdas.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.echo.holographlibrary.Bar;
import com.echo.holographlibrary.BarGraph;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.dao.FriendsDao_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.requests.ConfirmInvitationRequest;
import com.elravia.fitnessadventure.requests.RemoveFriendshipRequest;
import com.elravia.fitnessadventure.requests.SendFriendshipInvitationRequest;
import com.elravia.fitnessadventure.utils.InternetConnectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 11: the ranking of friends and the invitations. */
public class FriendsTest extends AppTest {

	@Test
	public void theRankingShowsTheFriendsAroundTheUserAndRemovesThem() throws Exception {
		// ranker has 350 experience and rankedN gets N×100 (100 to 600), so ranker sits between
		// ranked3 (300) and ranked4 (400).
		User ranker = register("ranker", 350);
		for (int i = 1; i <= 6; i++) {
			register("ranked" + i, i * 100);
			// The lambda reads the static lastName, so it must run before the next register
			// changes it; each rankedN then invites ranker.
			SignInTest.post(() -> SendFriendshipInvitationRequest.createRequestFile(lastName, SignInTest.hash(), "ranker"));
		}
		// register left the last registered user logged in, so the logged user is set back to
		// ranker.
		new com.elravia.fitnessadventure.utils.SharedPreferencesUtils_(app()).loggedUserID().put(ranker.getId());
		for (int i = 1; i <= 6; i++) {
			String friend = "ranked" + i;
			// friend is an effectively final copy; the lambda cannot capture the changing loop
			// counter.
			SignInTest.post(() -> ConfirmInvitationRequest.createRequestFile("ranker", SignInTest.hash(), friend));
		}
		assertTrue(SynchronizationManager_.getInstance_(app()).synchronizeData());
		loadGameData();
		MainActivity_ main = openFriends();

		// All six friends are listed, but the graph has five bars: two above ranker, ranker, then
		// two below, highest first; ranked6 (600) and ranked1 (100) fall outside.
		assertEquals(6, ((ListView) main.findViewById(R.id.listViewFriends)).getAdapter().getCount());
		assertEquals("ranked5 ranked4 ranker ranked3 ranked2", names((BarGraph) main.findViewById(R.id.graph)));

		ListView friends = (ListView) main.findViewById(R.id.listViewFriends);
		// The long click on the second row names ranked5, so the list begins with ranked6, the
		// highest.
		friends.getChildAt(1).performLongClick();
		idle();
		assertEquals(main.getString(R.string.friends_dialog_delete) + "  ranked5", RegisterTest.latestMessage());
		TasksTest.answer(DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> friends.getAdapter().getCount() == 5);
		// With ranked5 gone, ranked6 (600) moves into the two places above ranker.
		assertEquals("ranked6 ranked4 ranker ranked3 ranked2", names((BarGraph) main.findViewById(R.id.graph)));
		RemoveFriendshipRequest.createRequestFile("ranker", SignInTest.hash(), "ranked5");
		// Asking the server directly to remove the same pair again reports no removal, since the
		// app's removal already reached it.
		assertFalse(RemoveFriendshipRequest.friendshipRemoved(InternetConnectionUtils.postToServer("request.xml")));
	}

	@Test
	public void invitationsAreAcceptedRejectedAndSent() throws Exception {
		// invited is registered last, so it stays logged in and receives both invitations.
		register("inviting1", 10);
		register("inviting2", 20);
		register("invited", 30);
		SignInTest.post(() -> SendFriendshipInvitationRequest.createRequestFile("inviting1", SignInTest.hash(), "invited"));
		SignInTest.post(() -> SendFriendshipInvitationRequest.createRequestFile("inviting2", SignInTest.hash(), "invited"));
		assertTrue(SynchronizationManager_.getInstance_(app()).synchronizeData());
		loadGameData();
		MainActivity_ main = openFriends();
		ListView invitations = (ListView) main.findViewById(R.id.listViewInvitations);
		assertEquals(2, invitations.getAdapter().getCount());
		// The drawer's Friends row counts the two pending invitations.
		assertEquals("2", counter(main));

		invitations.performItemClick(invitations.getChildAt(0), 0, 0);
		idle();
		assertEquals("inviting1 " + main.getString(R.string.friends_dialog_accept), RegisterTest.latestMessage());
		TasksTest.answer(DialogInterface.BUTTON_POSITIVE);
		// Accepting removes the invitation row and makes inviting1 a confirmed friend in the local
		// database and in the friends list.
		waitUntil(() -> invitations.getAdapter().getCount() == 1);
		assertEquals("inviting1", FriendsDao_.getInstance_(app()).getConfirmedFriends().get(0).getUserName());
		assertEquals(1, ((ListView) main.findViewById(R.id.listViewFriends)).getAdapter().getCount());
		assertEquals("1", counter(main));

		invitations.performItemClick(invitations.getChildAt(0), 0, 0);
		idle();
		TasksTest.answer(DialogInterface.BUTTON_NEGATIVE);
		waitUntil(() -> invitations.getAdapter().getCount() == 0);
		// With no invitations left, the counter is empty rather than "0".
		assertEquals("", counter(main));

		// These three are refused at once with a dialog, which is then closed. The sends below
		// wait for the server's answer, hence waitUntil.
		assertSendRefused(main, "", R.string.friends_dialog_no_name);
		assertSendRefused(main, "invited", R.string.friends_dialog_same);
		assertSendRefused(main, "inviting1", R.string.friends_dialog_already_friend);
		send(main, "nosuchplayer");
		waitUntil(() -> ("nosuchplayer " + main.getString(R.string.friends_dialog_no_user)).equals(RegisterTest.latestMessage()));
		send(main, "inviting2");
		waitUntil(() -> (main.getString(R.string.friends_dialog_sent) + "inviting2").equals(RegisterTest.latestMessage()));
		send(main, "inviting2");
		// A second invitation to the same user gets the already-sent message.
		waitUntil(() -> main.getString(R.string.friends_dialog_already_send).equals(RegisterTest.latestMessage()));

		// Once the app's own requests have ended, the other side accepts; after a synchronization both are friends.
		waitForTheAppsRequests();
		SignInTest.post(() -> ConfirmInvitationRequest.createRequestFile("inviting2", SignInTest.hash(), "invited"));
		assertTrue(SynchronizationManager_.getInstance_(app()).synchronizeData());
		// Both inviting1 and inviting2 are now confirmed friends.
		assertEquals(2, FriendsDao_.getInstance_(app()).getConfirmedFriends().size());
	}

	@Test
	public void leavingTheScreenBeforeTheServerAnswersKeepsTheApp() throws Exception {
		register("leftinviter", 10);
		register("leftinvited", 20);
		SignInTest.post(() -> SendFriendshipInvitationRequest.createRequestFile("leftinviter", SignInTest.hash(), "leftinvited"));
		assertTrue(SynchronizationManager_.getInstance_(app()).synchronizeData());
		loadGameData();
		MainActivity_ main = openFriends();
		ListView invitations = (ListView) main.findViewById(R.id.listViewInvitations);
		invitations.performItemClick(invitations.getChildAt(0), 0, 0);
		idle();

		// Accept is tapped and back is pressed at once, so the server answers after the friends
		// screen is left.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.getSupportFragmentManager().executePendingTransactions();
		waitUntil(() -> FriendsDao_.getInstance_(app()).getConfirmedFriends().size() == 1);
		// The extra time lets anything posted after the friend is saved reach the main thread,
		// where idle runs it.
		Thread.sleep(200);
		idle();

		// The app is still showing the character screen, reached by back.
		assertEquals("fragment_character", StartTest.currentTag(main));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aFriendsRowReadsOnOneLine() throws Exception {
		register("onelinefriend", 120);
		register("onelineuser", 50);
		// onelinefriend invites onelineuser, then onelineuser confirms, so they are friends after
		// the synchronization.
		SignInTest.post(() -> SendFriendshipInvitationRequest.createRequestFile("onelinefriend", SignInTest.hash(), "onelineuser"));
		SignInTest.post(() -> ConfirmInvitationRequest.createRequestFile("onelineuser", SignInTest.hash(), "onelinefriend"));
		assertTrue(SynchronizationManager_.getInstance_(app()).synchronizeData());
		loadGameData();
		MainActivity_ main = openFriends();

		View row = ((ListView) main.findViewById(R.id.listViewFriends)).getChildAt(0);
		for (int id : new int[] { R.id.friendUsername, R.id.friendClass, R.id.friendLevel, R.id.friendExp }) {
			assertEquals(1, ((TextView) row.findViewById(id)).getLineCount());
		}
	}

	@Test
	public void theRankingStillRefreshesAfterTheScreenIsRebuilt() throws Exception {
		loadGameData();
		logIn("turned", ModelConstants.UserClass.Mage);
		// The controller is kept so that recreate can save and destroy this screen.
		ActivityController<MainActivity_> screen = Robolectric.buildActivity(MainActivity_.class).setup();
		idle();
		screen.get().leftDrawerList.performItemClick(null, 4, 4);
		idle();
		MainActivity_ main = recreate(screen);
		// The friend is added after the rebuild. Given a friendship date, it is confirmed, unlike
		// the invitation made in the navigation test.
		FriendsDao_.getInstance_(app()).createFriend("turnedfriend", 2, 10, ModelConstants.UserClass.Rogue, new Date());

		((ViewPager) main.findViewById(R.id.friendsPager)).setCurrentItem(1);
		idle();

		assertEquals(1, ((ListView) main.findViewById(R.id.listViewFriends)).getAdapter().getCount());
	}

	/**
	 * Name given to the latest register call; read by the first test's invitation lambdas.
	 */
	private static String lastName;

	/** A user registered on the server with the given experience; the last one stays logged in. */
	static User register(String name, int experience) throws Exception {
		lastName = name;
		User user = logIn(name, ModelConstants.UserClass.Warrior);
		// The experience is saved locally before the synchronization that puts the user on the
		// server.
		user.getUserCharacter().setFullExperience(experience);
		user.getUserCharacter().save();
		assertTrue(SynchronizationManager_.getInstance_(app()).synchronizeData());
		return user;
	}

	/** Waits until the app's requests to the server, which run one after another, have ended. */
	private static void waitForTheAppsRequests() throws InterruptedException {
		// AndroidAnnotations runs tasks with the same serial one after another. A task queued with
		// serial "server" therefore counts down only after the app's earlier requests have ended.
		CountDownLatch done = new CountDownLatch(1);
		BackgroundExecutor.execute(done::countDown, "", "server");
		// Fails after 20 seconds instead of waiting forever.
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	private static MainActivity_ openFriends() {
		MainActivity_ main = startMain();
		main.leftDrawerList.performItemClick(null, 4, 4);
		idle();
		return main;
	}

	/**
	 * Bar names in the graph's order, joined by single spaces.
	 */
	private static String names(BarGraph graph) {
		List<String> names = new ArrayList<String>();
		for (Bar bar : graph.getBars()) {
			names.add(bar.getName());
		}
		return String.join(" ", names);
	}

	private static String counter(MainActivity_ main) {
		// Child 4 of the drawer is the Friends row; its counter shows pending invitations.
		View friendsRow = main.leftDrawerList.getChildAt(4);
		return ((TextView) friendsRow.findViewById(R.id.counter)).getText().toString();
	}

	private static void send(MainActivity_ main, String name) {
		RegisterTest.type(main, R.id.addFriendLoginInput, name);
		main.findViewById(R.id.button_sendFriendRequest).performClick();
		idle();
	}

	/**
	 * Expects the message at once, then closes the dialog with its positive button.
	 */
	private static void assertSendRefused(MainActivity_ main, String name, int message) {
		send(main, name);
		assertEquals(main.getString(message), RegisterTest.latestMessage());
		TasksTest.answer(DialogInterface.BUTTON_POSITIVE);
	}
}
