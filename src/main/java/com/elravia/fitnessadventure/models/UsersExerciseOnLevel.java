/*
 * Tracks one exercise assigned to a user on a given level: the target repetition count, how many
 * repetitions were completed, the experience earned on that level, and when the exercise was added
 * and finished. It persists in the usersExerciseOnLevel table and serializes as an "exercise" XML
 * element whose children follow @Order. Completion is not stored as a flag; isExerciseDone derives
 * it from doneDate.
 */
package com.elravia.fitnessadventure.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Table(name = "usersExerciseOnLevel")
@Root(name = "exercise")
@Order(elements = {"level", "expOnLevel", "repetitionNumber", "repetitionsCompleted", "addedDate", "doneDate", "exerciseID"})
public class UsersExerciseOnLevel extends Model {

    public UsersExerciseOnLevel(){

    }

    // Passing a null doneDate creates an assignment that counts as not yet done.
    public UsersExerciseOnLevel(User user, int levelNumber, Exercise exercise, Date addedDate, double repetitionNumber, int repetitionsCompleated, int expOnLevel, Date doneDate) {
        this.user = user;
        this.levelNumber = levelNumber;
        this.exercise = exercise;
        this.addedDate = addedDate;
        this.repetitionNumber = repetitionNumber;
        this.repetitionsCompleated = repetitionsCompleated;
        this.expOnLevel = expOnLevel;
        this.doneDate = doneDate;
    }

    // Stored but not serialized, so the XML form does not record which user the entry belongs to.
    @Column(name = "user")
    private User user;

    @Column(name = "levelNumber")
    @Element(name = "level")
    private int levelNumber;

    @Column(name = "exercise")
    @Element(name = "exerciseID")
    private Exercise exercise;

    @Column(name = "addedDate")
    @Element(required = false)
    private Date addedDate;

    // The target count is a double, like Exercise.repetitionBase, while repetitionsCompleated
    // stays an int.
    @Column(name = "repetitionNumber")
    @Element
    private double repetitionNumber;

    @Column(name = "repetitionsCompleated")
    @Element(name = "repetitionsCompleted")
    private int repetitionsCompleated;

    @Column(name = "expOnLevel")
    @Element
    private int expOnLevel;

    // Optional in XML: a missing element leaves this null, which isExerciseDone reads as
    // unfinished.
    @Column(name = "doneDate")
    @Element(required = false)
    private Date doneDate;

    public int getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public Exercise getExercise() {
        return exercise;
    }

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }

    public Date getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    public Date getDoneDate() {
        return doneDate;
    }

    public void setDoneDate(Date doneDate) {
        this.doneDate = doneDate;
    }

    public int getRepetitionsCompleated() {
        return repetitionsCompleated;
    }

    public void setRepetitionsCompleated(int repetitionsCompleated) {
        this.repetitionsCompleated = repetitionsCompleated;
    }

    public double getRepetitionNumber() {
        return repetitionNumber;
    }

    public void setRepetitionNumber(double repetitionNumber) {
        this.repetitionNumber = repetitionNumber;
    }

    public int getExpOnLevel() {
        return expOnLevel;
    }

    public void setExpOnLevel(int expOnLevel) {
        this.expOnLevel = expOnLevel;
    }

    // Returns true only once a done date is set; calling setDoneDate(null) makes the exercise
    // count as not done again.
    public boolean isExerciseDone() {
        return doneDate != null;
    }
}
