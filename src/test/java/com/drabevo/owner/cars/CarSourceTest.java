package com.drabevo.owner.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;

import com.drabevo.owner.find.car.OwnerInfoActivity;
import com.drabevo.owner.find.car.VehiclesSourceActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.share.ShareActivity;
import com.drabevo.owner.show.bigpic.ShowImageActivity;
import com.drabevo.owner.tool.activity.FreeCallActivity;
import com.google.gson.JsonObject;

import apiserver.CarApi;
import apiserver.ProfileApi;

public class CarSourceTest extends CarScreens {
	@Test
	public void detailShowsCarSourceAndItsActions() {
		VehiclesSourceActivity screen = detail(3001, 5001, null);
		assertEquals("王建国", text(screen, R.id.vehicles_source_name));
		assertEquals("江苏省南京市", text(screen, R.id.vehicles_source_start));
		assertEquals("浙江省杭州市", text(screen, R.id.vehicles_source_end));
		assertEquals("苏A12345 空车", text(screen, R.id.vehicles_source_car_num));
		assertEquals("2026-12-20", text(screen, R.id.vehicles_source_time));
		assertEquals("厢式车 9.6米", text(screen, R.id.vehicles_source_car_info));

		screen.findViewById(R.id.vehicles_source_car_head).performClick();
		Intent big = next(screen);
		assertEquals(ShowImageActivity.class.getName(), big.getComponent().getClassName());
		assertTrue(big.getStringExtra("url").endsWith("/car_5001.png"));

		screen.findViewById(R.id.title_iv_share).performClick();
		Intent share = next(screen);
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(2, share.getIntExtra("where", 0));
		assertEquals(5001, share.getIntExtra("id", 0));

		screen.findViewById(R.id.vehicles_source_phone).performClick();
		settle();
		assertEquals(FreeCallActivity.class.getName(), nextScreenName(screen));
		assertEquals("13912340001", server.store.list("calls").get(0).get("CalledNum").getAsString());
	}

	@Test
	public void goneCarSourceIsToldAndLeftEmpty() {
		VehiclesSourceActivity screen = detail(3001, 9999, null);
		assertEquals("车源不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, R.id.vehicles_source_car_num));
	}

	@Test
	public void ownerInfoShowsWhatTheRoleHas() {
		VehiclesSourceActivity screen = detail(3002, 5003, null);
		screen.findViewById(R.id.vehicles_source_people_layout).performClick();
		Intent intent = next(screen);
		assertEquals(8, intent.getIntExtra("RoleId", 0));
		OwnerInfoActivity info = open(OwnerInfoActivity.class, intent);
		assertEquals("顺达物流有限公司", text(info, R.id.owner_company_name));
		assertEquals("李经理", text(info, R.id.owner_name));
		assertEquals("13912340002", text(info, R.id.owner_tel));
		assertEquals("上海市浦东新区张江路100号", text(info, R.id.owner_address));
		assertEquals(View.VISIBLE, info.findViewById(R.id.owner_address_layout).getVisibility());

		// a driver (role 2): no company, so the contact's name, and no name or address rows
		intent = new Intent().putExtra("CustomerId", 3001).putExtra("RoleId", 2);
		info = open(OwnerInfoActivity.class, intent);
		assertEquals("王建国", text(info, R.id.owner_company_name));
		assertEquals("13912340001", text(info, R.id.owner_tel));
		assertEquals(View.GONE, info.findViewById(R.id.owner_address_layout).getVisibility());
	}

	@Test
	public void choosingTheCarThatOfferedMakesAnUnpaidOrder() {
		JsonObject goods = ProfileApi.addGoods(server.store, owner);
		CarApi.offer(server.store, goods, 5003);
		VehiclesSourceActivity screen = detail(3002, 5003, 1);
		screen.findViewById(R.id.vehicles_source_callcar).performClick();
		settle();
		assertEquals("下单成功，请尽快支付运费", ShadowToast.getTextOfLatestToast());
		JsonObject order = server.store.list("orders").get(0);
		assertEquals(5, order.get("OrderStatus").getAsInt());
		assertEquals(owner.Id, order.get("CustomerId").getAsString());
		assertEquals(goods.get("Id").getAsInt(), order.get("GoodsId").getAsInt());
		assertEquals("沪B67890", order.get("CarNo").getAsString());
		assertTrue(screen.isFinishing());
	}
}
