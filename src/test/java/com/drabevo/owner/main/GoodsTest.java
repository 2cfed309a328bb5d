/*
 * Tests the goods detail and the choice of a carrier among offers, against goods and offers made
 * by the server's profile helpers. The waiting-goods and waiting-cars screens are read through
 * list, which finds the pull-to-refresh view both use. Tests open screens by intent, click row
 * buttons, settle, then check toasts, the store's lists and the next started intent. Confirmations
 * go through the app's own dialog and are answered with dialogYes.
 */
package com.drabevo.owner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ProfileApi;
import apiserver.User;

/** Issue 13 jobs 6 and 7: the goods detail (costs, notify, delete) and choosing a carrier among the offers. */
public class GoodsTest extends AppTest {

	/** The screen's pull-to-refresh list. */
	static PullToRefreshListView list(Activity a) {
		// The generic findViewById returns the list type without a cast.
		return a.findViewById(R.id.lv_common);
	}

	@Test
	public void theDetailShowsTheGoodsWithItsCostsNotifiesAndDeletes() {
		User owner = loginAs("13900000021", "secret1", 9);
		// The goods record as stored; the server changes this same object, so its fields can be
		// read after actions.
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
		// Worked: 6% of 1030.00 is 61.80, the freight that the edit screen is given.
		assertEquals("(6.0%)61.80元", text(a, R.id.goods_detail_tv_tallage));
		// Worked: 1030.00 + 61.80 = 1091.80; the freight shown above is 30.00 less than 1030.00.
		assertEquals("1,091.80元", text(a, R.id.goods_detail_tv_total));
		assertEquals("通知车主", text(a, R.id.goods_detail_btn_select));

		a.findViewById(R.id.goods_detail_btn_select).performClick();
		settle();
		assertEquals("已通知附近车主", ShadowToast.getTextOfLatestToast());
		// Notifying sets IsNotice on the stored goods.
		assertEquals(1, goods.get("IsNotice").getAsInt());

		a.findViewById(R.id.goods_detail_btn_edit).performClick();
		Intent edit = next(a);
		assertEquals(GoodsFreightActivityNew.class.getName(), edit.getComponent().getClassName());
		// The edit screen gets the freight as a plain two-decimal string, with no grouping.
		assertEquals("1030.00", edit.getStringExtra("freight"));
		a.findViewById(R.id.goods_details_rl_load).performClick();
		Intent load = next(a);
		assertEquals(LoadAddressActivity.class.getName(), load.getComponent().getClassName());
		assertEquals(id, load.getIntExtra("GoodsId", 0));

		ProfileApi.addOffer(server.store, goods, "王师傅", "13700000001");
		// With an offer present and the flag and count extras, the bottom button reads as a delete
		// button.
		a = open(GoodsDetailActivity.class, new Intent().putExtra("Id", id).putExtra("flag", 1).putExtra("count", 1));
		assertEquals("删除货源", text(a, R.id.goods_detail_btn_look));
		a.findViewById(R.id.goods_detail_btn_look).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyDialog);
		// The first yes confirms the delete.
		dialogYes();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.list("goods").isEmpty());
		// A second dialog follows, and answering it closes the screen.
		dialogYes();
		assertTrue(a.isFinishing());
	}

	@Test
	public void editingBeforeTheDetailHasLoadedDoesNothing() {
		User owner = loginAs("13900000024", "secret1", 9);
		int id = ProfileApi.addGoods(server.store, owner).get("Id").getAsInt();
		// The detail request fails, so the screen never gets its goods.
		server.failing.add("/Goods/GoodsInformation");
		GoodsDetailActivity a = open(GoodsDetailActivity.class, new Intent().putExtra("Id", id));
		a.findViewById(R.id.goods_detail_btn_edit).performClick();
		// Edit then starts no screen, since there is nothing to edit.
		assertNull(next(a));
	}

	@Test
	public void choosingAnOfferMakesAnUnpaidWaybill() {
		User owner = loginAs("13900000022", "secret1", 9);
		JsonObject goods = ProfileApi.addGoods(server.store, owner);
		// A second goods with no offers, which the waiting list leaves out.
		ProfileApi.addGoods(server.store, owner);
		JsonObject first = ProfileApi.addOffer(server.store, goods, "王师傅", "13700000001");
		ProfileApi.addOffer(server.store, goods, "李师傅", "13700000002");

		WaitingGoodsActivity waiting = open(WaitingGoodsActivity.class);
		assertEquals(1, rowCount(list(waiting)));
		View goodsRow = row(list(waiting), 0);
		// The row counts this goods' two offers.
		assertEquals("待选车:2", text(goodsRow, R.id.waiting_goods_tv_count));
		goodsRow.findViewById(R.id.waiting_goods_btn_look).performClick();
		WaitingCarsActivity cars = open(WaitingCarsActivity.class, next(waiting));
		assertEquals(2, rowCount(list(cars)));
		assertEquals("车主:王师傅", text(row(list(cars), 0), R.id.carry_car_item_tv_owner));

		row(list(cars), 0).findViewById(R.id.carry_car_item_btn_tel).performClick();
		settle();
		Intent call = next(cars);
		assertEquals(FreeCallActivity.class.getName(), call.getComponent().getClassName());
		// The phone button starts the free call screen with the carrier's name.
		assertEquals("王师傅", call.getStringExtra("CalledName"));

		row(list(cars), 0).findViewById(R.id.waiting_goods_btn_cure).performClick();
		settle();
		assertEquals("已取消该车主的承运", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rowCount(list(cars)));
		// Cancelling removes that offer from the store and from the list.
		assertTrue(!server.store.list("carriers").contains(first));

		row(list(cars), 0).findViewById(R.id.carry_car_item_btn_select).performClick();
		settle();
		assertEquals("下单成功，请尽快支付运费", ShadowToast.getTextOfLatestToast());
		assertTrue(cars.isFinishing());
		JsonObject order = server.store.list("orders").get(0);
		// Choosing the remaining offer makes an order with status 5 and closes the screen.
		assertEquals(5, order.get("OrderStatus").getAsInt());
		assertEquals("李师傅", order.get("CarrierName").getAsString());
		// The order's total matches the detail's 1091.80.
		assertEquals("1091.80", order.get("TotalCost").getAsString());
	}

	@Test
	public void pullingUpTheOffersShowsThemAll() {
		JsonObject goods = ProfileApi.addGoods(server.store, loginAs("13900000023", "secret1", 9));
		for (int i = 0; i < 12; i++) {
			// Twelve offers with distinct phone numbers ending 10 to 21.
			ProfileApi.addOffer(server.store, goods, "王师傅", "137000000" + (10 + i));
		}
		WaitingCarsActivity cars = open(WaitingCarsActivity.class, new Intent().putExtra("GoodsId", goods.get("Id").getAsInt()));
		// The first load shows 10 of the 12 offers.
		assertEquals(10, rowCount(list(cars)));
		pull(list(cars), false);
		// Pulling up loads the other 2.
		assertEquals(12, rowCount(list(cars)));
		// a cancel reloads the list from its first page: ten of the eleven offers left
		row(list(cars), 0).findViewById(R.id.waiting_goods_btn_cure).performClick();
		settle();
		assertEquals(10, rowCount(list(cars)));
	}

	@Test
	public void waitingGoodsWithoutLoginAsksForIt() {
		// No loginAs, so the screen has no session.
		open(WaitingGoodsActivity.class);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recycledRowsShowTheirOwnPhotoAndCar() {
		User owner = loginAs("13900000025", "secret1", 9);
		JsonObject goods = ProfileApi.addGoods(server.store, owner);
		goods.addProperty("GoodsPhoto", PHOTO);
		JsonObject bareGoods = ProfileApi.addGoods(server.store, owner);
		// This goods has no photo; its offer below is what puts it on the waiting list.
		bareGoods.remove("GoodsPhoto");
		ProfileApi.addOffer(server.store, bareGoods, "李师傅", "13700000002");
		ProfileApi.addOffer(server.store, goods, "王师傅", "13700000001").addProperty("CarPhoto", PHOTO);
		JsonObject bare = ProfileApi.addOffer(server.store, goods, "李师傅", "13700000002");
		bare.remove("CarPhoto");
		bare.remove("CarAttribute");

		// newest goods first: the bare one, then the one with a photo
		WaitingGoodsActivity waiting = open(WaitingGoodsActivity.class);
		View goodsRow = rows(list(waiting)).getView(1, null, null);
		// A row first built for the goods with a photo is reused for the bare goods; the default
		// drawable shows the old photo was not kept.
		rows(list(waiting)).getView(0, goodsRow, null);
		assertEquals(R.drawable.goods, image(goodsRow, R.id.waiting_goods_xcriv_photo));

		WaitingCarsActivity cars = open(WaitingCarsActivity.class, new Intent().putExtra("GoodsId", goods.get("Id").getAsInt()));
		View carRow = rows(list(cars)).getView(0, null, null);
		// The full offer shows its car type and a length.
		assertEquals("平板车 13", text(carRow, R.id.carry_car_item_tv_car));
		rows(list(cars)).getView(1, carRow, null);
		// Reused for the offer without a car attribute, the car text is emptied, not kept from the
		// row before.
		assertEquals("", text(carRow, R.id.carry_car_item_tv_car));
		assertEquals(R.drawable.truck, image(carRow, R.id.carry_car_item_iv_photo));
	}

	/**
	 * Remote image address given to the photo goods and to one offer.
	 */
	private static final String PHOTO = "https://api.freight-service.example/api/customer/Image/photo.png";

	/** The drawable resource the image view of the row shows. */
	private static int image(View row, int id) {
		// The shadow of the image's drawable reports the resource it was made from.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
