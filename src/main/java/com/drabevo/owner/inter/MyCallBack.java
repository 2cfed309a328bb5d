package com.drabevo.owner.inter;

import org.xutils.common.Callback;

import android.util.Log;

/**
 * Base of the app's request callbacks: subclasses override onSuccess (and often onError) and call super.
 * Errors, including those thrown inside onSuccess (isOnCallback true), are logged here.
 */
public class MyCallBack<ResultType> implements Callback.CommonCallback<ResultType> {
	private static final String TAG = "MyCallBack";

	public MyCallBack() {
	}

	/**
	 * Empty, so subclasses that ignore the result need not override it.
	 */
	@Override
	public void onSuccess(ResultType result) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Subclasses call super so every failure is logged with its stack trace.
		Log.e(TAG, "request failed (isOnCallback=" + isOnCallback + ")", ex);
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}
}
