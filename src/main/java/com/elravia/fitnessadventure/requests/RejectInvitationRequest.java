/*
 * Builds the XML request for the rejectInvitation operation, writes it to external storage as
 * request.xml, and reads the reply. createRequestFile escapes the rejecter, password and inviter,
 * assembles them in requestString and hands the bytes to ExternalStorageUtils.writeToSD, logging
 * only the returned flag. invitationRejected takes the parsed reply Document and reduces it to a
 * single boolean.
 */
package com.elravia.fitnessadventure.requests;

import android.text.TextUtils;
import android.util.Log;

import com.elravia.fitnessadventure.utils.ExternalStorageUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class RejectInvitationRequest  {

	// Escapes XML special characters; null is left as is.
	private static String escape(String value){
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	private static String requestString(String rejecter, String rejecterPassword, String inviter){
		// Element order is fixed as rejecter, rejecterPassword, inviter. A null value is written
		// as the text null.
		String requestString = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<request>" +
                "<operation><name>rejectInvitation</name> <securityKey>SECURITY_KEY_PLACEHOLDER</securityKey></operation>" +
                "<data>" +
                "<rejecter>" + escape(rejecter) + "</rejecter>"+
                "<rejecterPassword>"+escape(rejecterPassword)+"</rejecterPassword>"+
                "<inviter>"+ escape(inviter) +  "</inviter>"+
                "</data>"
        		+ "</request>";
		return requestString;
	}
	
	public static void createRequestFile(String rejecter, String rejecterPassword, String inviter){
		InputStream is = new ByteArrayInputStream(requestString(rejecter, rejecterPassword, inviter).getBytes());
		boolean success = ExternalStorageUtils.writeToSD("request.xml", is);
		Log.i("RejectInvitationRequest", "write: "+success);
	}
	
	/**
	 * Example: an invitationRejected element reading True gives true, while false, an empty
	 * element or a null document all give false.
	 */
	public static boolean invitationRejected(Document doc){
		boolean success = false;
		if(doc!=null){
			NodeList nl = doc.getElementsByTagName("invitationRejected");
			// A reply without this element, such as an error reply, counts as a failure.
			String nodeContent = nl.item(0) == null ? null : nl.item(0).getTextContent();
			success = Boolean.parseBoolean(nodeContent);
		}
		
		return success;
	}
}
