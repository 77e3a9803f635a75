/*
 * Collects the tasks finished on one past level and totals the experience they earned.
 */
package com.elravia.fitnessadventure.vo;

import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;

import java.util.LinkedList;
import java.util.List;

public class PastLevelVO {

	private int levelNumber;
	private List<UsersExerciseOnLevel> doneTasks;
	
	public PastLevelVO(int levelNumber) {
		super();
		this.levelNumber = levelNumber;
		this.doneTasks = new LinkedList<UsersExerciseOnLevel>();
	}
	
	public int getLevelNumber() {
		return levelNumber;
	}
	
	/**
	 * Repeatable tasks add expOnLevel once, others add completions times expOnLevel: a
	 * non-repeatable task done 3 times at 10 adds 30, a repeatable one adds 10; an empty list
	 * gives 0.
	 */
	public int getNumberOfAchievedPoints() {
		int pointsNumber = 0;
		for(UsersExerciseOnLevel exercise : doneTasks) {
			if (exercise.getExercise().isRepeatable()) {
				pointsNumber += exercise.getExpOnLevel();
			} else {
				pointsNumber+=(exercise.getRepetitionsCompleated() * exercise.getExpOnLevel());
			}
		}
		return pointsNumber;
	}

	public List<UsersExerciseOnLevel> getDoneTasks() {
		return doneTasks;
	}
	
	public int getDoneTasksNumber() {
		return doneTasks.size();
	}
}
