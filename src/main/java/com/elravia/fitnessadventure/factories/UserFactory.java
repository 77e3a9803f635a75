/*
 * Creates users together with their character and starting level, both for new sign-ups and for
 * users whose data was fetched elsewhere. createUser saves a new character for the chosen class,
 * links it to a new user dated today and sets the default starting level.
 * createUserAndItsFirstLevelAndPersist then saves that user, assigns the class's first exercises
 * for that level and saves again. The two controllers are injected into this singleton bean.
 */
package com.elravia.fitnessadventure.factories;

import android.annotation.SuppressLint;

import com.elravia.fitnessadventure.constants.Constants;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.controllers.UserController;
import com.elravia.fitnessadventure.controllers.UserLevelController;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.DateUtilities;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class UserFactory {

	@Bean
	UserLevelController userLevelController;
	@Bean
	UserController userController;

	/**
	 * @return user - created from given data
	 */
	@SuppressLint("UseValueOf")
	public User createUser(String userName, String password, ModelConstants.UserClass userClass) {
		// The character is saved before it is attached, so the user links to a stored character.
		com.elravia.fitnessadventure.models.Character character = new com.elravia.fitnessadventure.models.Character(userClass);
		character.save();
		User user = new User(userName, password, DateUtilities.getCurrentDate());
		user.setUserCharacter(character);
		user.getUserCharacter().save();

		// createUser never saves the user itself; a caller that needs it stored must call save.
		userLevelController.setUsersLevel(user, Constants.CHARACTER_DEFAULT_LEVEL_AFTER_CREATING_USER);

		return user;
	}

	@SuppressLint("UseValueOf")
	public void createUserFromFetchedData(User user) {
		// Only the registration date is reset to today and the character saved; the user object
		// itself is not saved here.
		user.setRegistrationDate(DateUtilities.getCurrentDate());
		user.getUserCharacter().save();
	}

	public User createUserAndItsFirstLevelAndPersist(String userName, String password, ModelConstants.UserClass userClass) {
		User user = createUser(userName, password, userClass);
		// The first save stores the user before exercises are set for it; the second save stores
		// the changes made by that call.
		user.save();
		
		userLevelController.setExercisesForFirstLevel(user,Constants.CHARACTER_DEFAULT_LEVEL_AFTER_CREATING_USER,userController.getUsersFirstExercises(userClass));
		user.save();
		return user;
	}

}
