/*
 * Creates, looks up and deletes custom exercises, which belong to one owner and are found by
 * exercise id together with that owner. New exercises get a fixed health value of 10, the Number
 * unit and the non-repeatable flag. When no id is supplied, one is derived from the owner's
 * existing exercises.
 */
package com.elravia.fitnessadventure.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.elravia.fitnessadventure.constants.Constants;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.models.CustomExercise;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.vo.CustomExerciseVO;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class CustomExerciseDao {

	public CustomExerciseDao() {
	}
	
	public CustomExercise createCustomExercise(String exerciseName, User user, int xp, int level, ModelConstants.UserClass userClass, int repBase) {
		// The id is one above this user's highest custom exercise id, from 1000 on. Example: ids
		// 1000 and 1002 give 1003.
		int id = Constants.CUSTOM_EXERCISE_MIN_ID;
		for (CustomExercise existing : getAllCustomExercises(user)) {
			id = Math.max(id, existing.getExerciseId() + 1);
		}
		// Health is fixed at 10, the unit is Number and the exercise is not repeatable, whatever
		// the caller passes.
		CustomExercise customExercise = new CustomExercise(id, exerciseName, user, xp, 10, level, userClass,
				ModelConstants.ExerciseUnit.Number, false, repBase);
		customExercise.save();
		return customExercise;
	}
	
	/**
	 * Uses the given id as is, with no check against ids the user already has.
	 */
	public CustomExercise createCustomExercise(int id, String exerciseName, User user, int xp, int level, ModelConstants.UserClass userClass, int repBase) {
		CustomExercise customExercise = new CustomExercise(id, exerciseName, user, xp, 10, level, userClass,
				ModelConstants.ExerciseUnit.Number, false, repBase);
		customExercise.save();
		return customExercise;
	}
	
	
	
	/**
	 * The VO's difficulty is stored as the exercise level.
	 */
	public CustomExercise createCustomExerciseFromVO(CustomExerciseVO ex, User user) {
		return createCustomExercise(ex.getId(), ex.getExerciseName(), user, ex.getExp(), ex.getDifficulty(), ex.getUserClass(), ex.getRepetitionBase());
	}

	public List<CustomExercise> getAllCustomExercises(User user) {
		return new Select().from(CustomExercise.class).where("owner = ?", user.getId()).execute();
	}

	/**
	 * Not filtered by owner, so it returns every user's custom exercises at that level.
	 */
	public List<CustomExercise> getExercisesForLevel(int level) {
		return new Select().from(CustomExercise.class).where("exerciseLevel = ?", level).execute();
	}
	
	/**
	 * Ids are numbered per user, so only this user's exercise with the id is meant.
	 */
	public List<CustomExercise> getExerciseById(int id, User user) {
		return new Select().from(CustomExercise.class).where("exerciseId = ? and owner = ?", id, user.getId()).execute();
	}

	/**
	 * The delete is limited to this owner, so other users' exercises with the same id remain.
	 */
	public void removeCustomExerciseById(int id, User user) {
		new Delete().from(CustomExercise.class).where("exerciseId = ? and owner = ?", id, user.getId()).execute();
	}
}
