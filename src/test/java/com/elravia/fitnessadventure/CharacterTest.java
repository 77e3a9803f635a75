/*
 * Checks the character screen for a new level-1 Mage and for a Warrior raised to level 12. It
 * covers class, level, health and experience texts and bars, the avatar drawable and the plot
 * button's title. The first test also opens the plot pages and returns with OK. The two
 * package-visible helpers, which read a TextView's text and an ImageView's resource id, are also
 * used by the friends and achievements tests.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.controllers.UserLevelController_;
import com.elravia.fitnessadventure.models.User;

import org.junit.Test;

/** Job 5: the character screen and its plot. */
public class CharacterTest extends AppTest {

	@Test
	public void theCharacterScreenShowsTheStatsAndOpensThePlot() throws Exception {
		loadGameData();
		logIn("charmage", ModelConstants.UserClass.Mage);
		MainActivity_ main = startMain();

		assertEquals("Mage", text(main, R.id.textViewClass));
		assertEquals("1", text(main, R.id.textViewLVL));
		// A new level-1 Mage starts at full health, 50 of 50, and the health bar's progress
		// matches.
		assertEquals("50/50", text(main, R.id.textViewHP));
		// A new Mage has no experience yet, and the 20 needed at level 1 is also the experience
		// bar's maximum.
		assertEquals("0/20", text(main, R.id.textViewEXP));
		assertEquals(50, ((ProgressBar) main.findViewById(R.id.healthBar)).getProgress());
		assertEquals(20, ((ProgressBar) main.findViewById(R.id.expBar)).getMax());
		assertEquals(R.drawable.avatar_mage_1, imageOf(main, R.id.characterImgView));
		assertEquals("The Apprentice", text(main, R.id.plotButton));

		// The click only posts the fragment change; idle runs it before the tag is read.
		main.findViewById(R.id.plotButton).performClick();
		idle();
		assertEquals("fragment_plot", StartTest.currentTag(main));
		ViewPager pages = (ViewPager) main.findViewById(R.id.viewPager);
		assertEquals(2, pages.getAdapter().getCount());
		// The first page names the user and shows the class avatar; the second has text only, so
		// its image is gone.
		View first = page(pages, "charmage, the tower of mages opens its door for you.");
		assertEquals(R.drawable.avatar_mage_1, shadowOf(((ImageView) first.findViewById(R.id.imageViewPlot)).getDrawable()).getCreatedFromResId());
		View second = page(pages, "Your master says: a strong spell needs a strong body.");
		assertEquals(View.GONE, second.findViewById(R.id.imageViewPlot).getVisibility());

		main.findViewById(R.id.buttonOK).performClick();
		idle();
		assertEquals("fragment_character", StartTest.currentTag(main));
		assertEquals("The Apprentice", text(main, R.id.plotButton));
	}

	@Test
	public void theAvatarAndPlotFollowTheLevelTier() throws Exception {
		loadGameData();
		User user = logIn("charwarrior", ModelConstants.UserClass.Warrior);
		// The level is set through the controller; experience is then set on the character and
		// saved separately.
		UserLevelController_.getInstance_(app()).setUsersLevelAndSave(user, 12);
		user.getUserCharacter().setExperiencePoints(150);
		user.getUserCharacter().save();
		MainActivity_ main = startMain();

		assertEquals("12", text(main, R.id.textViewLVL));
		// At level 12 the text shows 150 of 240, and the bar's progress is the current 150.
		assertEquals("150/240", text(main, R.id.textViewEXP));
		assertEquals(150, ((ProgressBar) main.findViewById(R.id.expBar)).getProgress());
		// Level 12 uses the third avatar, and its title is the one the plots map holds for Warrior
		// at level 10.
		assertEquals(R.drawable.avatar_warrior_3, imageOf(main, R.id.characterImgView));
		assertEquals(ApplicationManager_.getInstance_(app()).getPlotsMap().getPlot(ModelConstants.UserClass.Warrior, 10).getTitle(),
				text(main, R.id.plotButton));
	}

	/**
	 * Looks only at pages the ViewPager has already created as children, and fails if none shows
	 * the text.
	 */
	private static View page(ViewPager pages, String text) {
		for (int i = 0; i < pages.getChildCount(); i++) {
			View page = pages.getChildAt(i);
			if (text.equals(((TextView) page.findViewById(R.id.textViewPlot)).getText().toString())) {
				return page;
			}
		}
		throw new AssertionError("no page " + text);
	}

	static String text(MainActivity_ main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	static int imageOf(MainActivity_ main, int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
