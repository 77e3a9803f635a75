package com.elravia.fitnessadventure.constants;

/**
 * This class provides constants for models
 */
public class ModelConstants {

    /**
     * All possible units of exercises
     */
    public enum ExerciseUnit {
        /**
         * Reordering the constants changes their ordinal() values.
         */
        KG,
        Minutes,
        Hours,
        Number,
        KM
    }
    /**
     * User class to distinguish four types of characters
     */
    public enum UserClass {
        /**
         * Reordering the constants changes their ordinal() values.
         */
        Warrior,
        Rogue,
        Mage,
        Healer
    }
}
