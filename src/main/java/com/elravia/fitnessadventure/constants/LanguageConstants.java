package com.elravia.fitnessadventure.constants;

/**
 * This enum consists of all allowed languages in the application
 */

public enum LanguageConstants {
    /**
     * Reordering the constants changes their ordinal() values.
     */
    ENGLISH,
    POLISH;
}
