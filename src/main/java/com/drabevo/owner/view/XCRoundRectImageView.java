/*
 * Clips onDraw to a rounded rectangle the size of the view.
 */
package com.drabevo.owner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with rounded corners (radius 8dp).
 */
public class XCRoundRectImageView extends ImageView {
	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public XCRoundRectImageView(Context context) {
		super(context);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 8dp in pixels, e.g. 24 px at density 3; it is recomputed on every draw.
		float radius = 8 * getResources().getDisplayMetrics().density;
		bounds.set(0, 0, getWidth(), getHeight());
		// The path is rebuilt on each draw so it matches the current size, and the Path and RectF
		// are fields so onDraw allocates nothing.
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
