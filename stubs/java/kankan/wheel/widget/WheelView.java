// Replacement for the kankan wheel widget's WheelView: a vertical wheel that shows its adapter's items (the visible
// items count at a time) with the current one in the middle band, moves through them by drag and fling, and tells
// its changing listeners when the current item changes. Background and band come from wheel_bg and wheel_val.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.drabevo.owner.wheel.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int CURRENT_TEXT_COLOR = 0xFF222222;
	private static final int OTHER_TEXT_COLOR = 0xFF888888;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private final int itemHeight;
	private Drawable background;
	private Drawable band;

	private WheelViewAdapter viewAdapter;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private int currentItem;

	/** How far the items are moved down from their resting place, in pixels, while dragging. */
	private float offset;
	private float lastY;
	private int lastScrollerY;
	private VelocityTracker velocityTracker;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				getResources().getDisplayMetrics()));
		// Each item is twice the 20sp text size tall here, a fixed height, while the kankan
		// WheelView takes its item height from the item views its adapter builds.
		itemHeight = (int) (textPaint.getTextSize() * 2);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		background = context.getDrawable(R.drawable.wheel_bg);
		band = context.getDrawable(R.drawable.wheel_val);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		viewAdapter = adapter;
		currentItem = 0;
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// An index outside 0..count-1 is clamped to the nearest end here. The kankan WheelView
		// leaves the current item unchanged for such an index unless the wheel is cyclic, and this
		// stub has no cyclic mode.
		index = Math.max(0, Math.min(count - 1, index));
		offset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float textWidth = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			CharSequence text = viewAdapter.getItemText(i);
			if (text != null) {
				textWidth = Math.max(textWidth, textPaint.measureText(text, 0, text.length()));
			}
		}
		int width = (int) textWidth + itemHeight * 2 + getPaddingLeft() + getPaddingRight();
		int height = visibleItems * itemHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (background != null) {
			background.setBounds(0, 0, width, height);
			background.draw(canvas);
		}
		int centerY = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2;
		if (band != null) {
			band.setBounds(0, centerY - itemHeight / 2, width, centerY + itemHeight / 2);
			band.draw(canvas);
		}
		int centerX = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2;
		float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
		int half = visibleItems / 2 + 1;
		canvas.save();
		canvas.clipRect(0, getPaddingTop(), width, height - getPaddingBottom());
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= getItemsCount()) {
				continue;
			}
			CharSequence text = viewAdapter.getItemText(i);
			if (text == null) {
				continue;
			}
			textPaint.setColor(i == currentItem ? CURRENT_TEXT_COLOR : OTHER_TEXT_COLOR);
			float y = centerY + (i - currentItem) * itemHeight + offset + baseline;
			canvas.drawText(text, 0, text.length(), centerX, y, textPaint);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				scroller.forceFinished(true);
				lastY = event.getY();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				moveBy(event.getY() - lastY);
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				moveBy(event.getY() - lastY);
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					lastScrollerY = 0;
					scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
					postInvalidateOnAnimation();
				} else {
					settle();
				}
				releaseVelocityTracker();
				break;
			case MotionEvent.ACTION_CANCEL:
				settle();
				releaseVelocityTracker();
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.isFinished()) {
			return;
		}
		boolean more = scroller.computeScrollOffset();
		int y = scroller.getCurrY();
		moveBy(y - lastScrollerY);
		lastScrollerY = y;
		if (!more || scroller.isFinished()) {
			settle();
		} else {
			postInvalidateOnAnimation();
		}
	}

	/** Moves the items by dy pixels; the item nearest the middle band becomes the current item. */
	private void moveBy(float dy) {
		int count = getItemsCount();
		offset += dy;
		int item = currentItem;
		while (offset > itemHeight / 2f && item > 0) {
			item--;
			offset -= itemHeight;
		}
		while (offset < -itemHeight / 2f && item < count - 1) {
			item++;
			offset += itemHeight;
		}
		if ((item == 0 && offset > 0) || (item == count - 1 && offset < 0)) {
			offset = 0;
			scroller.forceFinished(true);
		}
		float rest = offset;
		setCurrentItem(item);
		offset = rest;
		invalidate();
	}

	/** Puts the current item back in the middle band. */
	private void settle() {
		// The current item jumps back to the band here with no animation, while the kankan widget
		// scrolls it back smoothly after a drag or fling.
		scroller.forceFinished(true);
		offset = 0;
		invalidate();
	}

	private void releaseVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
}
