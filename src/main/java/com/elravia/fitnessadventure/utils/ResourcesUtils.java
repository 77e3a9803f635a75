/*
 * Looks up app resources and turns stored strings and IDs into model objects: drawables by name,
 * exercise groups by ID, and user class or exercise unit names into their enum constants.
 */
package com.elravia.fitnessadventure.utils;

import android.content.Context;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.vo.ExerciseGroupVO;

public class ResourcesUtils {

	/**
	 * Returns 0 when no drawable has that name, as Resources.getIdentifier does.
	 */
	public static int getDrawableByName(String name, Context context) {
		return context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}

	/**
	 * Scans the manager's groups in order and returns the first one whose ID matches, or null if
	 * none does.
	 */
	public static ExerciseGroupVO getGroupFromInteger(int groupId,
			ApplicationManager manager) {
		for (ExerciseGroupVO group : manager.getExerciseGroups()) {
			if (group.getGroupID() == groupId) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Parse user class string to UserClass object
	 * @param className
	 * String representation of user class
	 * @return
	 * UserClass object
	 */
	public static ModelConstants.UserClass stringToClass(String className) {
		// Matching is exact and case-sensitive against each constant's toString. Unknown text
		// gives null, and a null argument throws NullPointerException.
		if (className.equals(ModelConstants.UserClass.Healer.toString()))
			return ModelConstants.UserClass.Healer;
		if (className.equals(ModelConstants.UserClass.Mage.toString()))
			return ModelConstants.UserClass.Mage;
		if (className.equals(ModelConstants.UserClass.Warrior.toString()))
			return ModelConstants.UserClass.Warrior;
		if (className.equals(ModelConstants.UserClass.Rogue.toString()))
			return ModelConstants.UserClass.Rogue;
		return null;
	}

	/**
	 * Parse exercise unit string to ExerciseUnit object
	 * @param unit
	 * String representation of exercise unit
	 * @return
	 * ExerciseUnit object
	 */
	public static ModelConstants.ExerciseUnit stringToUnit(String unit) {
		// Uses the same exact-match rule as stringToClass, so unmatched text returns null and null
		// input throws.
		if (unit.equals(ModelConstants.ExerciseUnit.Hours.toString()))
			return ModelConstants.ExerciseUnit.Hours;
		if (unit.equals(ModelConstants.ExerciseUnit.KG.toString()))
			return ModelConstants.ExerciseUnit.KG;
		if (unit.equals(ModelConstants.ExerciseUnit.KM.toString()))
			return ModelConstants.ExerciseUnit.KM;
		if (unit.equals(ModelConstants.ExerciseUnit.Minutes.toString()))
			return ModelConstants.ExerciseUnit.Minutes;
		if (unit.equals(ModelConstants.ExerciseUnit.Number.toString()))
			return ModelConstants.ExerciseUnit.Number;
		return null;
	}

}
