/*
 * Exercises the pickers that fill an order form: the vehicle type and length sheets, the
 * goods-name popup, and the departure day and hour screens. Before each test, lookups are loaded
 * for a logged-in user. tap() is the shared way to choose a cell by its text in any AdapterView.
 * The day picker starts the hour picker for a result and finishes only once that result is fed
 * back, so the test carries the hour intent from one screen to the other by hand. Two edge cases
 * cover a past hour today and an emptied time table.
 */
package com.drabevo.owner.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.andexert.calendarlistview.library.DayPickerView;
import com.drabevo.owner.config.ConfigFile;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.activity.SelectCalendar;
import com.drabevo.owner.tool.activity.SelectGoodsAttribute;
import com.drabevo.owner.tool.activity.SelectGoodsWindow;
import com.drabevo.owner.tool.activity.SelectTimeIntervalActivity;
import com.drabevo.owner.utils.TimeUtils;

import kankan.wheel.widget.WheelView;

public class PickersTest extends AppTest {
	private Activity host;

	@Before
	public void loadLookups() {
		// The login comes before new ConfigFile, and settle() runs before any test opens a picker,
		// because the sheets list what ConfigFile loaded.
		loginAs("13800000001", "e14fcd72fc01736928c70c08a0328de5", 9);
		host = Robolectric.buildActivity(Activity.class).setup().get();
		new ConfigFile(host); // as MainActivity does at start: types, lengths, goods names, times
		settle();
	}

