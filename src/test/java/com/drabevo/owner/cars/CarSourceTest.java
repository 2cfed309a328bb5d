/*
 * Checks the car source detail screen, the owner info screen it leads to, and the car source list,
 * all against car owners already in the server store. detail() from CarScreens opens the detail
 * with the ids the list would pass, and each action is checked by the intent it starts or the
 * record it leaves on the server. Logged-out and failing requests must still end with the spinner
 * or the pull-to-refresh stopped. One test builds the list adapter by hand from JSON to check row
 * recycling, and the last turns a car's offer into an order.
 */
package com.drabevo.owner.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;

import com.drabevo.owner.adapter.VehiclesListAdapter;
import com.drabevo.owner.bean.VehiclesSourceBean;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.find.car.MyDrawerLayout;
import com.drabevo.owner.find.car.OwnerInfoActivity;
import com.drabevo.owner.find.car.VehiclesSourceActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.share.ShareActivity;
import com.drabevo.owner.show.bigpic.ShowImageActivity;
import com.drabevo.owner.tool.activity.FreeCallActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import apiserver.CarApi;
import apiserver.ProfileApi;

public class CarSourceTest extends CarScreens {
	@Test
	public void detailShowsCarSourceAndItsActions() {
		// Customer 3001 and car source 5001 are seeded data; the checks below read the fields the
		// screen fills from them.
		VehiclesSourceActivity screen = detail(3001, 5001, null);
		assertEquals("王建国", text(screen, R.id.vehicles_source_name));
		assertEquals("江苏省南京市", text(screen, R.id.vehicles_source_start));
		assertEquals("浙江省杭州市", text(screen, R.id.vehicles_source_end));
		assertEquals("苏A12345 空车", text(screen, R.id.vehicles_source_car_num));
		assertEquals("2026-12-20", text(screen, R.id.vehicles_source_time));
		// Car type and length come from the source's attribute list, joined with a space and a
		// metre unit.
		assertEquals("厢式车 9.6米", text(screen, R.id.vehicles_source_car_info));

		screen.findViewById(R.id.vehicles_source_car_head).performClick();
		Intent big = next(screen);
		assertEquals(ShowImageActivity.class.getName(), big.getComponent().getClassName());
		// The big picture URL is built from the car source id.
		assertTrue(big.getStringExtra("url").endsWith("/car_5001.png"));

		screen.findViewById(R.id.title_iv_share).performClick();
		Intent share = next(screen);
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The share screen gets a where of 2 together with this source's id.
		assertEquals(2, share.getIntExtra("where", 0));
		assertEquals(5001, share.getIntExtra("id", 0));

		screen.findViewById(R.id.vehicles_source_phone).performClick();
		settle();
		// Tapping the phone records a call on the server with the owner's number as the called
		// party, then starts the free call screen.
		assertEquals(FreeCallActivity.class.getName(), nextScreenName(screen));
		assertEquals("13912340001", server.store.list("calls").get(0).get("CalledNum").getAsString());
	}

	@Test
	public void goneCarSourceIsToldAndLeftEmpty() {
		// No car source has id 9999, so the server reports it missing.
		VehiclesSourceActivity screen = detail(3001, 9999, null);
		assertEquals("车源不存在", ShadowToast.getTextOfLatestToast());
		// The car number field is left empty.
		assertEquals("", text(screen, R.id.vehicles_source_car_num));
	}

	@Test
	public void detailWithoutLoginSaysSo() {
		// With loginBean cleared the screen has no session, so it stops at a toast and must not
		// leave the spinner running.
		UserInfo.loginBean = null;
		VehiclesSourceActivity screen = detail(3001, 5001, null);
		assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
		assertFalse(spinning(screen));
	}

	@Test
	public void ownerInfoShowsWhatTheRoleHas() {
		VehiclesSourceActivity screen = detail(3002, 5003, null);
		screen.findViewById(R.id.vehicles_source_people_layout).performClick();
		Intent intent = next(screen);
		// The role travels in the intent from the detail screen, and the info screen decides from
		// it which rows to show.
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

		// The same role 2 intent opens a third screen whose detail request fails; its spinner must
		// stop.
		server.failing.add("/driver/Detail");
		assertFalse(spinning(open(OwnerInfoActivity.class, intent)));
	}

