/*
 * Saves input streams as files in a fitnessadventure subfolder of storageDirectory and finds them
 * again by name; writing reports success as a flag instead of throwing.
 */
package com.elravia.fitnessadventure.utils;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalStorageUtils {
	public static final String TAG = "ExternalStorageUtils";

	/**
	 * The app's own files folder, which other apps cannot read, since the request files carry the
	 * user's credentials. Set when the application is created.
	 */
	public static File storageDirectory;
	
	/**
	 * Returns false and writes nothing when the folder is not writable or the copy fails; an
	 * existing file with the same name is overwritten.
	 */
	public static Boolean writeToSD(String fileName, InputStream inputStream) {
		Boolean success = false;
		File resultXML;
		try {
			File root = storageDirectory;
			Log.i(TAG, "Writing to... " + root);
			if (root.canWrite()) {
				File fileDir = new File(root.getAbsolutePath()+"/fitnessadventure");
				fileDir.mkdirs();
				resultXML = new File(fileDir, fileName);
				Log.i(TAG, "Writing to... " + resultXML.getAbsolutePath());
				copyFileUsingFileStreams(inputStream, resultXML);
				success = true;
			}
		} catch (IOException e) {
			success = false;
			Log.e(TAG, "Could not write file " + e.getMessage());
		}
		return success;
	}
	
	public static File readFromSD(String path) throws FileNotFoundException  {
		File sdcard = storageDirectory;
		// Returns null instead of a File when nothing exists at that name.
		File file = new File(sdcard+"/fitnessadventure", path);
		if(!file.exists())
			file = null;
		return file;
	}
	
	/**
	 * Copies in 1024-byte chunks until read signals the end of the stream, then closes both
	 * streams, the caller's source included, even when a write fails.
	 */
	private static void copyFileUsingFileStreams(InputStream source, File dest)
            throws IOException {
        OutputStream output = null;
        try {
            output = new FileOutputStream(dest, false);
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = source.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
        } finally {
            if(source != null)
            	source.close();
            if(output != null)
            	output.close();
        }
    }
}
