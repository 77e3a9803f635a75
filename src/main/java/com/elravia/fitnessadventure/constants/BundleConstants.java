/*
 * Holds string keys for bundles, most of them naming a screen fragment, plus one key for a user's
 * new level. Both the code that stores a value and the code that reads it must use the same
 * constant. Each value must stay distinct from the others, or two entries would share one key.
 * Some values do not match their constant names: FRAGMENT_FRIENDS_TABS is "friends_tabs" and
 * FRAGMENT_PICK_EXERCISES is "fragment_new_exercises". Search by constant name rather than by
 * text.
 */
package com.elravia.fitnessadventure.constants;

/**
 * This class provides keys for bundle objects
 */
public class BundleConstants {

    public static final String FRAGMENT_PLOT = "fragment_plot";
    public static final String FRAGMENT_MAP = "fragment_map";
    public static final String FRAGMENT_ACHIEVEMENTS = "fragment_achievements";
    public static final String FRAGMENT_FRIENDS = "fragment_friends";
    public static final String FRAGMENT_SETTINGS = "fragment_settings";
    public static final String FRAGMENT_TASKS = "fragment_tasks";
    public static final String FRAGMENT_CHARACTER = "fragment_character";
    public static final String FRAGMENT_FRIENDS_TABS = "friends_tabs";
    public static final String FRAGMENT_SIGNIN = "fragment_sign_in";
    public static final String FRAGMENT_SIGNUP = "fragment_sign_up";
    public static final String FRAGMENT_MAIN = "fragment_main_screen";
    public static final String FRAGMENT_SIGNUP_CHAR = "fragment_sign_up_char";
    public static final String FRAGMENT_PICK_EXERCISES = "fragment_new_exercises";
    public static final String FRAGMENT_ADD_CREATED_EXERCISES = "fragment_my_exercises";
    public static final String FRAGMENT_EXERCISE_CREATOR = "fragment_exercise_creator";
    public static final String FRAGMENT_EXIT_DIALOG    = "fragment_exit_dialog";
    /**
     * This is the only key that does not name a fragment.
     */
    public static final String USER_NEW_LEVEL = "new_user_level";
}
