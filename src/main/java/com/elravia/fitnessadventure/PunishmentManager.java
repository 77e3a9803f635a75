/*
 * Decides, as the logged-in view opens, whether the user is punished for inactivity and which
 * screen comes first. punishUserIfNeccesary asks isPunishmentNeccesary, which consults
 * UserController. If punishment was due but punishUser returned false, the passive-user notice is
 * shown. A true result leads to a dialog that carries the exercise picker as its action; otherwise
 * the character screen is shown. The context must be a MainActivity, since it is cast to reach the
 * fragment manager.
 */
package com.elravia.fitnessadventure;

import android.content.Context;

import com.elravia.fitnessadventure.controllers.UserController;
import com.elravia.fitnessadventure.fragments.CharacterFragment_;
import com.elravia.fitnessadventure.fragments.extras.PickExerciseFragment_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.DialogsUtils;
import com.elravia.fitnessadventure.utils.FragmentUtils;
import com.elravia.fitnessadventure.utils.executors.ITaskExecutor;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class PunishmentManager{

	@RootContext
	Context context;
	@Bean
	UserController userController;

	public boolean punishUserIfNeccesary(User user,boolean applicationOpened) {
		boolean shouldUserLevelBeDecreased = isPunishmentNeccesary(user);

		if (shouldUserLevelBeDecreased) {
			handleLevelDecreasingAfterPunishment();
		} else {
			FragmentUtils.initFragment(new CharacterFragment_(),
					((MainActivity) context).getSupportFragmentManager(),
					"fragment_character");
		}
		
		// Both branches give true: false becomes !false, and true is returned unchanged.
		return !applicationOpened ? true : applicationOpened; 
	}

	public boolean isPunishmentNeccesary(User user) {
		boolean punishUser = false;
		if (userController.shouldUserBePunishedForNotDoingAnyExercises(user)) {

			// Only punishUser's result decides the return value; when it is false the notice below
			// is shown instead of the level-drop dialog.
			punishUser = userController.punishUser(user);

			if (!punishUser) {
				String title = context.getResources().getString(
						R.string.punishment_text_for_being_passive_title);
				String message = context.getResources().getString(
						R.string.punishment_text_for_being_passive);

				DialogsUtils.displayOKDialog(context, title, message, null);
			}
		}
		return punishUser;
	}

	public void handleLevelDecreasingAfterPunishment() {
		String title = context.getResources().getString(
				R.string.punishment_dialog_title);
		String message = context.getResources().getString(
				R.string.punishment_dialog_message);

		// Handed to the OK dialog as its action; its tag fragment_new_exercises is the one
		// MainActivity's back key leaves alone.
		ITaskExecutor executor = new ITaskExecutor() {

			@Override
			public void execute() {
				FragmentUtils.initFragment(new PickExerciseFragment_(),
						((MainActivity) context).getSupportFragmentManager(),
						"fragment_new_exercises");
			}
		};

		DialogsUtils.displayOKDialog(context, title, message, executor);
	}

}
