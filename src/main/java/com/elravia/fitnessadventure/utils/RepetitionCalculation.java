/*
 * Works out how many repetitions and how much experience an exercise is worth at a user's level.
 */
package com.elravia.fitnessadventure.utils;

import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.models.Exercise;
import com.elravia.fitnessadventure.vo.ExerciseVO;

public class RepetitionCalculation {

	/**
	 * Repeatable exercises scale linearly with level, and the others scale with the level's
	 * difficulty tier. Number units round up: base 2.5 at level 3, repeatable, gives 7.5, which
	 * becomes 8.0.
	 */
	public static double calculateRepetitions(boolean repetable, double repetitionBase, int userLevel, ModelConstants.ExerciseUnit unit) {
		double repetitions;
	
		if (repetable) {
			repetitions = repetitionBase * userLevel;
		} else {
			repetitions = repetitionBase * VOUtils.chooseDifficulty(userLevel);
		}
	
		if (unit == ModelConstants.ExerciseUnit.Number){
			repetitions = Math.ceil(repetitions);
		}
	
		return repetitions;
	}

	/**
	 * Repeatable exercises multiply their experience by the level, so 10 at level 4 gives 40.
	 * Other exercises give the flat value, and calculateExp applies the same rule.
	 */
	public static int calculateExperience(ExerciseVO exercise, int level) {
		return exercise.isRepeatable() ? exercise.getExp() * level : exercise.getExp();
	
	}

	public static int calculateExp(Exercise exercise, int level) {
		return exercise.isRepeatable() ? exercise.getExperiencePoints() * level : exercise.getExperiencePoints();
	}

	public static double calculateRepetitions(ExerciseVO exercise, int userLevel) {
		return calculateRepetitions(exercise.isRepeatable(), exercise.getRepetitionBase(), userLevel, exercise.getRepetitionUnit());
	}
}
