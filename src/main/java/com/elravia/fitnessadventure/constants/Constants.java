/*
 * Holds fixed numbers for the database name, character stats on a new level, exercise counts,
 * custom exercise ids, the plot count and passive-day penalties.
 */
package com.elravia.fitnessadventure.constants;

/**
 * File:        Constants.java
 * Description: Application constants
 */

public class Constants {

    public static final String DATABASE_NAME                                        = "FitnessAdventure_10";
    public static final int MINIMAL_AMOUNT_OF_EXERCISES_PER_LEVEL                   = 4;
    public static final int CHARACTER_DEFAULT_LEVEL_AFTER_CREATING_USER             = 1;
    /**
     * Equal to CHARACTER_DEFAULT_MAX_HEALTH, so a character given these defaults starts the level
     * at full health, 50 of 50.
     */
    public static final int CHARACTER_DEFAULT_HEALTH_ON_NEW_LEVEL                   = 50;
    public static final int CHARACTER_DEFAULT_EXPERIENCE_ON_NEW_LEVEL               = 0;
    public static final int CHARACTER_DEFAULT_MAX_HEALTH                            = 50;
    public static final int EXP_POINTS_MULTIPLIER                                   = 20;
    /**
     * Same value as MINIMAL_AMOUNT_OF_EXERCISES_PER_LEVEL, which is 4.
     */
    public static final int NO_OF_EXERCISES_FOR_FIRST_LEVEL                         = 4;
    /**
     * Ids from 1000 up belong to this range.
     */
    public static final int CUSTOM_EXERCISE_MIN_ID                                  = 1000;
    public static final int MAX_NUMBER_OF_PLOTS                                     = 25;
    public static final int PASSIVE_DAYS_NUMBER_FOR_PENALTY = 2;

    public static final int PENALTY_POINTS_FOR_EVERY_PASSIVE_PERIOD = 5;
}
