package com.drabevo.owner.tool;

import java.util.regex.Pattern;

/**
 * Checks and masks mainland mobile numbers (11 digits, 1 then 3-9).
 */
public class IsMobileNo {
	/**
	 * The whole string must match, so spaces or a country prefix fail.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobileNum(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}

	/**
	 * 138****5678: the middle four digits are hidden. Anything shorter than a mobile number is
	 * returned as it is.
	 */
	public static String asteriskMobile(String mobile) {
		if (mobile == null || mobile.length() < 11) {
			return mobile;
		}
		// Keeps characters 0-2 and 7 onward, so a 12-character string gives 3 + **** + 5.
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}
}
