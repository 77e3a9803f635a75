/*
 * Checks the badges screen. Game data is loaded, a Rogue logs in, and the first loaded achievement
 * is granted. The test then opens the badges entry and checks the owned count, the images of an
 * owned and a locked badge, the owned badge's details dialog, and the toast shown for a locked
 * badge.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.dao.AchievementDao_;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the badges. */
public class AchievementsTest extends AppTest {

	@Test
	public void ownedBadgesShowTheirDetailsAndMissingOnesAreLocked() throws Exception {
		loadGameData();
		// logIn only saves the user and stores its id in the preferences, so the manager is given
		// the logged user here as well.
		ApplicationManager_.getInstance_(app()).setLoggedUser(logIn("collector", ModelConstants.UserClass.Rogue));
		AchievementDao_.getInstance_(app()).createAchievementForCurrentUser(
				ApplicationManager_.getInstance_(app()).getAchievements().get(0));
		MainActivity_ main = startMain();
		// Position 3 is the Achievements entry of the drawer.
		main.leftDrawerList.performItemClick(null, 3, 3);
		idle();

		// One badge is owned out of the five loaded achievements.
		assertEquals("1/5", CharacterTest.text(main, R.id.textViewNumOfBadges));
		GridView badges = (GridView) main.findViewById(R.id.gridViewBadges);
		assertEquals(5, badges.getAdapter().getCount());
		assertEquals(R.drawable.badge_first_steps, image(badges, 0));
		assertEquals(R.drawable.badge_question, image(badges, 1));

		badges.performItemClick(badges.getChildAt(0), 0, 1);
		idle();
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("First Steps", ((TextView) details.findViewById(R.id.textViewName)).getText().toString());

		badges.performItemClick(badges.getChildAt(1), 1, 2);
		assertEquals(main.getString(R.string.badges_locked), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the drawable resource id that Robolectric's shadow records for the badge image at
	 * that grid position.
	 */
	private static int image(GridView badges, int position) {
		ImageView image = (ImageView) badges.getChildAt(position).findViewById(R.id.imageViewBadge);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}
}
