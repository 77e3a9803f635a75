/*
 * Defines a built-in exercise: its numeric id, its ExerciseType, the experience and health points
 * it grants, the level it belongs to, the character class it targets, and a repetition base with
 * its unit. Rows live in the exercises table through ActiveAndroid. Only the id and the repeatable
 * flag carry @Element, so when UsersExerciseOnLevel serializes its exercise reference, only these
 * two values appear in the XML.
 */
package com.elravia.fitnessadventure.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.elravia.fitnessadventure.constants.ModelConstants;

import org.simpleframework.xml.Element;

@Table(name = "exercises")
public class Exercise extends Model {


    public Exercise(){

    }

    /**
     * Sets every persisted field. The no-argument constructor leaves them at Java defaults: 0,
     * false and null.
     */
    public Exercise(int exerciseId, ExerciseType exerciseType, int experiencePoints, int heathPoints, int exerciseLevel, ModelConstants.UserClass userClass, ModelConstants.ExerciseUnit repetitionUnit, boolean repeatable, double repetitionBase) {
        this.exerciseId = exerciseId;
        this.exerciseType = exerciseType;
        this.experiencePoints = experiencePoints;
        this.heathPoints = heathPoints;
        this.exerciseLevel = exerciseLevel;
        this.repeatable = repeatable;
        this.userClass = userClass;
        this.repetitionBase = repetitionBase;
        this.repetitionUnit = repetitionUnit;
    }

    /**
     * This domain id is written as the "id" element and is distinct from the row id the ORM
     * assigns.
     */
    @Column(name = "exerciseId")
    @Element(name = "id")
    private int exerciseId;

    /**
     * Stored as a reference to an ExerciseType row and not written to XML.
     */
    @Column(name = "exerciseType")
    private ExerciseType exerciseType;

    @Column(name = "experiencePoints")
    private int experiencePoints;

    @Column(name = "heathPoints")
    private int heathPoints;

    @Column(name = "exerciseLevel")
    private int exerciseLevel;

    @Column(name = "repeatable")
    @Element
    private boolean repeatable;

    @Column(name = "userClass")
    private ModelConstants.UserClass userClass;

    /**
     * A double, so fractional bases such as 2.5 can be held; UsersExerciseOnLevel keeps its
     * repetitionNumber as a double as well.
     */
    @Column(name = "repetitionBase")
    private double repetitionBase;

    @Column(name = "repetitionUnit")
    private ModelConstants.ExerciseUnit repetitionUnit;

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(ExerciseType exerciseType) {
        this.exerciseType = exerciseType;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    public double getRepetitionBase() {
        return repetitionBase;
    }

    public void setRepetitionBase(double repetitionBase) {
        this.repetitionBase = repetitionBase;
    }

    public ModelConstants.ExerciseUnit getRepetitionUnit() {
        return repetitionUnit;
    }

    public void setRepetitionUnit(ModelConstants.ExerciseUnit repetitionUnit) {
        this.repetitionUnit = repetitionUnit;
    }

    public int getExperiencePoints() {
        return experiencePoints;
    }

    public void setExperiencePoints(int experiencePoints) {
        this.experiencePoints = experiencePoints;
    }

    public int getHeathPoints() {
        return heathPoints;
    }

    public void setHeathPoints(int heathPoints) {
        this.heathPoints = heathPoints;
    }

    public int getExerciseLevel() {
        return exerciseLevel;
    }

    public void setExerciseLevel(int exerciseLevel) {
        this.exerciseLevel = exerciseLevel;
    }

    public ModelConstants.UserClass getUserClass() {
        return userClass;
    }

    public void setUserClass(ModelConstants.UserClass userClass) {
        this.userClass = userClass;
    }
}
