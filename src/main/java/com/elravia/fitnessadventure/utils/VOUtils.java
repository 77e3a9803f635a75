package com.elravia.fitnessadventure.utils;

import com.elravia.fitnessadventure.constants.Constants;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.models.ExerciseType;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;
import com.elravia.fitnessadventure.vo.ExerciseVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class VOUtils {

	/**
	 * Filter exercises by given user class
	 * @param userclass
	 * User class for filtering
	 * @param list
	 * List to be filtered
	 * @return
	 * Filtered list
	 */
	public static ArrayList<ExerciseVO> filterExercisesByClass(ModelConstants.UserClass userclass, ArrayList<ExerciseVO> list) {
		ArrayList<ExerciseVO> exercises = new ArrayList<ExerciseVO>();
		for (ExerciseVO ex : list) {
			// Throws if an exercise has no user class.
			if (ex.getUserClass().equals(userclass)) {
				exercises.add(ex);
			}
		}
		return exercises;
	}

	/**
	 * Filter exercises by given difficulty
	 * @param difficulty
	 * Difficulty for filtering
	 * @param list
	 * List to be filtered
	 * @return
	 * Filtered list
	 */
	public static ArrayList<ExerciseVO> filterExercisesByDifficulty(int difficulty, ArrayList<ExerciseVO> list) {
		ArrayList<ExerciseVO> exercises = new ArrayList<ExerciseVO>();
		for (ExerciseVO ex : list) {
			if (ex.getDifficulty() == difficulty) {
				exercises.add(ex);
			}
		}
		return exercises;
	}

	/**
	 * Filter exercises by difficulty and user class of given list
	 * @param exercisesList
	 * List to be filtered
	 * @param userclass
	 * User class to be filtered by
	 * @param level
	 * Level to be filtered by
	 * @return
	 * List of filtered exercises
	 */
	public static List<ExerciseVO> filterExercisesByClassAndDifficulty(List<ExerciseVO> exercisesList, ModelConstants.UserClass userclass, int level, int maxExp, List<UsersExerciseOnLevel> pastTasks) {
		// Picks matching exercises for one class and this level's tier until their experience
		// reaches level * 20.
		List<ExerciseVO> resultExercises = new LinkedList<ExerciseVO>();
		int difficulty = chooseDifficulty(level);
		int points = level * Constants.EXP_POINTS_MULTIPLIER;
		int sum = 0;
		// Shuffles the caller's list in place, so its order changes after the call.
		Collections.shuffle(exercisesList);
		for (ExerciseVO ex : exercisesList) {
			if (ex.getUserClass().toString().equals(userclass.toString())) {
				if (ex.getDifficulty() == difficulty) {

					resultExercises.add(ex);
					// The first three matches are always taken and count nothing toward the sum.
					// At level 3 (target 60) with 30 exp each, the 4th and 5th reach 60, giving
					// five. A small pool can return fewer.
					if (resultExercises.size() < Constants.MINIMAL_AMOUNT_OF_EXERCISES_PER_LEVEL) {
						continue;
					}
					sum += RepetitionCalculation.calculateExperience(ex, level);
					if (sum >= points) {
						break;
					}
				}
			}
		}
		return resultExercises;
	}

	/**
	 * Check if given list contains exercise of given type
	 * @param exercise
	 * Exercise for comparison
	 * @param list
	 * List for comparison
	 * @return
	 * True if list contains exercise of given type, false if otherwise
	 */
	@Deprecated
	private static boolean listContainsExerciseOfGivenType(ExerciseVO exercise, List<ExerciseVO> list) {	
		ExerciseType type = exercise.getExerciseType();
		for (ExerciseVO listItem : list) {
			if (listItem.getExerciseType().toString().equals(type.toString()))
				return true;
		}
		return false;
	}

	/**
	 * Choose difficulty for given level
	 * @param level
	 * Level to be parsed
	 * @return
	 * Desired difficulty
	 */
	public static int chooseDifficulty(int level) {
		// Tiers of five levels: 0-4 give 1, 5-9 give 2, 10-14 give 3, 15-19 give 4, 20-24 give 5,
		// 25 and up give 6. Negative levels give 1.
		int difficulty;
		if (level < 5) {
			difficulty = 1;
		} else if (level < 10) {
			difficulty = 2;
		} else if (level < 15) {
			difficulty = 3;
		} else if (level < 20) {
			difficulty = 4;
		} else if (level >= 25) {
			difficulty = 6;
		} else {
			difficulty = 5;
		}
		return difficulty;
	}

	/**
	 * Check if exercise specified with its ID is already present in list
	 * @param list
	 * List for comparison
	 * @param id
	 * ID of exercise
	 * @return
	 * True if list contains exercise specified by id, false if otherwise
	 */
	public static boolean containsId(List<UsersExerciseOnLevel> list, int id) {
		// Compares the IDs of the linked exercises, not the entries' own IDs.
		for (UsersExerciseOnLevel ex : list) {
			if (ex.getExercise().getExerciseId() == id) {
				return true;
			}
		}
		return false;
	}


	public static boolean isDefaultPolish() {
		// Only the language code is checked; the country is ignored.
		String lang = Locale.getDefault().getLanguage();
		if (lang.equals("pl"))
			return true;
		else
			return false;
	}

}
