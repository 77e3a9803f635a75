/*
 * Serializable holder for a user-defined exercise: rewards, difficulty, unit, class, repetition
 * base and names per language. The English name alone feeds getExerciseType and getExerciseName,
 * while getName picks Polish or English through VOUtils.isDefaultPolish. Unlike ExerciseVO, the
 * repetition base is an int and the unit accessors are getUnit and setUnit.
 */
package com.elravia.fitnessadventure.vo;

import com.elravia.fitnessadventure.constants.LanguageConstants;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.models.ExerciseType;
import com.elravia.fitnessadventure.utils.VOUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * CustomExerciseVO is simple class contains information about Exercise.
 * It has only get/set functions. This is a VO class which could be used
 * to transfer information about Exercise. You should use this class when
 * dealing with user defined exercises.
 */
public class CustomExerciseVO implements Serializable {
	private static final long serialVersionUID = -455246854410862189L;
	private int hp;
	private int exp;
	private int difficulty;
	private ModelConstants.ExerciseUnit unit;

	// exercise type
	private HashMap<LanguageConstants, String> name;
	/**
	 * Whole numbers only; ExerciseVO keeps the same value as a double.
	 */
	private int repetitionBase;
	private boolean repeatable;
	private ModelConstants.UserClass userClass;
	private int id;

	/**
	 * Starts with an empty name map so setName works at once; id, numbers and flags keep Java
	 * defaults.
	 */
	public CustomExerciseVO() {
		name = new HashMap<LanguageConstants, String>();
	}
	
	public CustomExerciseVO(HashMap<LanguageConstants, String> name, int exp, int hp, int level,
			ModelConstants.UserClass userClass,
			int repetitionBase, boolean repeatable, ModelConstants.ExerciseUnit unit) {
		super();
		// The caller's map is kept by reference, so later setName calls change it too, and a null
		// map makes every name method throw.
		this.name = name;
		this.exp = exp;
		this.hp = hp;
		// The level argument is stored as difficulty; id stays 0 and must be set separately.
		this.difficulty = level;
		this.userClass = userClass;
		this.repetitionBase = repetitionBase;
		this.repeatable = repeatable;
		this.unit = unit;
	}

	/**
	 * Built from the English name whatever the device language; with no English name, null is
	 * passed to ExerciseType.
	 */
	public ExerciseType getExerciseType() {
		return new ExerciseType(name.get(LanguageConstants.ENGLISH));
	}

	public String getExerciseName() {
		return name.get(LanguageConstants.ENGLISH);
	}
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setName(LanguageConstants lang, String name) {
		this.name.put(lang, name);
	}
	
	public String getName(LanguageConstants lang) {
		return this.name.get(lang);
	}
	
	public String getName() {
		return (VOUtils.isDefaultPolish())? name.get(LanguageConstants.POLISH) : name.get(LanguageConstants.ENGLISH);
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public ModelConstants.UserClass getUserClass() {
		return userClass;
	}

	public void setUserClass(ModelConstants.UserClass userClass) {
		this.userClass = userClass;
	}

	public int getRepetitionBase() {
		return repetitionBase;
	}

	public void setRepetitionBase(int repetitionBase) {
		this.repetitionBase = repetitionBase;
	}

	public boolean isRepeatable() {
		return repeatable;
	}

	public void setRepeatable(boolean repeatable) {
		this.repeatable = repeatable;
	}

	public ModelConstants.ExerciseUnit getUnit() {
		return unit;
	}

	public void setUnit(ModelConstants.ExerciseUnit unit) {
		this.unit = unit;
	}
}
