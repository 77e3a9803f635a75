/*
 * Shows the logged-in user's character: class, level, health and experience bars with matching
 * text, an avatar chosen by class and level, and a button titled with the current default plot.
 * After the views are bound, it takes the user from the application manager and fills every widget
 * from that user's character. The experience maximum comes from the level controller. The plot
 * button opens the user's plot as a fragment built with comingFromTasks set to false.
 */
package com.elravia.fitnessadventure.fragments;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.controllers.PlotController;
import com.elravia.fitnessadventure.controllers.UserLevelController;
import com.elravia.fitnessadventure.dao.UsersDao;
import com.elravia.fitnessadventure.factories.PlotFragmentFactory;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.FragmentUtils;
import com.elravia.fitnessadventure.utils.ResourcesUtils;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_character)
public class CharacterFragment extends Fragment {

	@ViewById
	ProgressBar healthBar;
	@ViewById
	ProgressBar expBar;
	@ViewById
	Button plotButton;
	@ViewById
	TextView textViewLVL;
	@ViewById
	ImageView characterImgView;
	@ViewById
	TextView textViewHP;
	@ViewById
	TextView textViewEXP;
	@ViewById
	TextView textViewClass;

	private User user;

	@Bean
	ApplicationManager applicationManager;
	@Bean
	UserLevelController userLevelController;
	@Bean
	PlotController plotController;
	@Bean
	UsersDao usersDao;

	@Pref
	SharedPreferencesUtils_ preferences;

	@AfterViews
	public void init() {
			user = applicationManager.getLoggedUser();
			addCharacterData();
				setHasOptionsMenu(false);
	}

	private void addCharacterData() {
		com.elravia.fitnessadventure.models.Character character = user.getUserCharacter();
		textViewClass.setText(character.getUserClassString());
		textViewLVL.setText(String.valueOf(character.getLevel()));
		// Each maximum is set before its progress, which a bar caps at its current maximum.
		healthBar.setMax(character.getMaxHealth());
		healthBar.setProgress(character.getHealth());
		expBar.setMax(userLevelController
				.calculateMaxExperienceOnLevel(character.getLevel()));
		expBar.setProgress(character.getExperiencePoints());
		// Both texts show current over maximum; for example, 40 health out of 100 gives "40/100".
		textViewHP.setText(String.valueOf(character.getHealth())
				+ "/" + String.valueOf(character.getMaxHealth()));
		textViewEXP
				.setText(String.valueOf(character.getExperiencePoints())
						+ "/"
						+ String.valueOf(userLevelController
								.calculateMaxExperienceOnLevel(character
										.getLevel())));
		plotButton.setText(plotController.getCurrentUserDefaultPlot().getTitle());
		setImageBasedOnClass(character.getUserClass());
	}

	private void setImageBasedOnClass(ModelConstants.UserClass userClass) {
		// The name joins the class name in lower case with a tier from getDifficultyNumber; for
		// example, a level 7 character gets tier 2, so the name ends in "_2".
		String imgName = "avatar_" + userClass.toString().toLowerCase() + "_"
				+ getDifficultyNumber(user.getUserCharacter().getLevel());
		characterImgView
				.setImageDrawable(getResources().getDrawable(
						ResourcesUtils.getDrawableByName(
								imgName, this.getActivity())));
	}

	/**
	 * Maps a level to an avatar tier in steps of five: below 5 is 1, 5 to 9 is 2, 10 to 14 is 3,
	 * 15 to 19 is 4, and 20 or more keeps the default 5. Negative levels fall into tier 1.
	 */
	private int getDifficultyNumber(int level) {
		int difficulty = 5;
		if (level < 5) {
			difficulty = 1;
		} else if (level >= 5 && level < 10) {
			difficulty = 2;
		} else if (level >= 10 && level < 15) {
			difficulty = 3;
		} else if (level >= 15 && level < 20) {
			difficulty = 4;
		}
		return difficulty;
	}

	@Click(R.id.plotButton)
	public void goToPlotPage() {
		// The plot is fetched for the user the application manager returns now, not from the field
		// filled in init.
		Fragment plotFragment = PlotFragmentFactory.createPlotFragment(plotController.getUsersPlot(applicationManager.getLoggedUser()), false);

		FragmentUtils.swapFragment(plotFragment, getActivity().getSupportFragmentManager(), "fragment_plot");
	}
}
