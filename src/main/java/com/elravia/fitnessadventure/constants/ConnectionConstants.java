/*
 * Holds the server address and the fixed strings used to post a file and to compare the server's
 * status reply.
 */
package com.elravia.fitnessadventure.constants;

public class ConnectionConstants {
    public static final String SERVER_URI = "http://www.fitness-server.example/FitnessAdventureServer/index.php";
    public static final String SERVER_POST_NAME = "uploaded_file";
    /**
     * Has the same value as SERVER_POST_NAME.
     */
    public static final String ENTITY_PART_NAME = "uploaded_file";
    public static final String RESPONSE_STATUS_OK = "ok";
    public static final String SECURITY_KEY = "SECURITY_KEY_PLACEHOLDER";
}
