/*
 * Caches another player's public stats for a user's friend list: name, level, experience, class
 * and, optionally, the date the friendship began. Each row points back to its owning User through
 * the primaryUser column, which User.friends() queries. compareTo orders friends like a
 * leaderboard.
 */
package com.elravia.fitnessadventure.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.elravia.fitnessadventure.constants.ModelConstants;

import java.util.Date;

@Table(name = "userFriends")
public class Friend extends Model implements Comparable<Friend> {

    public Friend() {

    }

    /**
     * friendsSince stays null with this constructor.
     */
    public Friend(User user, String userName, int level, int experiencePoints, ModelConstants.UserClass userClass) {
        this.user = user;
        this.userName = userName;
        this.level = level;
        this.experiencePoints = experiencePoints;
        this.userClass = userClass;
    }

    public Friend(User user, String userName, int level, int experiencePoints, ModelConstants.UserClass userClass, Date friendsSince) {
        this.user = user;
        this.userName = userName;
        this.level = level;
        this.experiencePoints = experiencePoints;
        this.userClass = userClass;
        this.friendsSince = friendsSince;
    }

    /**
     * The column is named primaryUser, not user. User.friends() matches on this exact name, so
     * renaming it here breaks that lookup.
     */
    @Column(name = "primaryUser")
    private User user;

    @Column(name = "userName")
    private String userName;

    @Column(name = "level")
    private int level;

    @Column(name = "experience")
    private int experiencePoints;

    @Column(name = "friendClass")
    private ModelConstants.UserClass userClass;

    @Column(name = "friendshipStartDate")
    private Date friendsSince;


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

    public Date getFriendsSince() {
        return friendsSince;
    }

    public void setFriendsSince(Date friendsSince) {
        this.friendsSince = friendsSince;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Higher experience sorts first: comparing 300 against 200 returns 200 - 300 = -100, which
     * places the 300 friend ahead. When experience is equal it falls back to alphabetical userName
     * order, which requires userName to be non-null on both friends.
     */
    @Override
    public int compareTo(Friend f) {
        if(experiencePoints != f.experiencePoints) {
            return f.experiencePoints - experiencePoints;
        } else {
            return userName.compareTo(f.userName);
        }
    }
}
