package com.drabevo.owner.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.drabevo.owner.main.R;
import com.google.gson.JsonObject;

import apiserver.WaybillApi;

/**
 * Tests reporting cargo loss from a waybill's detail screen and seeing the claim afterwards. A
 * reason is chosen from a checkbox list, confirmed and submitted. The claims tab of the waybill
 * list must then show the order under claim review. Reopening the order shows the chosen reason.
 */
public class LossReportTest extends WaybillScreens {

	@Test
	public void reportedLossShowsInTheClaimsTab() {
		JsonObject order = WaybillApi.addOrder(server.store, owner, 25);
		MyWayBilldetailActivity d = open(MyWayBilldetailActivity.class, new Intent().putExtra("OrderId", order.get("OrderId").getAsInt()));
		d.findViewById(R.id.owner_waybill_detail_report).performClick();
		// The report screen is built from the intent the detail screen started.
		MyWayBill_lossReportActivity a = Robolectric.buildActivity(MyWayBill_lossReportActivity.class, next(d)).setup().get();

		// Submitting before any reason is chosen only toasts.
		a.findViewById(R.id.waybill_loss_report_submit).performClick();
		assertEquals("您还没选择货损原因，请选择！", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.waybill_loss_report_layout).performClick();
		settle();
		((CheckBox) a.listview.getChildAt(1).findViewById(R.id.CarConfig_list_item_checkbox)).setChecked(true);
		a.sure.performClick();
		assertEquals("货物丢失", text(a, R.id.waybill_loss_report_content));
		a.findViewById(R.id.waybill_loss_report_submit).performClick();
		settle();
		assertEquals("货损上报成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		// Tab id 5 lists claims. The reported order shows claim review pending, and its second
		// button reopens the detail with the reason as its title and the sign-for panel hidden.
		WayBillActivity claims = open(WayBillActivity.class, new Intent().putExtra("id", 5));
		View row = row(claims.claimsFragemnt.listview, 0);
		assertEquals("理赔审核中", text(row, R.id.waybill_item_pay_status));
		row.findViewById(R.id.waybill_item_btn_second).performClick();
		MyWayBilldetailActivity again = open(MyWayBilldetailActivity.class, next(claims));
		assertEquals("货物丢失", text(again, R.id.waybill_loss_report_title));
		assertEquals(View.GONE, again.findViewById(R.id.owner_waybill_signfor_layout).getVisibility());
	}
}
