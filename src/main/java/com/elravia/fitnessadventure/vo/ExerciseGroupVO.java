package com.elravia.fitnessadventure.vo;

import java.util.ArrayList;

/**
 * A group of exercises, named by their ids; achievements count the user's exercises per group.
 */
public class ExerciseGroupVO {

	private int groupID;
	private String name;
	private ArrayList<Integer> exercises = new ArrayList<Integer>();

	public ExerciseGroupVO(int groupID, String name) {
		this.groupID = groupID;
		this.name = name;
	}

	public int getGroupID() {
		return groupID;
	}

	public ArrayList<Integer> getExercises() {
		return exercises;
	}

	public void setExercises(ArrayList<Integer> exercises) {
		this.exercises = exercises;
	}
}
