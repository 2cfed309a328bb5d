// Replacement for the calendarlistview library's month adapter: only its day and day-range types are used here,
// the month list itself is the framework's CalendarView inside DayPickerView.
package com.andexert.calendarlistview.library;

public class SimpleMonthAdapter {

	private SimpleMonthAdapter() {
	}

	public static class CalendarDay {

		public final int year;
		/** 1-based (1 = January). */
		public final int month;
		public final int day;

		public CalendarDay(int year, int month, int day) {
			this.year = year;
			this.month = month;
			this.day = day;
		}

		@Override
		public String toString() {
			return year + "-" + month + "-" + day;
		}
	}

	public static class SelectedDays<K> {

		private final K first;
		private final K last;

		public SelectedDays(K first, K last) {
			this.first = first;
			this.last = last;
		}

		public K getFirst() {
			return first;
		}
	}
}
