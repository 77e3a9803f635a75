/*
 * Holds one plot part: title and description per language, a list of image sources, and the user
 * class and level it belongs to. The no-argument getters pick Polish or English through
 * VOUtils.isDefaultPolish and return null when that language was never set.
 */
package com.elravia.fitnessadventure.vo;

import com.elravia.fitnessadventure.constants.LanguageConstants;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.utils.VOUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * PlotVO should be used to transfer information
 * about one part of plot. 
 */
public class PlotVO {

	private Map<LanguageConstants, String> title = new HashMap<LanguageConstants, String>();
	private Map<LanguageConstants, String> description = new HashMap<LanguageConstants, String>();
	private ArrayList<String> imageSrcs;
	private ModelConstants.UserClass userClass;
	/**
	 * Stays -1 until setLevel, so PlotMap's level lookups miss this plot unless -1 is asked for.
	 */
	private int level;  // level for which this plot is fetched

	/**
	 * With no class set, PlotMap's class filter returns this plot only when asked for a null
	 * class.
	 */
	public PlotVO() {
		userClass = null;
		level = -1;
		imageSrcs = new ArrayList<String>();
	}
	
	public PlotVO(ModelConstants.UserClass userClass) {
		this.userClass = userClass;
		level = -1;
		imageSrcs = new ArrayList<String>();
	}

	public void addImageSrc(String imageSrc) {
		imageSrcs.add(imageSrc);
	}
	
	/**
	 * Returns the live list, so additions made through it show up here.
	 */
	public ArrayList<String> getImageSrcs(){
		return imageSrcs;
	}

	/**
	 * Text comes before language here, the reverse of AchievementVO's setName.
	 */
	public void setTitle(String title, LanguageConstants language) {
		this.title.put(language, title);
	}
	
	public void setDescription(String description, LanguageConstants language) {
		this.description.put(language, description);
	}

	public void setUserClass(ModelConstants.UserClass userClass) {
		this.userClass = userClass;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getTitle(LanguageConstants language) {
		return title.get(language);
	}
	
	public String getTitle() {
		return (VOUtils.isDefaultPolish())? title.get(LanguageConstants.POLISH) : title.get(LanguageConstants.ENGLISH);
	}

	public String getDescription(LanguageConstants language) {
		return description.get(language);
	}
	
	public String getDescription() {
		return (VOUtils.isDefaultPolish())? description.get(LanguageConstants.POLISH) : description.get(LanguageConstants.ENGLISH);
	}

	public ModelConstants.UserClass getUserClass() {
		return userClass;
	}

	public int getLevel() {
		return level;
	}
}
