/*
 * Small text helpers for joining arrays and showing numbers.
 */
package com.elravia.fitnessadventure.utils;

import java.text.DecimalFormat;

public class StringUtilities {

	/**
	 * trim() drops the final separator only when it is whitespace.
	 */
	public static String convertArrayIntoString(String[] array, String space) {
		StringBuilder builder = new StringBuilder();
		for (String entry : array) {
			builder.append(entry).append(space);
		}
		return builder.toString().trim();
	}

	/**
	 * Shows at most two decimals, so 8.0 becomes "8".
	 */
	public static String formattedDouble(double repetitions) {
		DecimalFormat df = new DecimalFormat("#.##");
		return df.format(repetitions);
	}
}
