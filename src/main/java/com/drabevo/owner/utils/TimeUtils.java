package com.drabevo.owner.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
	/**
	 * Today as "yyyy.MM.dd", zero padded.
	 */
	public static String getYMD() {
		// Locale.US keeps Western digits whatever the device language.
		return new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date());
	}

	/**
	 * The current hour of the day, 0-23.
	 */
	public static int getHour() {
		// In the device's default time zone.
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}
}
