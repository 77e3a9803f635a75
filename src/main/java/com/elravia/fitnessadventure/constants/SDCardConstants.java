/*
 * Names the storage folder and the XML file names for user, exercise, achievement, plot and friend
 * data, plus request and response exchange files.
 */
package com.elravia.fitnessadventure.constants;

/**
 *
 * This class contains all necessary details of the SDCard files
 */
public class SDCardConstants {


    /**
     * Starts with a slash, so it can be appended directly to a root directory path. The file names
     * below carry no slash, so a separator must be added when joining them to the folder.
     */
    public static final String FOLDER_NAME = "/fitnessadventure";

    public static final String FILE_PATH_USER = "user.xml";
    public static final String FILE_PATH_EXERCISES = "exercises.xml";
    public static final String FILE_PATH_ACHIEVEMENTS = "achievements.xml";
    public static final String FILE_PATH_GROUPS = "exercise_groups.xml";
    public static final String FILE_PATH_USERS_EXERCISES = "userExercises.xml";
    public static final String FILE_PATH_PLOT = "plots.xml";
    public static final String FILE_PATH_USER_ACHIEVEMENTS = "userAchievements.xml";
    /**
     * The request and response files share this folder with the data files, so their names must
     * stay distinct from the data file names.
     */
    public static final String FILE_PATH_REQUEST = "request.xml";
    public static final String FILE_PATH_RESPONSE = "response.xml";
    public static final String FILE_PATH_CUSTOM_EXERCIESES = "userCreatedExercises.xml";
    public static final String FILE_PATH_FRIENDS = "friends.xml";
    public static final String FILE_PATH_FRIENDS_INVITES = "friendshipInvitations.xml";
    public static final String FILE_PATH_FRIENDS_REQUEST = "friendsRequest.xml";
    public static final String FILE_PATH_FRIENDS_ACCEPT = "friendshipAccept.xml";

}
