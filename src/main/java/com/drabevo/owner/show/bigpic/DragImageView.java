package com.drabevo.owner.show.bigpic;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A picture that one finger drags and two fingers zoom (between its first size and 4 times it).
 * A tap without a move is a click.
 */
public class DragImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private float lastX, lastY, lastSpan, scale = 1f;
	private boolean moved;

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(event);
			// A second finger means a pinch, so lifting afterwards is never a click.
			moved = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// The first move switches to MATRIX, starting from the current image matrix so the
			// picture does not jump.
			if (getScaleType() != ScaleType.MATRIX) {
				matrix.set(getImageMatrix());
				setScaleType(ScaleType.MATRIX);
			}
			if (event.getPointerCount() > 1) {
				float span = span(event);
				// Guards against dividing by a zero span when both fingers touched the same point.
				float factor = lastSpan > 0 ? span / lastSpan : 1f;
				// The total scale stays between 1 and 4. For example, at scale 3.5 a factor of 1.5
				// is cut to 4 / 3.5 ≈ 1.143, giving exactly 4.
				factor = Math.max(1f / scale, Math.min(4f / scale, factor));
				scale *= factor;
				// Zooms about the midpoint of the first two fingers.
				matrix.postScale(factor, factor, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				lastSpan = span;
			} else {
				float dx = event.getX() - lastX;
				float dy = event.getY() - lastY;
				// A move of 8 pixels or less, summed over both axes, still pans but keeps the
				// touch a tap.
				if (Math.abs(dx) + Math.abs(dy) > 8) {
					moved = true;
				}
				matrix.postTranslate(dx, dy);
				lastX = event.getX();
				lastY = event.getY();
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				performClick();
			}
			break;
		default:
			break;
		}
		// Every event is consumed so that the MOVE and UP events keep arriving.
		return true;
	}

	private static float span(MotionEvent e) {
		float x = e.getX(0) - e.getX(1);
		float y = e.getY(0) - e.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
