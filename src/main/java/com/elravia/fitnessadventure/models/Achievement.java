/*
 * Records that a user earned an achievement, identified by a numeric achievement id, along with
 * the date it was received. Instances persist as rows of the achievements table through the
 * ActiveAndroid ORM and serialize to an "achievement" XML element through Simple XML.
 */
package com.elravia.fitnessadventure.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Table(name = "achievements")
@Root(name = "achievement")
public class Achievement extends Model {

    public Achievement(){
    }

    public Achievement(User user, int achievementId, Date dateRecived) {
        this.user = user;
        this.achievementId = achievementId;
        this.dateRecived = dateRecived;
    }

    /**
     * Leaves dateRecived null, so callers that need a receipt date must use the three-argument
     * constructor or call setDateRecived.
     */
    public Achievement(User user, int achievementId) {
        this.user = user;
        this.achievementId = achievementId;

    }


    @Column(name = "user")
    private User user;

    /**
     * This is the only XML element of the class: user and dateRecived are stored in the database
     * but never written to XML.
     */
    @Column(name = "achievementId")
    @Element(name = "achievementID")
    private int achievementId;

    @Column(name = "dateRecived")
    private Date dateRecived;


    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getAchievementId() {
        return achievementId;
    }

    public void setAchievementId(int achievementId) {
        this.achievementId = achievementId;
    }

    public Date getDateRecived() {
        return dateRecived;
    }

    public void setDateRecived(Date dateRecived) {
        this.dateRecived = dateRecived;
    }

}
