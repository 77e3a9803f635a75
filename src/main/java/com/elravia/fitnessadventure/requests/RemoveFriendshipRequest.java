/*
 * Builds the XML request for the removeFriendship operation, writes it to external storage as
 * request.xml, and reads the reply. createRequestFile escapes the remover, password and friend,
 * assembles them in requestString and passes the bytes to ExternalStorageUtils.writeToSD, logging
 * only the returned flag. friendshipRemoved takes the parsed reply Document and reduces it to one
 * boolean.
 */
package com.elravia.fitnessadventure.requests;

import android.text.TextUtils;
import android.util.Log;

import com.elravia.fitnessadventure.utils.ExternalStorageUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class RemoveFriendshipRequest {

	// Escapes XML special characters; null is left as is.
	private static String escape(String value){
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	private static String requestString(String remover, String removerPassword, String friend){
		// Each value is escaped before insertion. A null value is written as the literal text
		// null.
		String requestString = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<request>" +
                "<operation><name>removeFriendship</name> <securityKey>SECURITY_KEY_PLACEHOLDER</securityKey></operation>" +
                "<data>" +
                "<remover>" + escape(remover) + "</remover>"+
                "<removerPassword>"+escape(removerPassword)+"</removerPassword>"+
                "<friend>"+ escape(friend) +  "</friend>"+
                "</data>"
        		+ "</request>";
		return requestString;
	}
	
	public static void createRequestFile(String remover, String removerPassword, String friend){
		InputStream is = new ByteArrayInputStream(requestString(remover, removerPassword, friend).getBytes());
		boolean success = ExternalStorageUtils.writeToSD("request.xml", is);
		Log.i("RemoveFriendshipRequest", "write: "+success);
	}
	
	/**
	 * Only the first friendshipRemoved element counts, and only text equal to true ignoring case
	 * gives true. A null document gives false.
	 */
	public static boolean friendshipRemoved(Document doc){
		boolean success = false;
		if(doc!=null){
			NodeList nl = doc.getElementsByTagName("friendshipRemoved");
			// A reply without this element, such as an error reply, counts as a failure.
			String nodeContent = nl.item(0) == null ? null : nl.item(0).getTextContent();
			success = Boolean.parseBoolean(nodeContent);
		}
		
		return success;
	}
}
