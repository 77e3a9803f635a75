/*
 * Describes an exercise a user defines: its reward in experience and health points, difficulty,
 * target class, repetition base and unit, and whether it can be repeated. It persists to the
 * userExercises table with its owning User and serializes to a "userExercises" XML element whose
 * child order @Order fixes. Both a Polish and an English name are kept. The full constructor seeds
 * both with the same text, and the separate setters let them differ afterwards.
 */
package com.elravia.fitnessadventure.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.elravia.fitnessadventure.constants.ModelConstants;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "userExercises")
@Table(name = "userExercises")
@Order(elements = {"id", "name-pl", "xp", "hp", "difficulty", "class", "repetition_base", "unit", "name-en", "repeatable"})
public class CustomExercise extends Model {

    public CustomExercise() {

    }

    // exerciseId is the exercise's own number, separate from the row id the ORM assigns when the
    // object is saved.
    public CustomExercise(int exerciseId, String exerciseName, User owner, int experiencePoints, int heathPoints, int difficulty, ModelConstants.UserClass userClass, ModelConstants.ExerciseUnit repetitionUnit, boolean repeatable, int repetitionBase) {
        this.exerciseId = exerciseId;
        this.owner = owner;
        this.exerciseName = exerciseName;
        this.exerciseNamePL = exerciseName;
        this.experiencePoints = experiencePoints;
        this.heathPoints = heathPoints;
        this.difficulty = difficulty;
        this.repeatable = repeatable;
        this.userClass = userClass;
        this.repetitionBase = repetitionBase;
        this.repetitionUnit = repetitionUnit;
    }

    @Column(name = "exerciseId")
    @Element(name = "id")
    private int exerciseId;

    // The owner is stored as a column reference but has no @Element, so the XML output carries no
    // owner.
    @Column(name = "owner")
    private User owner;

    @Column(name = "exerciseName")
    @Element(name = "name-en")
    private String exerciseName;

    @Column(name = "exerciseNamePL")
    @Element(name = "name-pl")
    private String exerciseNamePL;

    @Column(name = "experiencePoints")
    @Element(name = "xp")
    private int experiencePoints;

    @Column(name = "heathPoints")
    @Element(name = "hp")
    private int heathPoints;

    @Column(name = "difficulty")
    @Element
    private int difficulty;

    @Column(name = "repeatable")
    @Element
    private boolean repeatable;

    @Column(name = "userClass")
    @Element(name = "class")
    private ModelConstants.UserClass userClass;

    // An int here, whereas Exercise keeps its repetition base as a double, so copying a value from
    // Exercise needs a narrowing conversion.
    @Column(name = "repetitionBase")
    @Element(name = "repetition_base")
    private int repetitionBase;

    @Column(name = "repetitionUnit")
    @Element(name = "unit")
    private ModelConstants.ExerciseUnit repetitionUnit;

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public String getExerciseNamePL() {
        return exerciseNamePL;
    }

    public void setExerciseNamePL(String exerciseNamePL) {
        this.exerciseNamePL = exerciseNamePL;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    public int getRepetitionBase() {
        return repetitionBase;
    }

    public void setRepetitionBase(int repetitionBase) {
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

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public ModelConstants.UserClass getUserClass() {
        return userClass;
    }

    public void setUserClass(ModelConstants.UserClass userClass) {
        this.userClass = userClass;
    }

    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }
}
