/*
 * Checked exception for XML parsing failures, built with or without a detail message.
 */
package com.elravia.fitnessadventure.utils.exceptions;

public class XMLParseException extends Exception {

	private static final long serialVersionUID = 1542462899896429460L;
	
	public XMLParseException() {
		super();
	}

	public XMLParseException(String detailMessage) {
		super(detailMessage);
	}

}
