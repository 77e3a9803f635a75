/*
 * Builds the XML request for the fetchUserData operation from a user name and password, then
 * writes it to external storage as request.xml through ExternalStorageUtils.writeToSD. Both values
 * are escaped first, so a password holding & or < still yields well-formed XML. The write is
 * reported only through a logged success flag, and this class reads no reply.
 */
package com.elravia.fitnessadventure.requests;

import android.text.TextUtils;
import android.util.Log;

import com.elravia.fitnessadventure.utils.ExternalStorageUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class DownloadUserDataRequest {

	// Escapes XML special characters; null is left as is.
	private static String escape(String value){
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	private static String requestString(String userName, String userPassword){
		// A null name or password is concatenated as the text null rather than leaving the element
		// empty.
		String requestString = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?> <request>" +
		                "<operation><name>fetchUserData</name> <securityKey>SECURITY_KEY_PLACEHOLDER</securityKey>  " +
		                "</operation>" +
		                "<data>" +
		                "<userName>" + escape(userName) + "</userName>"+
		                "<userPassword>"+escape(userPassword)+"</userPassword>"+
		                "</data>"
		        		+ "</request>";
		return requestString;
	}
	
	public static void createRequestFile(String userName, String userPassword){
		InputStream is = new ByteArrayInputStream(requestString(userName, userPassword).getBytes());
		boolean success = ExternalStorageUtils.writeToSD("request.xml", is);
		Log.i("DownloadUserDataRequest", "write: "+success);
	}
}
