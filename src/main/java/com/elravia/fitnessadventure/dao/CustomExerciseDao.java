package com.elravia.fitnessadventure.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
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
		// The id is 1000 plus the number of this user's custom exercises. Example: 3 existing
		// gives 1003.
		int id = 1000 + getAllCustomExercises(user).size();
		// Every custom exercise gets the constant 10 in this position, the Number unit and false
		// for the repeatable flag.
		CustomExercise customExercise = new CustomExercise(id, exerciseName, user, xp, 10, level, userClass,
				ModelConstants.ExerciseUnit.Number, false, repBase);
		customExercise.save();
		return customExercise;
	}
	
	/**
	 * Same as the overload above, but the caller supplies the id.
	 */
	public CustomExercise createCustomExercise(int id, String exerciseName, User user, int xp, int level, ModelConstants.UserClass userClass, int repBase) {
		CustomExercise customExercise = new CustomExercise(id, exerciseName, user, xp, 10, level, userClass,
				ModelConstants.ExerciseUnit.Number, false, repBase);
		customExercise.save();
		return customExercise;
	}
	
	
	
	public CustomExercise createCustomExerciseFromVO(CustomExerciseVO ex, User user) {
		// The VO's difficulty is passed as the level.
		CustomExercise customExercise = createCustomExercise(ex.getId(), ex.getExerciseName(), user, ex.getExp(), ex.getDifficulty(), ex.getUserClass(), ex.getRepetitionBase());
		return customExercise;
	}

	public List<CustomExercise> getAllCustomExercises(User user) {
		return new Select().from(CustomExercise.class).where("owner = ?", user.getId()).execute();
	}

	public List<CustomExercise> getExercisesForLevel(int level) {
		// Not filtered by owner, so every user's custom exercises at this level are returned.
		return new Select().from(CustomExercise.class).where("exerciseLevel = ?", level).execute();
	}
	
	public List<CustomExercise> getExerciseById(int id) {
		return new Select().from(CustomExercise.class).where("exerciseId = ?", id).execute();
	}

	public void removeCustomExerciseById(int id) {
		// Deletes every row with this exerciseId, whatever its owner.
		new Delete().from(CustomExercise.class).where("exerciseId = ?", id).execute();
	}
}
