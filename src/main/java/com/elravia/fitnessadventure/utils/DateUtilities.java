package com.elravia.fitnessadventure.utils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtilities {

	public static Date getCurrentDate() {
		return new Date();
	}

	/**
	 * Whole days from the first date to the second; 47 hours give 1.
	 */
	public static long getDifferenceBeetwenDatesInDays(Date from, Date to) {
		return TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
	}
}
