/*
 * Tests the shipper's waybill lists against the fake API server. Each test seeds orders with
 * WaybillApi.addOrder and opens either MyWayBillActivity, whose tabs hold one fragment per status,
 * or WayBillActivity, whose "id" extra picks one status list. It then reads the rows, buttons and
 * badges. The owner and the status-name table come from WaybillScreens' @Before, so they are set
 * before every test here.
 */
package com.drabevo.owner.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import android.content.Intent;
import android.view.View;

import com.drabevo.owner.main.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import apiserver.WaybillApi;

public class WaybillListTest extends WaybillScreens {

	@Test
	public void rowsAndBadgesOfMyOrders() {
		JsonObject unpaid = WaybillApi.addOrder(server.store, owner, 5);
		WaybillApi.addOrder(server.store, owner, 15);
		WaybillApi.addOrder(server.store, owner, 25);
		MyWayBillActivity a = open(MyWayBillActivity.class);

		assertEquals(3, rowCount(a.allFragment.listview));
		// Rows come newest first, so the order added first (status 5) is at index 2. Row 0 is the
		// status-25 order, which is checked for its 签收 button below.
		View last = row(a.allFragment.listview, 2);
		assertEquals("待付款", text(last, R.id.waybill_item_pay_status));
		assertEquals(unpaid.get("OrderNo").getAsString(), text(last, R.id.waybill_item_number));
		assertEquals("江苏省南京市", text(last, R.id.owner_comment_start));
		assertEquals("浙江省杭州市", text(last, R.id.owner_comment_end));
		assertEquals("钢材 20吨", text(last, R.id.owner_comment_goods));
		assertEquals("苏A12345", text(last, R.id.owner_comment_number));
		assertEquals(unpaid.get("DeliveryDate").getAsString(), text(last, R.id.owner_comment_time));
		assertEquals("￥1308.00", text(last, R.id.waybill_item_totalMoney));
		assertEquals("取消运单", text(last, R.id.waybill_item_btn_first));
		assertEquals("支付", text(last, R.id.waybill_item_btn_second));
		assertEquals("签收", text(row(a.allFragment.listview, 0), R.id.waybill_item_btn_second));
		// The all badge counts 3 and each of the three status tabs counts 1; the claims badge is
		// hidden because none of these orders counts there.
		assertEquals("3", a.AllbadgeView.getText().toString());
		assertEquals("1", a.ObligationgeView.getText().toString());
		assertEquals("1", a.ToSendbadgeView.getText().toString());
		assertEquals("1", a.ForgoodsbadgeView.getText().toString());
		assertEquals(View.GONE, a.claimsbadgeView.getVisibility());

		// Tapping the tab shows forgoodsFragment, where only one of the three orders is listed.
		a.findViewById(R.id.wayBill_Forthegoods).performClick();
		settle();
		assertEquals(1, rowCount(a.forgoodsFragment.listview));
		assertEquals("待签收", text(row(a.forgoodsFragment.listview, 0), R.id.waybill_item_pay_status));
	}

	@Test
	public void pullUpPagesAndPullDownReloads() {
		for (int i = 0; i < 12; i++) {
			WaybillApi.addOrder(server.store, owner, 5);
		}
		MyWayBillActivity a = open(MyWayBillActivity.class);
		// Lists load 10 rows a page. With 12 orders, the pull-up (false) appends the other 2. The
		// pull-down (true) reloads page 1 only, so 13 orders give 10 rows, with the newest on top.
		assertEquals(10, rowCount(a.allFragment.listview));
		pull(a.allFragment.listview, false);
		assertEquals(12, rowCount(a.allFragment.listview));
		JsonObject added = WaybillApi.addOrder(server.store, owner, 15);
		pull(a.allFragment.listview, true);
		assertEquals(10, rowCount(a.allFragment.listview));
		assertEquals(added.get("OrderNo").getAsString(), text(row(a.allFragment.listview, 0), R.id.waybill_item_number));
	}

