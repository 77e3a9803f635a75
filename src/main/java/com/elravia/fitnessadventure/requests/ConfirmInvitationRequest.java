/*
 * Builds the XML request for the confirmInvitation operation, writes it to external storage as
 * request.xml, and reads the server's reply. createRequestFile escapes the three user strings,
 * assembles the document in requestString and passes its bytes to ExternalStorageUtils.writeToSD,
 * only logging the result. invitationConfirmed later takes the parsed reply Document and reduces
 * it to one boolean.
 */
package com.elravia.fitnessadventure.requests;

import android.text.TextUtils;
import android.util.Log;

import com.elravia.fitnessadventure.utils.ExternalStorageUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ConfirmInvitationRequest {

	// Escapes XML special characters; null is left as is.
	private static String escape(String value){
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	private static String requestString(String confirmer, String confirmerPassword, String friend){
		// A null argument is concatenated as null and so appears as the text null inside its
		// element.
		String requestString = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<request>" +
                "<operation><name>confirmInvitation</name> <securityKey>SECURITY_KEY_PLACEHOLDER</securityKey>  " +
                "</operation>" +
                "<data>" +
                "<confirmer>" + escape(confirmer) + "</confirmer>"+
                "<confirmerPassword>"+escape(confirmerPassword)+"</confirmerPassword>"+
                "<friend>"+ escape(friend)+  "</friend>"+
                "</data>"
        		+ "</request>";
		return requestString;
	}
	
	public static void createRequestFile(String confirmer, String confirmerPassword, String friend){
		InputStream is = new ByteArrayInputStream(requestString(confirmer, confirmerPassword, friend).getBytes());
		boolean success = ExternalStorageUtils.writeToSD("request.xml", is);
		Log.i("ConfirmInvitationRequest", "write: "+success);
	}
	
	/**
	 * Gives true only when the first invitationConfirmed element reads true, ignoring case. A null
	 * document, yes or 1 all give false.
	 */
	public static boolean invitationConfirmed(Document doc){
		boolean success = false;
		if(doc!=null){
			NodeList nl = doc.getElementsByTagName("invitationConfirmed");
			// A reply without this element, such as an error reply, counts as a failure.
			String nodeContent = nl.item(0) == null ? null : nl.item(0).getTextContent();
			success = Boolean.parseBoolean(nodeContent);
		}
		
		return success;
	}
}
