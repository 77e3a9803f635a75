/*
 * Serializable holder for one task on a level: which exercise, the level, the experience it gives,
 * how many repetitions are set and done, whether it repeats, and when it was added and finished.
 */
package com.elravia.fitnessadventure.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * ExerciseOnLevelVO is simple class contains information about Task.
 * It has only get/set functions. This is a VO class which could be used
 * to transfer information about tasks.
 */
public class ExerciseOnLevelVO implements Serializable {
	private static final long serialVersionUID = -455246854410862189L;
	private int expOnLevel;
	private int repetitionNumber;
	/**
	 * Repetitions done so far, kept apart from the target in repetitionNumber.
	 */
	private int repetitionsCompleated;
	private boolean repeatable;
	private int level;
	/**
	 * Refers to the exercise by id rather than holding the exercise itself.
	 */
	private int exerciseId;
	/**
	 * Both dates are null until set, and the getters return the stored Date objects themselves, so
	 * changing one changes this holder.
	 */
	private Date addedDate;
	private Date doneDate;
	
	public int getExerciseId() {
		return exerciseId;
	}
	public void setExerciseId(int exerciseId) {
		this.exerciseId = exerciseId;
	}

	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}

	public int getExpOnLevel() {
		return expOnLevel;
	}
	public void setExpOnLevel(int expOnLevel) {
		this.expOnLevel = expOnLevel;
	}
	public int getRepetitionNumber() {
		return repetitionNumber;
	}
	public void setRepetitionNumber(int repetitionNumber) {
		this.repetitionNumber = repetitionNumber;
	}
	public int getRepetitionsCompleated() {
		return repetitionsCompleated;
	}
	public void setRepetitionsCompleated(int repetitionsCompleated) {
		this.repetitionsCompleated = repetitionsCompleated;
	}
	public boolean isRepeatable() {
		return repeatable;
	}

	public void setRepeatable(boolean repeatable) {
		this.repeatable = repeatable;
	}
	
	public Date getAddedDate() {
		return addedDate;
	}
	public void setAddedDate(Date addedDate) {
		this.addedDate = addedDate;
	}
	public Date getDoneDate() {
		return doneDate;
	}
	public void setDoneDate(Date doneDate) {
		this.doneDate = doneDate;
	}
}
