/*
 * Subclass of SynchronizationManager that fills each annotated field from a Context by hand. Each
 * getInstance_ call builds a new manager, and that manager gets its DAOs and managers anew.
 */
package com.elravia.fitnessadventure;

import android.content.Context;

import com.elravia.fitnessadventure.dao.AchievementDao_;
import com.elravia.fitnessadventure.dao.CustomExerciseDao_;
import com.elravia.fitnessadventure.dao.ExercisesDao_;
import com.elravia.fitnessadventure.dao.FriendsDao_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.dao.UsersExerciseOnLevelDao_;
import com.elravia.fitnessadventure.factories.UserFactory_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

public final class SynchronizationManager_ extends SynchronizationManager {

	private Context context_;

	private SynchronizationManager_(Context context) {
		context_ = context;
		init_();
	}

	public static SynchronizationManager_ getInstance_(Context context) {
		return new SynchronizationManager_(context);
	}

	/**
	 * The context and preferences are set together with every DAO, the factory and the application
	 * manager that the parent's methods call.
	 */
	private void init_() {
		preferences = new SharedPreferencesUtils_(context_);
		applicationContext = context_;
		achievementDao = AchievementDao_.getInstance_(context_);
		customExDao = CustomExerciseDao_.getInstance_(context_);
		exercisesDao = ExercisesDao_.getInstance_(context_);
		applicationManager = ApplicationManager_.getInstance_(context_);
		friendsDao = FriendsDao_.getInstance_(context_);
		userFactory = UserFactory_.getInstance_(context_);
		usersExerciseOnLevelDao = UsersExerciseOnLevelDao_.getInstance_(context_);
		usersDao = UsersDao_.getInstance_(context_);
	}

	/**
	 * Swaps the context and rebuilds every collaborator from it, replacing the ones built before.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
