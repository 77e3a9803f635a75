/*
 * Holds a user's game character: its class, level, current and maximum health, experience on the
 * current level and experience accumulated over all levels. Fields map to columns of the character
 * table, and the annotated ones also map to XML elements, so User can embed a character as its
 * "character" element. getUserClassString turns the class into display text that depends on the
 * app's language setting.
 */
package com.elravia.fitnessadventure.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.utils.VOUtils;

import org.simpleframework.xml.Element;

@Table(name = "character")
public class Character extends Model {


    public Character(){

    }

    public Character(ModelConstants.UserClass userClass) {
        this.userClass = userClass;
    }

    /**
     * maxHealth and fullExperience are not set here and start at 0.
     */
    public Character(ModelConstants.UserClass userClass, int level, int health, int experiencePoints) {
        this.userClass = userClass;
        this.level = level;
        this.health = health;
        this.experiencePoints = experiencePoints;
    }

    @Column(name = "userClass")
    @Element(name = "class")
    private ModelConstants.UserClass userClass;

    @Column(name = "maxHealth")
    private int maxHealth;

    @Column(name = "level")
    @Element
    private int level;

    @Column(name = "health")
    @Element
    private int health;

    @Column(name = "experiencePoints")
    @Element(name = "experience")
    private int experiencePoints;

    @Column(name = "fullExperienceOnAllLevels")
    @Element
    private int fullExperience;


    public ModelConstants.UserClass getUserClass() {
        return userClass;
    }

    public void setUserClass(ModelConstants.UserClass userClass) {
        this.userClass = userClass;
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(int maxHealth) {
        this.maxHealth = maxHealth;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getExperiencePoints() {
        return experiencePoints;
    }

    public void setExperiencePoints(int experiencePoints) {
        this.experiencePoints = experiencePoints;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * userClass must be set, since both branches call a method on it. In Polish mode Warrior,
     * Rogue and Mage get their Polish names and any other class falls through to "Uzdrowiciel".
     * Otherwise the enum's toString text is returned.
     */
    public String getUserClassString(){
        if(VOUtils.isDefaultPolish()) {
            return userClass.equals(ModelConstants.UserClass.Warrior) ? "Wojownik" :
                    (userClass.equals(ModelConstants.UserClass.Rogue) ? "Łotrzyk" :
                            (userClass.equals(ModelConstants.UserClass.Mage) ? "Mag" : "Uzdrowiciel"));
        } else {
            return getUserClass().toString();
        }
    }

    public int getFullExperience() {
        return fullExperience;
    }

    public void setFullExperience(int fullExperience) {
        this.fullExperience = fullExperience;
    }

    /**
     * Adds to the running all-levels total and leaves experiencePoints untouched, so 120 plus 30
     * gives 150.
     */
    public void addToFullExperience(int pointsToAdd) {
        this.fullExperience += pointsToAdd;
    }
}
