/*
 * Holds one achievement: its exercise group, the repetitions it needs, an image name, and a name
 * and description per language. Text setters store one language at a time, and the plain getters
 * pick Polish or English through VOUtils.isDefaultPolish.
 */
package com.elravia.fitnessadventure.vo;

import com.elravia.fitnessadventure.constants.LanguageConstants;
import com.elravia.fitnessadventure.utils.VOUtils;

import java.util.HashMap;
import java.util.Map;

public class AchievementVO {

	private int id;
	private int exerciseGroupId;
	private int repetitions;
	private Map<LanguageConstants, String> name = new HashMap<LanguageConstants, String>();
	private Map<LanguageConstants, String> description = new HashMap<LanguageConstants, String>();
	private String imageDrawableRes;
	
	
	public int getExerciseGroupId() {
		return exerciseGroupId;
	}

	public void setExerciseGroupId(int exerciseGroupId) {
		this.exerciseGroupId = exerciseGroupId;
	}

	/**
	 * Setting the same language again replaces the earlier text.
	 */
	public void setName(LanguageConstants lang, String name) {
		this.name.put(lang, name);
	}
	
	public void setDescription(LanguageConstants lang, String description) {
		this.description.put(lang, description);
	}

	/**
	 * Returns null when the chosen language was never set; other languages in the map are never
	 * returned here.
	 */
	public String getName() {
		return (VOUtils.isDefaultPolish())? name.get(LanguageConstants.POLISH) : name.get(LanguageConstants.ENGLISH);
	}
	
	public String getDescription() {
		return (VOUtils.isDefaultPolish())? description.get(LanguageConstants.POLISH) : description.get(LanguageConstants.ENGLISH);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Holds a drawable name as a string, not a resource id.
	 */
	public String getImageDrawableName() {
		return imageDrawableRes;
	}

	public void setImageDrawableName(String imageDrawableName) {
		this.imageDrawableRes = imageDrawableName;
	}

	public int getRepetitions() {
		return repetitions;
	}

	public void setRepetitions(int repetitions) {
		this.repetitions = repetitions;
	}
}
