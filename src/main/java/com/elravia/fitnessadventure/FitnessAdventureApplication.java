/*
 * Starts the ActiveAndroid application, then points ExternalStorageUtils at the app's private
 * files directory.
 */
package com.elravia.fitnessadventure;

import com.activeandroid.app.Application;
import com.elravia.fitnessadventure.utils.ExternalStorageUtils;

public class FitnessAdventureApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ExternalStorageUtils.storageDirectory = getFilesDir();
	}
}
