/*
 * Holds a user name and password, plus the picked class once it is set. Implementing Serializable
 * lets the whole object be put into an Intent or Bundle.
 */
package com.elravia.fitnessadventure.vo;

import com.elravia.fitnessadventure.constants.ModelConstants;

import java.io.Serializable;

/**
 * Carries the account form's data to the character form.
 */
public class RegistrationVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;
	/**
	 * Null until setPickedClass is called.
	 */
	private ModelConstants.UserClass pickedClass;

	public RegistrationVO(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The user name has no setter and stays as constructed; the password can be replaced.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public ModelConstants.UserClass getPickedClass() {
		return pickedClass;
	}

	public void setPickedClass(ModelConstants.UserClass pickedClass) {
		this.pickedClass = pickedClass;
	}
}
