/*
 * Drives the plate-number keyboard activity through Robolectric by tapping keys as a user would,
 * then checks the text it shows and the result it returns. key() finds the grid for the page the
 * ViewPager now shows and clicks the cell whose label matches. sure() finds the confirm button on
 * whichever page shows it. A full plate typed with one backspace comes back with RESULT_OK and a
 * carNumber extra. A three-character plate is refused with a toast, and the activity stays open.
 */
package com.drabevo.owner.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.activity.CarNumberInputKeyboard;

public class CarNumberKeyboardTest extends AppTest {
	private Activity keyboard;

	/** Taps the key with this text on the page the keyboard shows now. */
	private void key(String text) {
		settle();
		ViewPager pager = (ViewPager) keyboard.findViewById(R.id.car_number_input_vp);
		GridView grid = null;
		// The ViewPager can hold more than one page view at once, so the loop checks every child
		// and keeps the grid whose adapter size fits the current item.
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView g = (GridView) pager.getChildAt(i).findViewById(R.id.car_number_input_gv_keyboard);
			// page 0 holds the 35 province keys, page 1 the 36 letters and digits
			if (g.getAdapter().getCount() == (pager.getCurrentItem() == 0 ? 35 : 36)) {
				grid = g;
			}
		}
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each cell is inflated fresh from the adapter with no convert view, and the click
			// goes to its TextView, so the test relies on the key reacting to a click on that
			// label.
			View cell = grid.getAdapter().getView(i, null, grid);
			TextView tv = (TextView) cell.findViewById(R.id.select_item_tv_option);
			if (text.equals(tv.getText().toString())) {
				tv.performClick();
				return;
			}
		}
		throw new AssertionError("no key " + text);
	}

	private String shown() {
		return text(keyboard, R.id.car_number_input_tv_content);
	}

	/** The sure button: only the letter page shows it. */
	private View sure() {
		ViewPager pager = (ViewPager) keyboard.findViewById(R.id.car_number_input_vp);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View b = pager.getChildAt(i).findViewById(R.id.car_number_input_btn_sure);
			if (b.getVisibility() == View.VISIBLE) {
				return b;
			}
		}
		throw new AssertionError("no sure button shown");
	}

	@Test
	public void typePlateWithBackspace() {
		keyboard = Robolectric.buildActivity(CarNumberInputKeyboard.class).setup().get();
		key("粤");
		for (String k : new String[] { "B", "1", "2", "3", "4", "5" }) {
			key(k);
		}
		assertEquals("粤B12345", shown());
		// The delete control drops only the last character: the plate loses its final 5, and the 9
		// typed next gives 粤B12349.
		keyboard.findViewById(R.id.car_number_input_tv_delete).performClick();
		assertEquals("粤B1234", shown());
		key("9");
		sure().performClick();
		assertTrue(keyboard.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(keyboard).getResultCode());
		assertEquals("粤B12349", shadowOf(keyboard).getResultIntent().getStringExtra("carNumber"));
	}

	@Test
	public void shortPlateIsRefused() {
		keyboard = Robolectric.buildActivity(CarNumberInputKeyboard.class).setup().get();
		key("京");
		key("A");
		key("1");
		// Three characters make too short a plate, so confirming shows the format toast instead of
		// finishing.
		sure().performClick();
		assertEquals("车牌号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(keyboard.isFinishing());
	}
}
