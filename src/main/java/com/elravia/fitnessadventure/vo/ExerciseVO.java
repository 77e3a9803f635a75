/*
 * Serializable holder for an exercise definition: rewards, difficulty, class, unit, repetition
 * base and names per language. ViewUtils reads getRepetitionBase and getRepetitionUnit to print a
 * count followed by the unit or by a singular or plural number word. getName picks Polish or
 * English through VOUtils.isDefaultPolish.
 */
package com.elravia.fitnessadventure.vo;

import com.elravia.fitnessadventure.constants.LanguageConstants;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.models.ExerciseType;
import com.elravia.fitnessadventure.utils.VOUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * ExerciseVO is simple class contains information about Exercise.
 * It has only get/set functions. This is a VO class which could be used
 * to transfer information about Exercise.
 */
public class ExerciseVO implements Serializable {
	private static final long serialVersionUID = -455246854410862189L;
	private int hp;
	private int exp;
	private int difficulty;
	private ModelConstants.ExerciseUnit unit;

	// exercise type
	private HashMap<LanguageConstants, String> name;
	/**
	 * A double, so fractional bases fit, though the all-fields constructor accepts only an int.
	 */
	private double repetitionBase;
	private boolean repeatable;
	private ModelConstants.UserClass userClass;
	private int id;

	/**
	 * Empty name map so setName works at once; id stays 0 and unit null until set.
	 */
	public ExerciseVO() {
		name = new HashMap<LanguageConstants, String>();
	}
	
	public ExerciseVO(HashMap<LanguageConstants, String> name, int exp, int hp, int level,
			ModelConstants.UserClass userClass,
			int repetitionBase, boolean repeatable, ModelConstants.ExerciseUnit unit) {
		super();
		// The given map is stored as is; later setName calls change the caller's map too.
		this.name = name;
		this.exp = exp;
		this.hp = hp;
		this.difficulty = level;
		this.userClass = userClass;
		this.repetitionBase = repetitionBase;
		this.repeatable = repeatable;
		this.unit = unit;
	}

	/**
	 * Keyed on the English name alone, regardless of the language getName would pick.
	 */
	public ExerciseType getExerciseType() {
		return new ExerciseType(name.get(LanguageConstants.ENGLISH));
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
		return (VOUtils.isDefaultPolish())? this.name.get(LanguageConstants.POLISH) : this.name.get(LanguageConstants.ENGLISH);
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

	public double getRepetitionBase() {
		return repetitionBase;
	}

	public void setRepetitionBase(double repetitionBase) {
		this.repetitionBase = repetitionBase;
	}

	public boolean isRepeatable() {
		return repeatable;
	}

	public void setRepeatable(boolean repeatable) {
		this.repeatable = repeatable;
	}

	/**
	 * ViewUtils compares this with Number; for that unit it prints the singular word only when the
	 * base is exactly 1, so 1 gives the singular and 1.5 the plural.
	 */
	public ModelConstants.ExerciseUnit getRepetitionUnit() {
		return unit;
	}

	public void setRepetitionUnit(ModelConstants.ExerciseUnit unit) {
		this.unit = unit;
	}
}
