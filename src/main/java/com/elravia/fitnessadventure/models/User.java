/*
 * Represents a local account: login, password, registration and last-login dates, the date of the
 * last punishment, a uuid and the user's Character. It persists in the user table, and friends()
 * reads the Friend rows that reference it. The @Element fields map to XML, with @Order setting the
 * sequence of uuid, login, password and character.
 */
package com.elravia.fitnessadventure.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

@Order(elements = {"uuid", "login", "password", "character"})
@Table(name = "user")
public class User extends Model {

    // Both constructors assign the same fixed uuid literal; only setUuid changes it afterwards.
    public User() {
        uuid = "1281937892378923729734982";
    }

    public User(String userName, String password, Date registrationDate) {
        this.userName = userName;
        this.password = password;
        this.registrationDate = registrationDate;
        uuid = "1281937892378923729734982";
    }

    // Returns the Friend rows whose primaryUser column holds this user's row id, so it can only
    // find matches after this user has been saved.
    public List<Friend> friends() {
        return getMany(Friend.class, "primaryUser");
    }


    // With required=false, XML that lacks this element still loads, and the date is left null.
    @Column(name = "lastPunishmentDate")
    @Element(required = false)
    private Date lastPunishmentDate;

    @Column(name = "uuid")
    @Element(required = false)
    private String uuid;

    public Date getLastPunishmentDate() {
        return lastPunishmentDate;
    }

    public void setLastPunishmentDate(Date lastPunishmentDate) {
        this.lastPunishmentDate = lastPunishmentDate;
    }

    @Column(name = "userName")
    @Element(name = "login")
    public String userName;

    @Column(name = "password")
    @Element
    public String password;

    // registrationDate and lastLoginDate have no @Element, so they are stored in the database only
    // and left out of the XML.
    @Column(name = "registrationDate")
    public Date registrationDate;

    @Column(name = "lastLoginDate")
    public Date lastLoginDate;

    // Stored as a reference to a character row and written to XML as a nested "character" element
    // holding Character's annotated fields.
    @Column(name = "userCharacter")
    @Element(name = "character")
    public Character userCharacter;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Date getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    public Date getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(Date lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public Character getUserCharacter() {
        return userCharacter;
    }

    public void setUserCharacter(Character userCharacter) {
        this.userCharacter = userCharacter;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
