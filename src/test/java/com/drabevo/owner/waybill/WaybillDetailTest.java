package com.drabevo.owner.waybill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drabevo.owner.main.R;
import com.google.gson.JsonObject;

import apiserver.WaybillApi;

public class WaybillDetailTest extends WaybillScreens {

	private static String shown(Activity a, int id) {
		return text(a.findViewById(android.R.id.content), id);
	}

	@Test
	public void rowTapOpensTheDetailWithThePanelOfItsState() {
		owner.Name = "赵六";
		JsonObject order = WaybillApi.addOrder(server.store, owner, 15);
		WayBillActivity list = Robolectric.buildActivity(WayBillActivity.class, new Intent().putExtra("id", 3)).setup().get();
		settle();
		row(list.tosendFragment.listview, 0).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		MyWayBilldetailActivity d = Robolectric.buildActivity(MyWayBilldetailActivity.class, open).setup().get();
		settle();

		assertEquals(order.get("OrderNo").getAsString(), shown(d, R.id.waybill_loss_number));
		assertEquals("赵六", shown(d, R.id.waybill_main_owner_name));
		assertEquals("顺达物流", shown(d, R.id.waybill_main_driver_name));
		assertEquals("王师傅", shown(d, R.id.waybill_main_driver));
		assertEquals("13900000001", shown(d, R.id.waybill_main_driver_phone));
		assertEquals("厢式车 9.6米", shown(d, R.id.waybill_main_driver_type));
		assertEquals("江苏省南京市", shown(d, R.id.owner_comment_start));
		assertEquals("钢材 20吨", shown(d, R.id.owner_comment_goods));
		assertEquals("1200.00元", shown(d, R.id.waybill_main_freight));
		assertEquals("36.0元", shown(d, R.id.waybill_main_expenses));
		assertEquals("（6.0%）72.00元", shown(d, R.id.waybill_main_service_charge));
		assertEquals("1308.00元", shown(d, R.id.waybill_main_total));
		ListView loading = (ListView) d.findViewById(R.id.waybill_main_loading_list);
		assertEquals("江苏省南京市江宁路1号", text(loading.getChildAt(0), R.id.owner_waybill_detail_addressdischarge));
		ListView unload = (ListView) d.findViewById(R.id.waybill_main_unload_list);
		assertEquals("卸货人：张三", text(unload.getChildAt(0), R.id.waybill_main_unload_contacts));
		assertEquals("地址：浙江省杭州市西湖路2号", text(unload.getChildAt(0), R.id.waybill_main_unload_address));
		assertEquals(View.VISIBLE, d.findViewById(R.id.owner_waybill_steamGoods_layout).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.owner_waybill_pay_layout).getVisibility());

		d.findViewById(R.id.owner_waybill_steamGoods_btn).performClick();
		settle();
		assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
		assertEquals(20, order.get("OrderStatus").getAsInt());
		assertEquals(View.GONE, d.findViewById(R.id.owner_waybill_steamGoods_layout).getVisibility());
	}

	@Test
	public void aVerifiedOrderOpenedFromTheAllTabIsSignedOnItsDetail() {
		JsonObject order = WaybillApi.addOrder(server.store, owner, 25);
		MyWayBillActivity list = Robolectric.buildActivity(MyWayBillActivity.class).setup().get();
		settle();
		row(list.allFragment.listview, 0).performClick();
		MyWayBilldetailActivity d = Robolectric.buildActivity(MyWayBilldetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		settle();

		d.findViewById(R.id.owner_waybill_detail_signfor).performClick();
		assertEquals("确认收货？", dialogText(R.id.tv_titli_layout_mydialog));
		answer("签收");
		assertEquals(30, order.get("OrderStatus").getAsInt());
		assertEquals(View.GONE, d.findViewById(R.id.owner_waybill_signfor_layout).getVisibility());
	}
}
