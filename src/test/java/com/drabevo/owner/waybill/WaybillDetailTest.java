package com.drabevo.owner.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drabevo.owner.main.R;
import com.google.gson.JsonObject;

import apiserver.ProfileApi;
import apiserver.WaybillApi;

/**
 * Tests the waybill detail screen opened from the list tabs or by order id. It checks the fields,
 * fee breakdown and address lists shown for an order, and which action panel matches its status.
 * It runs shipping and signing from the detail. It also covers a failed detail load, and goods
 * whose route comes from saved address records. Each test seeds the order in the store, opens the
 * screen, then reads views and the order's fields.
 */
public class WaybillDetailTest extends WaybillScreens {

	@Test
	public void rowTapOpensTheDetailWithThePanelOfItsState() {
		// The owner's name is set so the detail's owner field has a known value.
		owner.Name = "赵六";
		JsonObject order = WaybillApi.addOrder(server.store, owner, 15);
		// Tab id 3 lists orders awaiting shipment, and the status-15 order is its only row.
		WayBillActivity list = open(WayBillActivity.class, new Intent().putExtra("id", 3));
		row(list.tosendFragment.listview, 0).performClick();
		MyWayBilldetailActivity d = open(MyWayBilldetailActivity.class, next(list));

		assertEquals(order.get("OrderNo").getAsString(), text(d, R.id.waybill_loss_number));
		assertEquals("赵六", text(d, R.id.waybill_main_owner_name));
		assertEquals("顺达物流", text(d, R.id.waybill_main_driver_name));
		assertEquals("王师傅", text(d, R.id.waybill_main_driver));
		assertEquals("13900000001", text(d, R.id.waybill_main_driver_phone));
		assertEquals("厢式车 9.6米", text(d, R.id.waybill_main_driver_type));
		assertEquals("江苏省南京市", text(d, R.id.owner_comment_start));
		assertEquals("钢材 20吨", text(d, R.id.owner_comment_goods));
		assertEquals("1200.00元", text(d, R.id.waybill_main_freight));
		// The fees agree: 6.0% of 1200.00 is 72.00, and 1200.00 + 36.0 + 72.00 = 1308.00.
		assertEquals("36.0元", text(d, R.id.waybill_main_expenses));
		assertEquals("（6.0%）72.00元", text(d, R.id.waybill_main_service_charge));
		assertEquals("1308.00元", text(d, R.id.waybill_main_total));
		ListView loading = (ListView) d.findViewById(R.id.waybill_main_loading_list);
		assertEquals("江苏省南京市江宁路1号", text(loading.getChildAt(0), R.id.owner_waybill_detail_addressdischarge));
		ListView unload = (ListView) d.findViewById(R.id.waybill_main_unload_list);
		assertEquals("卸货人：张三", text(unload.getChildAt(0), R.id.waybill_main_unload_contacts));
		assertEquals("地址：浙江省杭州市西湖路2号", text(unload.getChildAt(0), R.id.waybill_main_unload_address));
		// At status 15 the ship panel shows and the pay panel is hidden. Shipping moves the order
		// to 20 and hides the ship panel.
		assertEquals(View.VISIBLE, d.findViewById(R.id.owner_waybill_steamGoods_layout).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.owner_waybill_pay_layout).getVisibility());

		d.findViewById(R.id.owner_waybill_steamGoods_btn).performClick();
		settle();
		assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
		assertEquals(20, order.get("OrderStatus").getAsInt());
		assertEquals(View.GONE, d.findViewById(R.id.owner_waybill_steamGoods_layout).getVisibility());
	}

	@Test
	public void aFailedLoadHidesTheSpinnerAndViewDriverWaitsForTheDetail() {
		JsonObject order = WaybillApi.addOrder(server.store, owner, 20);
		// With the detail request failing, the spinner must stop, and the view-driver button must
		// start nothing because no detail arrived.
		server.failing.add("/Order/GoodsOrderDetail");
		MyWayBilldetailActivity d = open(MyWayBilldetailActivity.class,
				new Intent().putExtra("OrderId", order.get("OrderId").getAsInt()));
		assertFalse(spinning(d));
		d.findViewById(R.id.owner_waybill_detail_look).performClick();
		assertNull(next(d));
	}

	@Test
	public void aWaybillChosenFromTheOffersShowsTheRouteAndAddressesOfItsGoods() {
		JsonObject goods = ProfileApi.addGoods(server.store, owner);
		// Receipt and Discharge hold JSON arrays that point to address records by Id. The list
		// row's route and the detail's addresses are built from those records, and the detail adds
		// the district.
		goods.addProperty("Receipt", "[{\"AddressId\":" + address(owner, 1, "320102", "江宁路1号", "仓库").get("Id") + "}]");
		goods.addProperty("Discharge", "[{\"AddressId\":" + address(owner, 2, "330106", "西湖路2号", "门店").get("Id") + "}]");
		chooseCarrier(goods);
		MyWayBillActivity list = open(MyWayBillActivity.class);
		View row = row(list.allFragment.listview, 0);
		assertEquals("江苏省南京市", text(row, R.id.owner_comment_start));
		assertEquals("浙江省杭州市", text(row, R.id.owner_comment_end));

		row.performClick();
		MyWayBilldetailActivity d = open(MyWayBilldetailActivity.class, next(list));
		assertEquals("浙江省杭州市", text(d, R.id.owner_comment_end));
		ListView loading = (ListView) d.findViewById(R.id.waybill_main_loading_list);
		// The loading entry carries the address record's label alongside the full address.
		assertEquals("仓库", text(loading.getChildAt(0), R.id.owner_waybill_detail_addressdischarge_label));
		assertEquals("江苏省南京市玄武区江宁路1号", text(loading.getChildAt(0), R.id.owner_waybill_detail_addressdischarge));
		ListView unload = (ListView) d.findViewById(R.id.waybill_main_unload_list);
		assertEquals("卸货人：王五", text(unload.getChildAt(0), R.id.waybill_main_unload_contacts));
		assertEquals("地址：浙江省杭州市西湖区西湖路2号", text(unload.getChildAt(0), R.id.waybill_main_unload_address));
	}

	@Test
	public void aVerifiedOrderOpenedFromTheAllTabIsSignedOnItsDetail() {
		// A status-25 order opened from the all tab is signed on its detail: confirm dialog,
		// answer sign, status 30 and the sign-for panel hidden.
		JsonObject order = WaybillApi.addOrder(server.store, owner, 25);
		MyWayBillActivity list = open(MyWayBillActivity.class);
		row(list.allFragment.listview, 0).performClick();
		MyWayBilldetailActivity d = open(MyWayBilldetailActivity.class, next(list));

		d.findViewById(R.id.owner_waybill_detail_signfor).performClick();
		assertEquals("确认收货？", dialogText(R.id.tv_titli_layout_mydialog));
		answer("签收");
		assertEquals(30, order.get("OrderStatus").getAsInt());
		assertEquals(View.GONE, d.findViewById(R.id.owner_waybill_signfor_layout).getVisibility());
	}
}
