package com.drabevo.owner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabevo.owner.goods.list.GoodsDetailActivity;
import com.drabevo.owner.goods.list.GoodsFreightActivityNew;
import com.drabevo.owner.goods.loadaddress.LoadAddressActivity;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.activity.FreeCallActivity;
import com.drabevo.owner.user.carry.WaitingCarsActivity;
import com.drabevo.owner.user.carry.WaitingGoodsActivity;
import com.drabevo.owner.view.MyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ProfileApi;
import apiserver.User;

/** Issue 13 jobs 6 and 7: the goods detail (costs, notify, delete) and choosing a carrier among the offers. */
public class GoodsTest extends AppTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Row i of a screen's pull-to-refresh list, as the list shows it. */
	static View row(Activity a, int i) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_common)).getRefreshableView();
		Adapter adapter = lv.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter.getView(i, null, lv);
	}

	static int rows(Activity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_common)).getRefreshableView();
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return a;
	}

	@Test
	public void theDetailShowsTheGoodsWithItsCostsNotifiesAndDeletes() {
		User owner = loginAs("13900000021", "secret1", 9);
		JsonObject goods = ProfileApi.addGoods(server.store, owner);
		int id = goods.get("Id").getAsInt();
		GoodsDetailActivity a = open(GoodsDetailActivity.class,
				new Intent().putExtra("Id", id));
		assertEquals("正在找车", text(a, R.id.goods_state_tv));
		assertEquals("钢材", text(a, R.id.goods_detail_tv_goods_name));
		assertEquals("20吨", text(a, R.id.goods_detail_tv_weight));
		assertEquals("厢式车  9.6米", text(a, R.id.goods_detail_tv_car_type));
		assertEquals("2 卸货网点", text(a, R.id.goods_details_tv_unload_count));
		assertEquals("1,000.00元", text(a, R.id.goods_detail_tv_freight));
		assertEquals("(6.0%)61.80元", text(a, R.id.goods_detail_tv_tallage));
		assertEquals("1,091.80元", text(a, R.id.goods_detail_tv_total));
		assertEquals("通知车主", text(a, R.id.goods_detail_btn_select));

		a.findViewById(R.id.goods_detail_btn_select).performClick();
		settle();
		assertEquals("已通知附近车主", ShadowToast.getTextOfLatestToast());
		assertEquals(1, goods.get("IsNotice").getAsInt());

		a.findViewById(R.id.goods_detail_btn_edit).performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsFreightActivityNew.class.getName(), edit.getComponent().getClassName());
		assertEquals("1030.00", edit.getStringExtra("freight"));
		a.findViewById(R.id.goods_details_rl_load).performClick();
		Intent load = shadowOf(a).getNextStartedActivity();
		assertEquals(LoadAddressActivity.class.getName(), load.getComponent().getClassName());
		assertEquals(id, load.getIntExtra("GoodsId", 0));

		ProfileApi.addOffer(server.store, goods, "王师傅", "13700000001");
		a = open(GoodsDetailActivity.class, new Intent().putExtra("Id", id).putExtra("flag", 1).putExtra("count", 1));
		assertEquals("删除货源", text(a, R.id.goods_detail_btn_look));
		a.findViewById(R.id.goods_detail_btn_look).performClick();
		MyDialog confirm = (MyDialog) ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_yes_layout_mydialog).performClick();
		settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.list("goods").isEmpty());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_layout_mydialog).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void choosingAnOfferMakesAnUnpaidWaybill() {
		User owner = loginAs("13900000022", "secret1", 9);
		JsonObject goods = ProfileApi.addGoods(server.store, owner);
		ProfileApi.addGoods(server.store, owner);
		JsonObject first = ProfileApi.addOffer(server.store, goods, "王师傅", "13700000001");
		ProfileApi.addOffer(server.store, goods, "李师傅", "13700000002");

		WaitingGoodsActivity waiting = open(WaitingGoodsActivity.class, null);
		assertEquals(1, rows(waiting));
		View goodsRow = row(waiting, 0);
		assertEquals("待选车:2", ((TextView) goodsRow.findViewById(R.id.waiting_goods_tv_count)).getText().toString());
		goodsRow.findViewById(R.id.waiting_goods_btn_look).performClick();
		WaitingCarsActivity cars = open(WaitingCarsActivity.class, shadowOf(waiting).getNextStartedActivity());
		assertEquals(2, rows(cars));
		assertEquals("车主:王师傅", ((TextView) row(cars, 0).findViewById(R.id.carry_car_item_tv_owner)).getText().toString());

		row(cars, 0).findViewById(R.id.carry_car_item_btn_tel).performClick();
		settle();
		Intent call = shadowOf(cars).getNextStartedActivity();
		assertEquals(FreeCallActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("王师傅", call.getStringExtra("CalledName"));

		row(cars, 0).findViewById(R.id.waiting_goods_btn_cure).performClick();
		settle();
		assertEquals("已取消该车主的承运", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(cars));
		assertTrue(!server.store.list("carriers").contains(first));

		row(cars, 0).findViewById(R.id.carry_car_item_btn_select).performClick();
		settle();
		assertEquals("下单成功，请尽快支付运费", ShadowToast.getTextOfLatestToast());
		assertTrue(cars.isFinishing());
		JsonObject order = server.store.list("orders").get(0);
		assertEquals(5, order.get("OrderStatus").getAsInt());
		assertEquals("李师傅", order.get("CarrierName").getAsString());
		assertEquals("1091.80", order.get("TotalCost").getAsString());
	}
}
