/*
 * Converts a density-independent pixel count into physical pixels using the given resources'
 * display metrics, dropping any fraction.
 */
package com.drabevo.owner.viewpager;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * util, some useful methods
 */
public class Util {

	public static int dpToPx(Resources res, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
	}

}
