/*
 * Every constructor sets a RippleDrawable as the foreground. It is tinted translucent black
 * (0x33000000), and its white ColorDrawable mask keeps the ripple inside the view's bounds, drawn
 * above the picture.
 */
package com.drabevo.owner.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows a ripple spreading from the touch point when pressed.
 */
public class RippleViewImageView extends ImageView {
	public RippleViewImageView(Context context) {
		super(context);
		initRipple();
	}

	public RippleViewImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRipple();
	}

	public RippleViewImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initRipple();
	}

	private void initRipple() {
		setForeground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null,
				new ColorDrawable(Color.WHITE)));
	}
}
