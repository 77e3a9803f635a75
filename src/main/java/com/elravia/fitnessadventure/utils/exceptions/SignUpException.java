/*
 * Checked exception carrying the localized message of a failed sign-up rule.
 */
package com.elravia.fitnessadventure.utils.exceptions;

public class SignUpException extends Exception {

	private static final long serialVersionUID = 1L;

	public SignUpException (String message) {
		super(message);
	}

	public SignUpException () {

		super();
	}

	
	
}
