/*
 * Serializes a user, their exercise levels, custom exercises and achievements into a
 * synchronization request file. It wraps the data in a RequestWrapper and asks a Simple Persister
 * to write it to request.xml inside a fitnessadventure folder under
 * ExternalStorageUtils.storageDirectory.
 */
package com.elravia.fitnessadventure.serialization;

import android.util.Log;

import com.elravia.fitnessadventure.models.Achievement;
import com.elravia.fitnessadventure.models.CustomExercise;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;
import com.elravia.fitnessadventure.utils.ExternalStorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class SerializeToXML {
    private final static String TAG = "SerializeToXML";
	
	public static void createRequestXML(User user, List<UsersExerciseOnLevel> exerciseList, List<Achievement> achievements, List<CustomExercise> customExercises){

    	RequestWrapper req = new RequestWrapper(user, exerciseList, achievements, customExercises);

    	Serializer serializer = new Persister();
        try {
            File root = ExternalStorageUtils.storageDirectory;
            // When the storage root is not writable, the method returns without writing or logging
            // anything.
            if (root.canWrite()){
            	    String dirUrl = root + "/fitnessadventure";
            	    Log.i(TAG, "Serialization started.  /n File request.xml saved to " + dirUrl);
            	    File dir = new File(dirUrl);
            	    // The folder and any missing parents are created before the file is opened. If
            	    // creation fails, write throws and the IOException catch handles it.
            	    dir.mkdirs();
            	    File file = new File(dirUrl, "request.xml");

                serializer.write(req, file);
                Log.i(TAG, "Serialization completed successfully");
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}
}
