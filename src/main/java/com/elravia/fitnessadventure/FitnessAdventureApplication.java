package com.elravia.fitnessadventure;

import com.activeandroid.app.Application;

/**
 * Extends ActiveAndroid's Application so the library's database is set up when the process starts.
 */
public class FitnessAdventureApplication extends Application {

}
