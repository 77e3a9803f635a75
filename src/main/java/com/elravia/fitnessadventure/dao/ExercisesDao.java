/*
 * Persists exercises and their exercise types, and queries exercises by id and level. Each create
 * path first saves a new ExerciseType row for the name, then saves an Exercise that references it.
 * The VO-plus-level path scales experience and repetitions with RepetitionCalculation for that
 * level, while the other two copy the stored values unchanged.
 */
package com.elravia.fitnessadventure.dao;

import com.activeandroid.query.Select;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.models.CustomExercise;
import com.elravia.fitnessadventure.models.Exercise;
import com.elravia.fitnessadventure.models.ExerciseType;
import com.elravia.fitnessadventure.utils.RepetitionCalculation;
import com.elravia.fitnessadventure.vo.ExerciseVO;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ExercisesDao {

	public ExercisesDao() {
	}

	/**
	 * Always saves a new type row; an existing type with the same name is not reused.
	 */
	public ExerciseType createExerciseType(String exerciseName) {
		ExerciseType exerciseType = new ExerciseType(exerciseName);
		exerciseType.save();
		return exerciseType;
	}

	public Exercise createExercise(int id, ExerciseType exerciseType, int xp, int hp, int level, ModelConstants.UserClass userClass, boolean repeatable,
			ModelConstants.ExerciseUnit repetitionUnit, double repetitionBase) {
		Exercise exercise = new Exercise(id, exerciseType, xp, hp, level, userClass, repetitionUnit, repeatable, repetitionBase);
		exercise.save();
		return exercise;
	}

	/**
	 * Experience and repetition count are computed for the given level, so one VO saved for
	 * several levels gives one row per level, each with its own values.
	 */
	public Exercise createExercise(ExerciseVO exerciseVO, int level) {
		ExerciseType exerciseType = createExerciseType(exerciseVO.getName());
		return createExercise(exerciseVO.getId(), exerciseType, RepetitionCalculation.calculateExperience(exerciseVO, level),
				exerciseVO.getHp(), exerciseVO.getDifficulty(), exerciseVO.getUserClass(), exerciseVO.isRepeatable(), exerciseVO.getRepetitionUnit(),
				RepetitionCalculation.calculateRepetitions(exerciseVO.isRepeatable(), exerciseVO.getRepetitionBase(), level, exerciseVO.getRepetitionUnit()));
	}

	/**
	 * Copies the custom exercise's stored values directly, with no level-based recalculation.
	 */
	public Exercise createExerciseFromCustomExercise(CustomExercise ex) {
		ExerciseType exerciseType = createExerciseType(ex.getExerciseName());
		return createExercise(ex.getExerciseId(), exerciseType, ex.getExperiencePoints(), ex.getHeathPoints(), ex.getDifficulty(),
				ex.getUserClass(), ex.isRepeatable(), ex.getRepetitionUnit(), ex.getRepetitionBase());
	}

	/**
	 * Uses the VO's raw experience and repetition base, unlike the overload that scales them by
	 * level.
	 */
	public Exercise createExerciseFromExerciseVO(ExerciseVO ex) {
		ExerciseType exerciseType = createExerciseType(ex.getName());
		return createExercise(ex.getId(), exerciseType, ex.getExp(), ex.getHp(), ex.getDifficulty(), ex.getUserClass(), ex.isRepeatable(),
				ex.getRepetitionUnit(), ex.getRepetitionBase());
	}

	public List<Exercise> getAllExercises() {
		return new Select().from(Exercise.class).execute();
	}

	public List<Exercise> getExercisesForLevel(int level) {
		return new Select().from(Exercise.class).where("exerciseLevel = ?", level).execute();
	}
	
	/**
	 * Can return several rows when the same id exists at several levels.
	 */
	public List<Exercise> getExerciseById(int id) {
		return new Select().from(Exercise.class).where("exerciseId = ?", id).execute();
	}
	
	public List<Exercise> getExerciseByIdAndLevel(int id, int level) {
		return new Select().from(Exercise.class).where("exerciseId = ? AND exerciseLevel=?", id,level).execute();
	}
}