	@Test
	public void carListStopsRefreshingWhenItFailsOrNobodyIsLoggedIn() {
		// eleven more sources like 王建国's: a full first page of ten and a second of five
		JsonObject other = server.store.table("CarOwners").getAsJsonArray().get(0).getAsJsonObject();
		// This takes the table's first owner itself and gives it customer id 3100 and a new source
		// list; CarApi.addOwner then registers it.
		other.addProperty("CustomerId", 3100);
		JsonArray sources = new JsonArray();
		for (int i = 0; i < 11; i++) {
			// Each copy starts from the owner's first source, so only CarSourceId differs, running
			// from 5100 to 5110.
			JsonObject c = other.getAsJsonArray("CarSources").get(0).getAsJsonObject().deepCopy();
			c.addProperty("CarSourceId", 5100 + i);
			sources.add(c);
		}
		other.add("CarSources", sources);
		CarApi.addOwner(server.store, other);
		PullToRefreshListView list = open(MyDrawerLayout.class).findViewById(R.id.lv_common);
		// The first load shows one page of ten rows.
		assertEquals(10, rowCount(list));
		// failedPulls, from AppTest, pulls while the list path fails; the pull up after it then
		// loads the remaining five.
		failedPulls(list, "/carsource/CarSourceAllList");
		pull(list, false);
		assertEquals(15, rowCount(list));

		// Logged out, the list loads nothing, and a pull down must still end the refreshing state.
		UserInfo.loginBean = null;
		list = open(MyDrawerLayout.class).findViewById(R.id.lv_common);
		assertEquals(0, rowCount(list));
		pull(list, true);
		assertFalse(list.isRefreshing());
	}

	@Test
	public void aRecycledCarRowShowsOnlyItsOwnTexts() {
		// Gson parses this lenient form with bare keys and single quotes. The second source has no
		// name, no attributes and a start code of 0, so every text it sets must come out empty.
		String json = "{Source:[{RealName:'王建国',StartAddress:'320100',EndAddress:'330100',"
				+ "CommonList:[{Key:'车型',AttributeValue:'厢式车'},{Key:'车长',AttributeValue:'9.6'}]},"
				+ "{StartAddress:'0',CommonList:[]}]}";
		VehiclesListAdapter adapter = new VehiclesListAdapter(RuntimeEnvironment.getApplication(),
				new Gson().fromJson(json, VehiclesSourceBean.class).getSource(), null, null);
		// Row 0 is inflated fresh and filled from the first source.
		View row = adapter.getView(0, null, null);
		assertEquals("厢式车 9.6米", text(row, R.id.vehicles_list_item_type));
		assertEquals("王建国", text(row, R.id.vehicles_list_item_company));
		// Passing the first row back as convertView makes the adapter reuse it for the second
		// source; each of the four texts must be overwritten, not left over from row 0.
		adapter.getView(1, row, null);
		for (int id : new int[] {R.id.vehicles_list_item_type, R.id.vehicles_list_item_company,
				R.id.vehicles_list_item_start, R.id.vehicles_list_item_end}) {
			assertEquals("", text(row, id));
		}
	}

	@Test
	public void choosingTheCarThatOfferedMakesAnUnpaidOrder() {
		// The goods belongs to the logged-in owner, and offer() records car source 5003 as having
		// offered to carry it.
		JsonObject goods = ProfileApi.addGoods(server.store, owner);
		CarApi.offer(server.store, goods, 5003);
		// With where 1 the call-car button creates an order directly; without it, as in
		// SendGoodsTest, it opens the push screen.
		VehiclesSourceActivity screen = detail(3002, 5003, 1);
		screen.findViewById(R.id.vehicles_source_callcar).performClick();
		settle();
		assertEquals("下单成功，请尽快支付运费", ShadowToast.getTextOfLatestToast());
		JsonObject order = server.store.list("orders").get(0);
		// The new order has status 5 and ties this owner, the goods and the offering car's plate
		// together; the detail then closes.
		assertEquals(5, order.get("OrderStatus").getAsInt());
		assertEquals(owner.Id, order.get("CustomerId").getAsString());
		assertEquals(goods.get("Id").getAsInt(), order.get("GoodsId").getAsInt());
		assertEquals("沪B67890", order.get("CarNo").getAsString());
		assertTrue(screen.isFinishing());
	}
}
