/*
 * Checks the drawer and the back key on the main screen. It covers the header and six entries for
 * a logged-in Mage with one pending invitation, the fragment tag each entry opens, back from
 * another screen and from the character screen, and back on sign-in when nobody is logged in.
 * pressBack sends only a back key-down event and then runs what it posts.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.dao.FriendsDao_;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 4: the drawer, its header and entries, and the back key. */
public class NavigationTest extends AppTest {

	/**
	 * Fragment tags in drawer order; TAGS[i] belongs to entry i.
	 */
	private static final String[] TAGS = { "fragment_character", "fragment_map", "fragment_new_exercises",
			"fragment_achievements", "friends_tabs", "fragment_settings" };

	@Test
	public void theDrawerShowsTheUserAndOpensEveryScreen() throws Exception {
		loadGameData();
		logIn("navigator", ModelConstants.UserClass.Mage);
		// Made without a friendship date, this friend is counted as an invitation on the Friends
		// row.
		FriendsDao_.getInstance_(app()).createFriend("inviter", 3, 40, ModelConstants.UserClass.Rogue);
		MainActivity_ main = startMain();

		assertEquals(R.drawable.ic_mage_drawer, shadowOf(main.userClassImageDrawer.getDrawable()).getCreatedFromResId());
		assertEquals("navigator", main.textUsernameDrawer.getText().toString());
		// The header shows class and level as "Mage, LVL 1".
		assertEquals("Mage, LVL 1", main.textClassDrawer.getText().toString());
		ListView drawer = main.leftDrawerList;
		String[] entries = { "Character", "Map", "Tasks", "Achievements", "Friends", "Settings" };
		assertEquals(entries.length, drawer.getAdapter().getCount());
		for (int i = 0; i < entries.length; i++) {
			assertEquals(entries[i], drawer.getAdapter().getItem(i));
		}
		assertEquals("1", ((TextView) drawer.getChildAt(4).findViewById(R.id.counter)).getText().toString());

		// Tasks without tasks opens the exercise picker.
		for (int i = entries.length - 1; i >= 0; i--) {
			drawer.performItemClick(drawer.getChildAt(i), i, i);
			idle();
			assertEquals(TAGS[i], StartTest.currentTag(main));
		}
	}

	@Test
	public void backAsksToExitOnTheCharacterScreenAndReturnsThereFromOthers() throws Exception {
		loadGameData();
		logIn("backpresser", ModelConstants.UserClass.Warrior);
		MainActivity_ main = startMain();
		main.leftDrawerList.performItemClick(null, 1, 1);
		idle();
		assertEquals("fragment_map", StartTest.currentTag(main));

		// Back from any other screen returns to the character screen without finishing the
		// activity.
		pressBack(main);
		assertEquals("fragment_character", StartTest.currentTag(main));
		assertFalse(main.isFinishing());

		// Back on the character screen asks to exit, and the positive button finishes the
		// activity.
		pressBack(main);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void backOnTheSignInScreenAsksToExit() throws Exception {
		// Nobody is logged in here, so the main screen shows sign-in.
		MainActivity_ main = startMain();

		pressBack(main);

		assertEquals(main.getString(R.string.dialog_exit_msg), RegisterTest.latestMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The negative button keeps the activity running.
		assertFalse(main.isFinishing());
	}

	static void pressBack(MainActivity_ main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}
}
