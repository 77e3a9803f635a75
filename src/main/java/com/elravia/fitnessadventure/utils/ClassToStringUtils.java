/*
 * Maps each user class to its Polish display name, and any class other than the first three falls
 * through to the last label.
 */
package com.elravia.fitnessadventure.utils;

import com.elravia.fitnessadventure.constants.ModelConstants;

public class ClassToStringUtils {
	
	public static String classToStringPL(ModelConstants.UserClass clazz) {
		
		return (clazz.equals(ModelConstants.UserClass.Warrior) ? "Wojownik" :
				(clazz.equals(ModelConstants.UserClass.Rogue) ? "Łotrzyk" : 
				(clazz.equals(ModelConstants.UserClass.Mage) ? "Mag" : "Uzdrowiciel")));
	}
}