	/** Taps the cell of an AdapterView that shows text; returns false when there is none. */
	static boolean tap(AdapterView<?> grid, String text) {
		// getView with a null convert view inflates a fresh cell for each position, so the text is
		// read from the adapter's own rendering rather than from laid-out children.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (text.equals(text(cell, R.id.select_item_tv_option))) {
				// Position and id are both i. performItemClick returns true only when a click
				// listener ran, so assertTrue(tap(...)) also fails if nothing listens.
				return grid.performItemClick(cell, i, i);
			}
		}
		return false;
	}

	/**
	 * Opens the attribute sheet with the request code that picks its mode: 2004 expects the
	 * vehicle-type title and any other code the length title. It then taps the cell, checks that
	 * the sheet finished, and returns the shadow so the caller can read the result.
	 */
	private ShadowActivity pickAttribute(int code, String cell) {
		Activity sheet = Robolectric.buildActivity(SelectGoodsAttribute.class,
				new Intent(host, SelectGoodsAttribute.class).putExtra("RequestCode", code)).setup().get();
		assertEquals(code == 2004 ? "选择车型" : "选择车长",
				text(sheet, R.id.select_tv_title));
		assertTrue(tap((AdapterView<?>) sheet.findViewById(R.id.select_gv_options), cell));
		assertTrue(sheet.isFinishing());
		return shadowOf(sheet);
	}

	@Test
	public void vehicleTypeAndLength() {
		ShadowActivity type = pickAttribute(2004, "平板车");
		assertEquals(Activity.RESULT_OK, type.getResultCode());
		assertEquals("平板车", type.getResultIntent().getStringExtra("text"));
		// The type id comes back as a String extra and the value id as an int extra, so each needs
		// its own getter; the int read defaults to 0 when absent.
		assertEquals("1", type.getResultIntent().getStringExtra("AttributeTypeId"));
		assertEquals(2, type.getResultIntent().getIntExtra("AttributeValueId", 0));

		ShadowActivity length = pickAttribute(2005, "9.6米");
		// For length, the text extra drops the unit: the cell 9.6米 returns 9.6.
		assertEquals("9.6", length.getResultIntent().getStringExtra("text"));
		assertEquals(14, length.getResultIntent().getIntExtra("AttributeValueId", 0));
	}

	@Test
	public void goodsName() {
		final String[] picked = new String[1];
		SelectGoodsWindow window = new SelectGoodsWindow(host);
		window.setOnNameSelectedListener(new SelectGoodsWindow.OnNameSelectedListener() {
			@Override
			public void onNameSelected(int id, String text) {
				// The listener joins id and text with a space, so choosing 建材 with id 3 records "3
				// 建材".
				picked[0] = id + " " + text;
			}
		});
		window.showInWindow(host.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		View root = window.getView();
		assertEquals("请选择货物名称", text(root, R.id.select_goods_name_tv_title));
		assertTrue(tap((AdapterView<?>) root.findViewById(R.id.select_goods_name_gv_options), "建材"));
		assertEquals("3 建材", picked[0]);
		assertFalse(window.isShowing());
	}

	@Test
	public void departureDayThenHour() {
		SelectCalendar calendar = Robolectric.buildActivity(SelectCalendar.class).setup().get();
		assertEquals("选择发车时间", text(calendar, R.id.title_tv_title));
		Calendar day = Calendar.getInstance();
		// Three days ahead keeps the chosen day off today. Because getBooleanExtra below defaults
		// to true, that assertion passes only if isToday was set to false.
		day.add(Calendar.DAY_OF_MONTH, 3);
		DayPickerView picker = (DayPickerView) calendar.findViewById(R.id.pickerView);
		picker.onSelectedDayChange(picker.getCalendarView(), day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));

		// Choosing a day does not finish the calendar; it starts SelectTimeIntervalActivity for a
		// result.
		Intent hourIntent = shadowOf(calendar).getNextStartedActivityForResult().intent;
		assertEquals(SelectTimeIntervalActivity.class.getName(), hourIntent.getComponent().getClassName());
		assertFalse(hourIntent.getBooleanExtra("isToday", true));
		Activity hours = Robolectric.buildActivity(SelectTimeIntervalActivity.class, hourIntent).setup().get();
		((WheelView) hours.findViewById(R.id.select_TimeInterval)).setCurrentItem(8);
		hours.findViewById(R.id.select_TimeInterval_Btn).performClick();
		// Wheel item 8 comes back as the two-digit string 08.
		assertEquals("08", shadowOf(hours).getResultIntent().getStringExtra("hour"));

		// Feeding the hour screen's result back is what lets the calendar finish, with the date in
		// yyyy.MM.dd form and the hour.
		shadowOf(calendar).receiveResult(hourIntent, Activity.RESULT_OK, shadowOf(hours).getResultIntent());
		assertTrue(calendar.isFinishing());
		Intent result = shadowOf(calendar).getResultIntent();
		assertEquals(new java.text.SimpleDateFormat("yyyy.MM.dd").format(day.getTime()), result.getStringExtra("date"));
		assertEquals("08", result.getStringExtra("hour"));
	}

	@Test
	public void pastHourOfTodayIsRefused() {
		// assumeTrue skips the test during hour 0, when the wheel's first hour would not lie in
		// the past.
		assumeTrue(TimeUtils.getHour() > 0);
		Activity hours = Robolectric.buildActivity(SelectTimeIntervalActivity.class,
				new Intent(host, SelectTimeIntervalActivity.class).putExtra("isToday", true)).setup().get();
		hours.findViewById(R.id.select_TimeInterval_Btn).performClick(); // the wheel stands at "00"
		assertEquals("发车时间不能早于当前时间", ShadowToast.getTextOfLatestToast());
		assertFalse(hours.isFinishing());
	}

	@Test
	public void hoursWithAnEmptyTimeTable() {
		// The time table is shared static state. With it cleared, the wheel still offers hours,
		// and item 9 gives 09.
		DataConstant.TimeBean.getSource().clear();
		Activity hours = Robolectric.buildActivity(SelectTimeIntervalActivity.class).setup().get();
		((WheelView) hours.findViewById(R.id.select_TimeInterval)).setCurrentItem(9);
		hours.findViewById(R.id.select_TimeInterval_Btn).performClick();
		assertEquals("09", shadowOf(hours).getResultIntent().getStringExtra("hour"));
	}
}
