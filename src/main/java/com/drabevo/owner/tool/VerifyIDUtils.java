package com.drabevo.owner.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-digit resident ID number: 17 digits, a real birth date (yyyyMMdd at 7-14, not
 * before 1900 nor in the future) and the check character, which is the weighted sum of the first
 * 17 digits mod 11 mapped through "10X98765432".
 */
public class VerifyIDUtils {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	public static boolean IDCardVerify(String idCard) {
		if (idCard == null || idCard.length() != 18) {
			return false;
		}
		// Only the check character may be a letter, and upper-casing lets a final 'x' match 'X'.
		String id = idCard.toUpperCase(Locale.US);
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			char c = id.charAt(i);
			// This also guarantees that the date substring below is all digits.
			if (c < '0' || c > '9') {
				return false;
			}
			sum += (c - '0') * WEIGHTS[i];
		}
		// Zero-based characters 6 to 13 hold the birth date.
		if (!isBirthday(id.substring(6, 14))) {
			return false;
		}
		// A sum mod 11 of 2 requires 'X', for example.
		return id.charAt(17) == CHECK_CODES.charAt(sum % 11);
	}

	private static boolean isBirthday(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		// Non-lenient, so 19990230 fails instead of rolling into March.
		format.setLenient(false);
		try {
			Date birthday = format.parse(yyyyMMdd);
			// The parsed date is at midnight, so today is accepted and tomorrow is not.
			return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900
					&& !birthday.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
