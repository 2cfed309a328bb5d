// Replacement for the calendarlistview library's DayPickerView: hands on to the framework's CalendarView (a child of
// this layout), from today up to the end of the controller's max year; a day the user picks is passed to the
// controller's onDayOfMonthSelected with a 1-based month.
package com.andexert.calendarlistview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.Calendar;

public class DayPickerView extends FrameLayout implements CalendarView.OnDateChangeListener {

	private final CalendarView calendarView;
	private DatePickerController controller;

	public DayPickerView(Context context) {
		this(context, null);
	}

	public DayPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		calendarView = new CalendarView(context);
		calendarView.setOnDateChangeListener(this);
		addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setController(DatePickerController controller) {
		this.controller = controller;
		Calendar max = Calendar.getInstance();
		max.set(controller.getMaxYear(), Calendar.DECEMBER, 31, 23, 59, 59);
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		calendarView.setMaxDate(max.getTimeInMillis());
		calendarView.setMinDate(today.getTimeInMillis());
	}

	/** The framework calendar the user picks a day in. */
	public CalendarView getCalendarView() {
		return calendarView;
	}

	/** Called by the CalendarView when the user picks a day; month is the framework's 0-based month. */
	@Override
	public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
		if (controller != null) {
			controller.onDayOfMonthSelected(year, month + 1, dayOfMonth);
		}
	}
}
