/*
 * Builds the XML request for the sendFriendship operation, writes it to external storage as
 * request.xml, and turns the reply into one of four outcomes. createRequestFile escapes the sender
 * login, password and target user name, assembles them in requestString and hands the bytes to
 * ExternalStorageUtils.writeToSD, logging the result. invitationSend then inspects the parsed
 * reply, checking for requestAlreadySent before it looks at userExists.
 */
package com.elravia.fitnessadventure.requests;

import android.text.TextUtils;
import android.util.Log;

import com.elravia.fitnessadventure.utils.ExternalStorageUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class SendFriendshipInvitationRequest {

	// Escapes XML special characters; null is left as is.
	private static String escape(String value){
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	private static String requestString(String senderLogin, String senderPassword, String userName){
		String requestString = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<request>" +
                "<operation><name>sendFriendship</name> <securityKey>SECURITY_KEY_PLACEHOLDER</securityKey> </operation>" +
                "<data>" +
                "<senderLogin>" + escape(senderLogin) + "</senderLogin>"+
                "<senderPassword>"+escape(senderPassword)+"</senderPassword>"+
                "<userName>"+ escape(userName) +  "</userName>"+
                "</data>"
        		+ "</request>";
		return requestString;
	}
	
	public static void createRequestFile(String senderLogin, String senderPassword, String userName){
		InputStream is = new ByteArrayInputStream(requestString(senderLogin, senderPassword, userName).getBytes());
		boolean success = ExternalStorageUtils.writeToSD("request.xml", is);
		Log.i("SendFriendshipInvitationRequest", "write: "+success);
	}
	
	/**
	 * SEND means the reply confirmed the user exists, DOESNT_EXIST means it denied it,
	 * ALREADY_SEND means an earlier invitation was reported, and ERROR means no document or no
	 * answer element.
	 */
	public static enum RESPONSE {
		SEND, DOESNT_EXIST, ALREADY_SEND, ERROR
	};
	
	public static RESPONSE invitationSend(Document doc){
		if(doc==null){
			return RESPONSE.ERROR;
		}
		
		// The presence of requestAlreadySent wins regardless of its text. A reply carrying it
		// yields ALREADY_SEND even if userExists is also present.
		NodeList nl = doc.getElementsByTagName("requestAlreadySent");
		
		if(nl==null || nl.item(0)==null){
			nl = doc.getElementsByTagName("userExists");
			if (nl.item(0) == null) {
				// an error reply carries no answer
				return RESPONSE.ERROR;
			}
			String nodeContent = nl.item(0).getTextContent();
			// Only text equal to true ignoring case gives SEND. False, empty or any other text
			// gives DOESNT_EXIST.
			boolean success = Boolean.parseBoolean(nodeContent);
			if(success){
				return RESPONSE.SEND;
			}
			else{
				// user doesn't exist
				return RESPONSE.DOESNT_EXIST;
			}
		}
		else{
			return RESPONSE.ALREADY_SEND;
		}		
	}
}
