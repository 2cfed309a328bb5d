package com.drabevo.owner.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView whose rows reveal a menu (made by the SwipeMenuCreator) when swiped to the left. Each
 * row is the adapter's view with the menu's buttons laid out to its right; a swipe slides them
 * in, and a button click reports (row position, menu, button index) and closes the row.
 */
public class SwipeMenuListView extends ListView {
	private static final int STATE_UNDECIDED = 0;
	private static final int STATE_SWIPING = 1;
	private static final int STATE_NOT_SWIPING = 2;

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	/**
	 * How far a finger must move, in pixels, before the gesture counts as a swipe or a scroll.
	 */
	private final int touchSlop;
	private float downX, downY;
	/**
	 * Reset on every down. After the first move past the slop it stays SWIPING or NOT_SWIPING
	 * until the next down.
	 */
	private int touchState = STATE_UNDECIDED;
	private SwipeRow touchRow;
	/**
	 * The row's offset at the down, so dragging an open row continues from where it was.
	 */
	private int startOffset;
	/**
	 * At most one row is left open at a time.
	 */
	private SwipeRow openRow;

	public SwipeMenuListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	/**
	 * May come before or after setAdapter; rows already shown are bound again.
	 */
	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
		invalidateViews();
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The open row belonged to the old adapter's views.
		openRow = null;
		// Because of the wrapping, getAdapter() no longer returns the adapter passed in.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Swipes are caught here, before ListView and the rows see the event, so a horizontal drag
		// can be taken over even from a child that would consume it.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			touchState = STATE_UNDECIDED;
			touchRow = rowAt(ev.getX(), ev.getY());
			// A touch on another row or on empty space shuts the open row at once, without
			// animation.
			if (openRow != null && openRow != touchRow) {
				openRow.setOffset(0);
				openRow = null;
			}
			startOffset = touchRow == null ? 0 : touchRow.offset;
			break;
		case MotionEvent.ACTION_MOVE:
			// dx is positive for a drag to the left, which is the direction that opens the menu.
			float dx = downX - ev.getX();
			float dy = ev.getY() - downY;
			// Rows with no menu never swipe. This includes a menu of width 0, which is the case
			// before the row's first measure.
			if (touchState == STATE_UNDECIDED && touchRow != null && touchRow.menuWidth() > 0) {
				// Horizontal wins only if it is past the slop and larger than the vertical move. A
				// vertical move past the slop gives the gesture to the list for good.
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
					touchState = STATE_SWIPING;
					// The list and the row stop treating this gesture as a press or a scroll.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				} else if (Math.abs(dy) > touchSlop) {
					touchState = STATE_NOT_SWIPING;
				}
			}
			if (touchState == STATE_SWIPING) {
				// Clamped by setOffset. Starting at 0 and dragging 300 px left with a 240 px menu
				// gives 240.
				touchRow.setOffset(startOffset + (int) dx);
				// These moves are kept from ListView, which has already seen the cancel.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel settles the row too, so it is never left half open.
			if (touchState == STATE_SWIPING) {
				touchState = STATE_UNDECIDED;
				// Past half the menu's width the row snaps open, otherwise it closes.
				boolean open = touchRow.offset > touchRow.menuWidth() / 2;
				// With a 240 px menu, an offset of 121 snaps open and 120 snaps shut.
				touchRow.setOffset(open ? touchRow.menuWidth() : 0);
				openRow = open ? touchRow : null;
				return true;
			}
			break;
		}
		// Gestures that are undecided or not swipes reach ListView unchanged, so taps and
		// scrolling behave as usual.
		return super.dispatchTouchEvent(ev);
	}

	private SwipeRow rowAt(float x, float y) {
		// INVALID_POSITION for points outside any row.
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		// The position is an adapter position, and the child index counts from the first visible
		// row. Non-SwipeRow children, such as headers, give null.
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof SwipeRow ? (SwipeRow) child : null;
	}

	/**
	 * Puts each row of the given adapter into a SwipeRow; everything else is passed through, so
	 * positions, items and ids stay those of the given adapter.
	 */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView
					: new SwipeRow(getContext());
			// A recycled row now shows another position and setMenu resets its offset, so it can
			// no longer be the open row.
			if (row == openRow) {
				openRow = null;
			}
			// The row's current content is offered as convertView, so the wrapped adapter's own
			// recycling keeps working.
			row.setContent(adapter.getView(position, row.content, parent));
			SwipeMenu menu = null;
			if (menuCreator != null) {
				// A new menu is built on every bind. create() gets no position, so every row gets
				// the same buttons.
				menu = new SwipeMenu();
				menuCreator.create(menu);
			}
			// A null menu removes any old buttons and leaves the row unswipeable.
			row.setMenu(position, menu);
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}

	/**
	 * One row: the adapter's view at full width, the menu's buttons right of it. offset is how
	 * far (in pixels) both are slid to the left.
	 */
	private class SwipeRow extends ViewGroup {
		View content;
		LinearLayout menuView;
		int offset;

		SwipeRow(Context context) {
			super(context);
		}

		void setContent(View view) {
			// The adapter returned the view already in this row, so there is nothing to move.
			if (view == content) {
				return;
			}
			if (content != null) {
				removeView(content);
			}
			// addView throws for a view that still has a parent.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			content = view;
			// Index 0 puts the content below the menu in drawing order.
			addView(view, 0);
		}

		void setMenu(final int position, final SwipeMenu menu) {
			// Buttons are rebuilt on every bind, so their listeners capture this bind's position
			// and menu.
			if (menuView != null) {
				removeView(menuView);
				menuView = null;
			}
			// A rebound row always starts closed.
			offset = 0;
			if (menu != null) {
				menuView = new LinearLayout(getContext());
				menuView.setOrientation(LinearLayout.HORIZONTAL);
				List<SwipeMenuItem> items = menu.getMenuItems();
				for (int i = 0; i < items.size(); i++) {
					final int index = i;
					SwipeMenuItem item = items.get(i);
					TextView button = new TextView(getContext());
					button.setText(item.getTitle());
					button.setTextColor(item.getTitleColor());
					if (item.getTitleSize() > 0) {
						button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
					}
					button.setGravity(Gravity.CENTER);
					button.setBackground(item.getBackground());
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (onMenuItemClickListener != null) {
								onMenuItemClickListener.onMenuItemClick(position, menu, index);
							}
							// The row closes without animation, after the listener has seen it
							// open.
							setOffset(0);
							if (openRow == SwipeRow.this) {
								openRow = null;
							}
						}
					});
					// The height follows the row and the width is the item's own.
					menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
							ViewGroup.LayoutParams.MATCH_PARENT));
				}
				addView(menuView);
			}
			requestLayout();
		}

		/**
		 * This is the measured width, so it is 0 until the row has been measured.
		 */
		int menuWidth() {
			return menuView == null ? 0 : menuView.getMeasuredWidth();
		}

		void setOffset(int newOffset) {
			// Kept in [0, menuWidth()]: the row never slides right, and never slides past its
			// buttons.
			offset = Math.max(0, Math.min(newOffset, menuWidth()));
			// Moves the children directly, without a new measure or layout pass.
			place();
			invalidate();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			// A fixed height in the content's params is honoured. Wrap, match or no params let the
			// content pick its own height.
			int heightSpec = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			int height = content.getMeasuredHeight();
			if (menuView != null) {
				// The menu is as wide as its buttons ask and exactly as tall as the content.
				menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			place();
		}

		private void place() {
			int width = getWidth();
			int height = getHeight();
			// With width 1080 and offset 240, the content spans -240..840 and a 240 px menu spans
			// 840..1080.
			content.layout(-offset, 0, width - offset, height);
			if (menuView != null) {
				menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(),
						height);
			}
		}
	}
}
