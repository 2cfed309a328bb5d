/*
 * Shows toasts through one shared Toast object: the first call creates it from the given context,
 * and later calls only change its text and duration and show it again, so a new message replaces
 * the one on screen instead of queuing behind it. hideToast cancels that shared toast.
 */
package com.drabevo.owner.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

@SuppressLint("ShowToast")
public class ToastUtil {

	protected static final String TAG = "CustomToast";

	/**
	 * Created lazily on the first show call and kept for the life of the process; contexts passed
	 * later serve only to resolve string ids in showShort and showLong.
	 */
	private static Toast mtoast;

	public static void initToastXY(Context ctx) {
	}

	public static void showShort(Context context, int resId) {
		if (mtoast == null) {
			mtoast = Toast.makeText(context, context.getString(resId),
					Toast.LENGTH_SHORT);
		} else {
			mtoast.setText(context.getString(resId));
			mtoast.setDuration(Toast.LENGTH_SHORT);
		}
		initToastXY(context);
		mtoast.show();
	}

	public static void showShort(Context context, CharSequence text) {
		if (mtoast == null) {
			mtoast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			mtoast.setText(text);
			mtoast.setDuration(Toast.LENGTH_SHORT);
		}
		initToastXY(context);
		mtoast.show();
	}

	public static void showLong(Context context, int resId) {
		if (mtoast == null) {
			mtoast = Toast.makeText(context, context.getString(resId),
					Toast.LENGTH_LONG);
		} else {
			mtoast.setText(context.getString(resId));
			mtoast.setDuration(Toast.LENGTH_LONG);
		}
		initToastXY(context);
		mtoast.show();
	}

	public static void showLong(Context context, CharSequence text) {
		if (mtoast == null) {
			mtoast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		} else {
			mtoast.setText(text);
			mtoast.setDuration(Toast.LENGTH_LONG);
		}
		initToastXY(context);
		mtoast.show();
	}

	public static void show(Context context, CharSequence message, int duration) {
		if (mtoast == null)
			mtoast = Toast.makeText(context, message, duration);
		else {
			mtoast.setText(message);
			mtoast.setDuration(duration);
		}
		initToastXY(context);
		mtoast.show();
	}

	public static void show(Context context, int message, int duration) {
		if (mtoast == null)
			mtoast = Toast.makeText(context, message, duration);
		else {
			// setText(int) resolves the id with the context the toast was first made from, not the
			// one passed to this call.
			mtoast.setText(message);
			mtoast.setDuration(duration);
		}
		initToastXY(context);
		mtoast.show();
	}

	public static void hideToast() {
		if (mtoast != null)
			mtoast.cancel();
	}

}
