/*
 * Plain data holder for a friend's user name, level, experience points, class and friendship date.
 * It can be filled field by field through the empty constructor and the setters, or through the
 * four-value constructor, which sets everything except the date.
 */
package com.elravia.fitnessadventure.vo;

import com.elravia.fitnessadventure.constants.ModelConstants;

import java.util.Date;

/**
 * A friend as the server sends it. A null friendsSince marks a pending invitation.
 */
public class FriendVO {

	private String userName;
	private int level;
	private int experiencePoints;
	private ModelConstants.UserClass userClass;
	private Date friendsSince;

	public FriendVO() {
	}

	/**
	 * Leaves friendsSince null; only setFriendsSince gives it a value.
	 */
	public FriendVO(String userName, int level, int experiencePoints, ModelConstants.UserClass userClass) {
		this.userName = userName;
		this.level = level;
		this.experiencePoints = experiencePoints;
		this.userClass = userClass;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getExperiencePoints() {
		return experiencePoints;
	}

	public void setExperiencePoints(int experiencePoints) {
		this.experiencePoints = experiencePoints;
	}

	public ModelConstants.UserClass getUserClass() {
		return userClass;
	}

	public void setUserClass(ModelConstants.UserClass userClass) {
		this.userClass = userClass;
	}

	/**
	 * Returns the stored Date object itself, so changing it changes this friend's date too.
	 */
	public Date getFriendsSince() {
		return friendsSince;
	}

	/**
	 * Stores the given reference as it is, null included.
	 */
	public void setFriendsSince(Date friendsSince) {
		this.friendsSince = friendsSince;
	}
}