	@Test
	public void failedPullsEndTheRefreshAndSkipNoPage() {
		for (int i = 0; i < 12; i++) {
			WaybillApi.addOrder(server.store, owner, 5);
		}
		// Each call opens a fresh screen, and each list is checked against its own server path;
		// "id" 2 to 5 pick the single-status lists.
		failedPullsSkipNoPage(open(MyWayBillActivity.class).allFragment.listview, "/Order/GoodsCustomerAllOrderList");
		failedPullsSkipNoPage(open(WayBillActivity.class, new Intent().putExtra("id", 2)).obligationFragment.listview,
				"/Order/GoodsCustomerPaymentOrderList");
		// Each later list needs 12 orders of its own status, so 36 more are added; the status-20
		// orders also get InsuranceStatus 1 before the claims list is checked.
		for (int i = 0; i < 12; i++) {
			WaybillApi.addOrder(server.store, owner, 15);
			WaybillApi.addOrder(server.store, owner, 25);
			WaybillApi.addOrder(server.store, owner, 20).addProperty("InsuranceStatus", 1);
		}
		failedPullsSkipNoPage(open(WayBillActivity.class, new Intent().putExtra("id", 3)).tosendFragment.listview,
				"/Order/GoodsCustomerPublishOrderList");
		failedPullsSkipNoPage(open(WayBillActivity.class, new Intent().putExtra("id", 4)).forgoodsFragment.listview,
				"/Order/GoodsCustomerCollectOrderList");
		failedPullsSkipNoPage(open(WayBillActivity.class, new Intent().putExtra("id", 5)).claimsFragemnt.listview,
				"/Order/GoodsCustomerAccidentOrderList");
	}

	/** On a list of 12 orders: pulls that fail or that the server refuses end the refresh, then a pull-up brings the other 2. */
	private void failedPullsSkipNoPage(PullToRefreshListView list, String path) {
		// Only a first page of 10 is loaded before the failures. If a failed or refused pull moved
		// the page on, the last pull would ask past the data and the count would stay 10 instead
		// of 12.
		assertEquals(10, rowCount(list));
		failedPulls(list, path);
		String token = owner.AccessToken;
		// The server refuses the pull while the token differs; the token is put back before the
		// last pull, or that pull would be refused too.
		owner.AccessToken = "signed-in-elsewhere";
		pull(list, false);
		owner.AccessToken = token;
		pull(list, false);
		assertEquals(12, rowCount(list));
	}

	@Test
	public void aRecycledRowShowsNoButtonsOfTheOrderItShowedBefore() {
		// Added first, the status-35 order lands in row 1, and the status-5 order is in row 0,
		// where the second button is shown.
		WaybillApi.addOrder(server.store, owner, 35);
		WaybillApi.addOrder(server.store, owner, 5);
		MyWayBillActivity a = open(MyWayBillActivity.class);
		View recycled = row(a.allFragment.listview, 0);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.waybill_item_btn_second).getVisibility());
		// Row 0's view is passed as the convertView for row 1, so both buttons must be hidden
		// again, not just left as row 0 set them.
		rows(a.allFragment.listview).getView(1, recycled, a.allFragment.listview.getRefreshableView());
		assertEquals(View.GONE, recycled.findViewById(R.id.waybill_item_btn_first).getVisibility());
		assertEquals(View.GONE, recycled.findViewById(R.id.waybill_item_btn_second).getVisibility());
	}

	@Test
	public void oneStatusListAlone() {
		WaybillApi.addOrder(server.store, owner, 5);
		JsonObject toShip = WaybillApi.addOrder(server.store, owner, 15);
		// "id" 3 gives the to-send list alone: the status-5 order is left out and the title is
		// 待发货.
		WayBillActivity a = open(WayBillActivity.class, new Intent().putExtra("id", 3));

		assertEquals("待发货", text(a, R.id.title_tv_title));
		assertEquals(1, rowCount(a.tosendFragment.listview));
		View only = row(a.tosendFragment.listview, 0);
		assertEquals(toShip.get("OrderNo").getAsString(), text(only, R.id.waybill_item_number));
		assertEquals("发货", text(only, R.id.waybill_item_btn_second));
	}
}
