/*
 * Holds app-wide state in one singleton bean: the logged-in user plus the plot map, exercise,
 * exercise group, achievement and friend data. SplashActivity sets the user here and passes this
 * bean to the XML parsing step. MainActivity reads the user and replaces it on login and logout.
 * The data accessors are synchronized, while the user's getter and setter are not.
 */
package com.elravia.fitnessadventure;

import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.vo.AchievementVO;
import com.elravia.fitnessadventure.vo.ExerciseGroupVO;
import com.elravia.fitnessadventure.vo.ExerciseVO;
import com.elravia.fitnessadventure.vo.FriendVO;
import com.elravia.fitnessadventure.vo.PlotMap;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ApplicationManager {

	/**
	 * Not guarded by the lock the other accessors use; null means nobody is held in memory, which
	 * MainActivity treats as logged out unless a stored ID exists.
	 */
	private User loggedUser;

	/**
	 * Each field stays null until its setter runs, so readers must handle null; setters keep the
	 * caller's own list, so later changes to it show through the getters.
	 */
	private PlotMap plotsMap = null;
	private ArrayList<ExerciseVO> exercises = null;
	private ArrayList<ExerciseGroupVO> groups = null;
	/**
	 * Package-private, so code in this package can reach it without the synchronized accessors.
	 */
	ArrayList<AchievementVO> achievements = null;
    private ArrayList<FriendVO> friends = null;
	public User getLoggedUser() {
		return loggedUser;
	}

	public void setLoggedUser(User loggedUser) {
		this.loggedUser = loggedUser;
	}

	public synchronized PlotMap getPlotsMap() {
		return this.plotsMap;
	}

	public synchronized void setPlots(PlotMap plot) {
		this.plotsMap = plot;
	}

	public synchronized void setExercises(ArrayList<ExerciseVO> exercises) {
		this.exercises = exercises;
	}

	public synchronized ArrayList<ExerciseVO> getExercises() {
		return this.exercises;
	}

	public synchronized void setExerciseGroups(ArrayList<ExerciseGroupVO> groups) {
		this.groups = groups;
	}

	public synchronized ArrayList<ExerciseGroupVO> getExerciseGroups() {
		return groups;
	}

	public synchronized void setAchievements(ArrayList<AchievementVO> achievements)
	{
		this.achievements = achievements;
	}
    public synchronized void setFriends(ArrayList<FriendVO> friends)
    {
        this.friends = friends;
    }
    public synchronized ArrayList<FriendVO> getFriends()
    {
        return this.friends;
    }
	
	public synchronized ArrayList<AchievementVO> getAchievements()
	{
		return this.achievements;
	}
}
