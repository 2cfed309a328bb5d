package com.drabevo.owner.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The screens' pb: a spinner laid over the activity's content. Each onOff call flips it, so a
 * request calls it once before sending and once when the reply is handled.
 */
public class ProgressToggle {
	private final Activity activity;
	private ProgressBar bar;

	public ProgressToggle(Activity activity) {
		this.activity = activity;
	}

	public void onOff() {
		// The bar is created on the first call, after setContentView has filled the content view.
		if (bar == null) {
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
			bar = new ProgressBar(activity);
			bar.setVisibility(View.GONE);
			content.addView(bar, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		// No count is kept, so two requests that overlap flip the spinner against each other.
		bar.setVisibility(bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
