/*
 * Builds the XML request for the doesUserExist operation from one user name, writes it to external
 * storage as request.xml, and interprets the reply. createRequestFile escapes the name, builds the
 * document in requestString and passes its bytes to ExternalStorageUtils.writeToSD, logging the
 * returned flag. userExists maps the parsed reply onto a three-way state.
 */
package com.elravia.fitnessadventure.requests;

import android.text.TextUtils;
import android.util.Log;

import com.elravia.fitnessadventure.utils.ExternalStorageUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class UserExistsRequest {

	// Escapes XML special characters; null is left as is.
	private static String escape(String value){
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	private static String requestString(String name){
		String requestString = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<request>" +
                "<operation><name>doesUserExist</name> <securityKey>SECURITY_KEY_PLACEHOLDER</securityKey>  " +
                "</operation>" +
                "<data>" +
                "<userName>" + escape(name) + "</userName>"+
                "</data>"
        		+ "</request>";
		return requestString;
	}
	
	public static void createRequestFile(String name){
		InputStream is = new ByteArrayInputStream(requestString(name).getBytes());
		boolean success = ExternalStorageUtils.writeToSD("request.xml", is);
		Log.i("UserExistsRequest", "write: "+success);
	}
	
	/**
	 * OperationFailed covers a null document or a reply without userExists. The other two states
	 * follow that element's boolean text.
	 */
	public enum REQUEST_STATE {
		OperationFailed, UsernameTaken, UsernameFree
	};
	
	public static REQUEST_STATE userExists(Document doc){
		if(doc==null){
			return REQUEST_STATE.OperationFailed;
		}
		else{
			NodeList nl = doc.getElementsByTagName("userExists");
			if (nl.item(0) == null) {
				// an error reply carries no answer
				return REQUEST_STATE.OperationFailed;
			}
			String nodeContent = nl.item(0).getTextContent();
			// Example: a userExists element reading TRUE parses as true and gives UsernameTaken.
			// An element reading false or left empty gives UsernameFree.
			boolean success = Boolean.parseBoolean(nodeContent);
			if(success){
				// user exists
				return REQUEST_STATE.UsernameTaken;
			}else{
				return REQUEST_STATE.UsernameFree;
			}
		}
	}
}
