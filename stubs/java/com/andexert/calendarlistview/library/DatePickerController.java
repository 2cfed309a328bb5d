// Replacement for the calendarlistview library's controller: what the day picker asks and tells its user.
package com.andexert.calendarlistview.library;

public interface DatePickerController {

	int getMaxYear();

	/** month is 1-based (1 = January). */
	void onDayOfMonthSelected(int year, int month, int day);

	void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
