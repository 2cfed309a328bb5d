/*
 * Drives the area picker popup, which reports its choice to an Interface.InterCity callback.
 * open() loads the regions, builds the picker on a blank host, and captures the callback's bean
 * and count in fields. back starts null and size starts at -1, so a test can tell when the
 * callback never ran. One test walks province, city and district after setWhich(1) and checks the
 * returned codes. The other, without setWhich, shows that a province alone is refused and that
 * province plus city is accepted with no county.
 */
package com.drabevo.owner.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.drabevo.owner.bean.SelectCityBackBean;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.activity.SelectAreaActivity;

public class SelectAreaTest extends AppTest {
	private Activity host;
	private SelectAreaActivity picker;
	private SelectCityBackBean back;
	private int size = -1;

	@Before
	public void open() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		loadRegions();
		picker = new SelectAreaActivity(host, new Interface.InterCity() {
			@Override
			public <T> void city(T city, int n) {
				back = (SelectCityBackBean) city;
				size = n;
			}
		});
	}

	@Test
	public void provinceCityDistrictComeBackWithCodes() {
		// With setWhich(1), the choice goes down to district, and both the name label and the
		// returned site hold only the district name.
		picker.setWhich(1);
		picker.showInWindow(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		View root = picker.getContentView();
		tapAreaCell(root, "黑龙江省");
		tapAreaCell(root, "哈尔滨市");
		tapAreaCell(root, "南岗区");
		assertEquals("南岗区", text(root, R.id.select_Area_Name));
		root.findViewById(R.id.select_Area_sure).performClick();
		assertEquals("南岗区", back.getSite());
		assertEquals("230000", back.getGetProvince());
		assertEquals("230100", back.getGetCity());
		assertEquals("230103", back.getGetCounty());
		// The second callback argument is 18 after this district is chosen.
		assertEquals(18, size);
		assertFalse(picker.isShowing());
	}

	@Test
	public void provinceAndCityNeedACity() {
		picker.showInWindow(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		View root = picker.getContentView();
		tapAreaCell(root, "江苏省");
		root.findViewById(R.id.select_Area_sure).performClick();
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
		// back is still null and the popup is still showing, so the refusal came before any
		// callback.
		assertNull(back);
		assertTrue(picker.isShowing());
		tapAreaCell(root, "苏州市");
		root.findViewById(R.id.select_Area_sure).performClick();
		// Without setWhich, the site joins province and city with a space, and the county code
		// stays null.
		assertEquals("江苏省 苏州市", back.getSite());
		assertEquals("320500", back.getGetCity());
		assertNull(back.getGetCounty());
	}
}
