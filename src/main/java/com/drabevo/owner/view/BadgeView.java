package com.drabevo.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count badge laid over the top-right corner of a target view. A count of 0 or less hides it.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// RIGHT | TOP only takes effect inside a FrameLayout, which is why setTargetView wraps
		// targets.
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
		setBackground(9, Color.parseColor("#E8412C"));
		// Starts hidden until setBadgeCount gets a positive count.
		setVisibility(View.GONE);
	}

	/**
	 * Rounded background in the given colour; the radius is in dp.
	 */
	public void setBackground(int dipRadius, int badgeColor) {
		float radius = dip2Px(dipRadius);
		float[] radii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
		ShapeDrawable bg = new ShapeDrawable(new RoundRectShape(radii, null, null));
		bg.getPaint().setColor(badgeColor);
		setBackground(bg);
	}

	public void setBadgeCount(int count) {
		// Every positive count is shown in full, with no upper cap.
		setText(String.valueOf(count));
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Margins from the target's corner, in dp.
	 */
	public void setBadgeMargin(int leftDipMargin, int topDipMargin, int rightDipMargin,
			int bottomDipMargin) {
		// This cast relies on the FrameLayout params set in the constructor.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.leftMargin = dip2Px(leftDipMargin);
		params.topMargin = dip2Px(topDipMargin);
		params.rightMargin = dip2Px(rightDipMargin);
		params.bottomMargin = dip2Px(bottomDipMargin);
		// Set again so the parent lays the badge out with the new margins.
		setLayoutParams(params);
	}

	/**
	 * Puts the badge on the target. A target whose parent is not a FrameLayout is first wrapped,
	 * in its place, in a FrameLayout that takes over its layout params; calling this again for
	 * the same target reuses that frame.
	 */
	public void setTargetView(View target) {
		// Leaves any earlier target. A frame made for that target stays in place.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (target == null) {
			return;
		}
		// A target with no parent gets no badge, and the badge stays detached.
		ViewParent parent = target.getParent();
		// Added last, so the badge draws above the target and its siblings.
		if (parent instanceof FrameLayout) {
			((FrameLayout) parent).addView(this);
		} else if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			// The index and params are saved before removal, so the frame takes the target's exact
			// slot and size.
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams targetParams = target.getLayoutParams();
			group.removeView(target);
			FrameLayout frame = new FrameLayout(getContext());
			// The target fills the frame, and the frame carries the target's former size.
			target.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			frame.addView(target);
			frame.addView(this);
			group.addView(frame, index, targetParams);
		}
	}

	private int dip2Px(float dip) {
		// Same rounding as DensityUtil.dip2px.
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}
}
