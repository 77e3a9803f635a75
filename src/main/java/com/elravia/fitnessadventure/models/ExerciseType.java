/*
 * Stores an exercise name as an ActiveAndroid row in the exerciseTypes table, readable through
 * getExerciseName.
 */
package com.elravia.fitnessadventure.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Name of an exercise, referenced by Exercise rows.
 */
@Table(name = "exerciseTypes")
public class ExerciseType extends Model {

    /**
     * ActiveAndroid needs a no-argument constructor to build instances of rows it loads.
     */
    public ExerciseType() {

    }

    public ExerciseType(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    @Column(name = "exerciseName")
    private String exerciseName;

    public String getExerciseName() {
        return exerciseName;
    }
}
