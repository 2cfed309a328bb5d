/*
 * Robolectric tests drive MainActivity's four tabs against the test server that AppTest provides:
 * home shortcuts and banner, the car-source search with its filters and paging, the user's goods
 * list, and the "me" page. Each test first stores data with the server helpers, then logs in with
 * loginAs, and only then opens the screen through main(), because main() edits the User that
 * loginAs returns. tab() switches tabs through the bottom radio buttons. Clicks are then checked
 * against the next intent the activity started, read with next or nextScreenName.
 */
package com.drabevo.owner.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabevo.owner.bean.SelectCityBackBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.find.car.MyDrawerLayout;
import com.drabevo.owner.find.car.Send2CarActivity;
import com.drabevo.owner.find.car.VehiclesSourceActivity;
import com.drabevo.owner.goods.list.AddGoodsActivity;
import com.drabevo.owner.goods.list.GoodsDetailActivity;
import com.drabevo.owner.goods.list.GoodsListActivity;
import com.drabevo.owner.now.wallet.NowWalletActivity;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.activity.LoadWebViewActivity;
import com.drabevo.owner.user.carry.WaitingGoodsActivity;
import com.drabevo.owner.user.self.InformationActivity;
import com.drabevo.owner.user.self.SettingActivity;
import com.drabevo.owner.viewpager.JazzyViewPager;
import com.drabevo.owner.waybill.MyWayBillActivity;
import com.drabevo.owner.waybill.WayBillActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.CarApi;
import apiserver.ProfileApi;
import apiserver.User;
import apiserver.WaybillApi;

/** Issue 12 jobs 5-8: the four tabs of the main screen: home, find cars, goods and me. */
public class HomeTest extends AppTest {

	/**
	 * Opens MainActivity in its normal working state. Audit 3 is the value with which
	 * MainScreenTest sees no authentication screen started. A true "action_guide" is the value the
	 * first-run overlay stores once it has been walked through, so the overlay does not cover the
	 * views these tests click.
	 */
	private MainActivity main(User user) {
		user.extra.addProperty("Audit", 3);
		// commit writes the flag synchronously, so it is already stored when the activity is
		// created on the next line.
		RuntimeEnvironment.getApplication().getSharedPreferences("BASE", Context.MODE_PRIVATE).edit()
				.putBoolean("action_guide", true).commit();
		return open(MainActivity.class);
	}

	/**
	 * Checking the radio button is how the tab switch happens, and settling afterwards lets the
	 * new tab finish loading before the caller's assertions run.
	 */
	private static void tab(MainActivity a, int id) {
		((RadioButton) a.findViewById(id)).setChecked(true);
		settle();
	}

	@Test
	public void theHomeBannerTurnsAndTheShortcutsOpenTheirScreens() {
		// Account type 9 is the one MainScreenTest sends to the personal authentication screen, as
		// opposed to 10 for enterprises.
		MainActivity a = main(loginAs("13900000051", "secret1", 9));
		JazzyViewPager banner = a.findViewById(R.id.owner_home_viewpager);
		// The server data provides two banner pages.
		assertEquals(2, banner.getAdapter().getCount());
		// Waits up to 5000 ms for the banner to turn on its own, so the next assertion sees page 1
		// of the two pages.
		waitFor(() -> banner.getCurrentItem() != 0, 5000);
		assertEquals(1, banner.getCurrentItem());
		// The test builds page 0's view through the adapter and clicks it, so it does not depend
		// on which page is currently showing; the web screen then receives "web" = 1.
		View page = (View) banner.getAdapter().instantiateItem(banner, 0);
		page.performClick();
		Intent web = next(a);
		assertEquals(LoadWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(1, web.getIntExtra("web", 0));

		// Parallel arrays: clicking shortcuts[i] must start screens[i], so both must keep the same
		// length and order.
		int[] shortcuts = {R.id.owner_Send_out, R.id.owner_find_car, R.id.owner_my, R.id.owner_wallet, R.id.owner_waybill};
		Class<?>[] screens = {AddGoodsActivity.class, MyDrawerLayout.class, WaitingGoodsActivity.class,
				NowWalletActivity.class, MyWayBillActivity.class};
		for (int i = 0; i < shortcuts.length; i++) {
			a.findViewById(shortcuts[i]).performClick();
			assertEquals(screens[i].getName(), nextScreenName(a));
		}
		// With Certification 1, the value ProfileTest uses for a pending review, the waybill
		// shortcut shows a toast and starts no screen.
		DataConstant.Certification = 1;
		a.findViewById(R.id.owner_waybill).performClick();
		assertEquals("您还没有通过认证！", ShadowToast.getTextOfLatestToast());

		// Switching to "me" and back must leave the home banner with its two pages.
		tab(a, R.id.activity_main_myself);
		tab(a, R.id.activity_main_home);
		assertEquals(2, ((JazzyViewPager) a.findViewById(R.id.owner_home_viewpager)).getAdapter().getCount());
	}

	@Test
	public void findCarsFiltersByRouteAndTypeAndPagesOnToTheRecommended() {
		// Another car owner with eleven sources like 王建国's (南京 → 杭州, 厢式车 9.6: twelve with his) and one 平板车
		// from 南京 to 上海, recommended after them.
		JsonObject owner = server.store.table("CarOwners").getAsJsonArray().get(0).getAsJsonObject();
		JsonObject like = owner.getAsJsonArray("CarSources").get(0).getAsJsonObject();
		owner.addProperty("CustomerId", 3100);
		owner.addProperty("RealName", "孙师傅");
		JsonArray sources = new JsonArray();
		// Makes twelve copies of the first source with ids 5100 to 5111. Only the last one (i ==
		// 11) gets a different car type and end address, so eleven copies still match the first
		// source's route and type.
		for (int i = 0; i < 12; i++) {
			JsonObject c = like.deepCopy();
			c.addProperty("CarSourceId", 5100 + i);
			if (i == 11) {
				c.addProperty("CarType", "平板车");
				c.addProperty("EndAddress", "310100");
			}
			sources.add(c);
		}
		owner.add("CarSources", sources);
		// Adding the copy under CustomerId 3100 puts a second owner beside the original in the
		// store.
		CarApi.addOwner(server.store, owner);
		// This search uses no logged-in data beyond the audit state, so the phone number only has
		// to be unique.
		MainActivity a = main(loginAs("13900000052", "secret1", 9));
		tab(a, R.id.activity_main_vehicles);
		VehiclesFragment cars = (VehiclesFragment) a.getSupportFragmentManager().findFragmentById(R.id.activity_main);
		PullToRefreshListView list = a.findViewById(R.id.lv_common);
		// The adapter also holds the pull-to-refresh header and footer, so 12 items mean the first
		// page of 10 sources.
		assertEquals(10, list.getRefreshableView().getAdapter().getCount() - 2);

		a.findViewById(R.id.vehicles_start_layout).performClick();
		// Feeds the city result straight into the fragment; as the next assertion shows, 1 fills
		// the start field.
		cars.city(new SelectCityBackBean("南京市", "320000", "320100", null), 1);
		settle();
		assertEquals("南京市", text(a, R.id.vehicles_tv_start));
		a.findViewById(R.id.filter_type_layout).performClick();
		ListView options = a.findViewById(R.id.CarConfig_list);
		// Option 0 is the type that the confirm button then writes into the filter label.
		options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
		a.findViewById(R.id.CarConfig_sure).performClick();
		assertEquals("厢式车", text(a, R.id.filter_type_txt));
		a.findViewById(R.id.filter_sure).performClick();
		settle();
		// The filtered first page is again capped at 10 rows.
		assertEquals(10, carSourceRows(list));

		// Each pull(list, false) loads one more page. The first brings the count to 12, that is,
		// all twelve matching sources. The second adds the flat-bed source recommended after them,
		// for 13 rows.
		pull(list, false);
		assertEquals(12, carSourceRows(list));
		pull(list, false);
		assertEquals(13, carSourceRows(list));

		// Exchange swaps the two fields: the start field goes back to its placeholder and Nanjing
		// becomes the destination, and no source ends there, so no rows remain.
		a.findViewById(R.id.vehicles_city_exchange).performClick();
		settle();
		assertEquals("出发地", text(a, R.id.vehicles_tv_start));
		assertEquals("南京市", text(a, R.id.vehicles_tv_end));
		assertEquals(0, carSourceRows(list));

		// Swapping back restores the Nanjing search. Adapter position 1 is then the first source
		// row, because position 0 is the header.
		a.findViewById(R.id.vehicles_city_exchange).performClick();
		settle();
		View row = list.getRefreshableView().getAdapter().getView(1, null, list.getRefreshableView());
		row.performClick();
		assertEquals(VehiclesSourceActivity.class.getName(), nextScreenName(a));
		// The call button inside the row has its own listener and opens the send screen instead of
		// the details.
		row.findViewById(R.id.vehicles_list_item_callCar).performClick();
		assertEquals(Send2CarActivity.class.getName(), nextScreenName(a));
	}

	/** Rows of car sources (the list has the pull-to-refresh header and footer; a divider row is not counted). */
	private static int carSourceRows(PullToRefreshListView list) {
		// Header, footer and divider rows have null items, so only car sources are counted. For
		// example, 10 sources plus header, footer and one divider give 13 items and a result of
		// 10.
		ListView lv = list.getRefreshableView();
		int n = 0;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			n += lv.getAdapter().getItem(i) != null ? 1 : 0;
		}
		return n;
	}

	@Test
	public void theGoodsTabAndMeShowTheUsersGoodsOrdersAndMenu() {
		// The name is set before the screen opens, because the "me" tab shows it from the
		// logged-in user.
		User user = loginAs("13900000053", "secret1", 9);
		user.Name = "赵六";
		// One goods entry with an offer on it, plus one order in state 5, is the data behind the
		// counts checked on the "me" tab.
		JsonObject goods = ProfileApi.addGoods(server.store, user);
		WaybillApi.addOrder(server.store, user, 5);
		ProfileApi.addOffer(server.store, goods, "王师傅", "13700000001");
		MainActivity a = main(user);

		tab(a, R.id.activity_main_issue);
		// Uses the list helper from GoodsTest in this package.
		assertEquals(1, rowCount(GoodsTest.list(a)));
		assertEquals("正在找车", text(row(GoodsTest.list(a), 0), R.id.goods_list_item_state));
		ListView goodsList = ((PullToRefreshListView) a.findViewById(R.id.lv_common)).getRefreshableView();
		// Position 1 is the first goods row; position 0 is the list header.
		goodsList.performItemClick(null, 1, 0);
		Intent detail = next(a);
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The details screen gets the goods id from the server under the "Id" extra.
		assertEquals(goods.get("Id").getAsInt(), detail.getIntExtra("Id", 0));
		a.findViewById(R.id.goods_list_btn_publish).performClick();
		Intent publish = next(a);
		assertEquals(AddGoodsActivity.class.getName(), publish.getComponent().getClassName());
		// A second goods entry is stored before the publish screen reports RESULT_OK, so the two
		// rows that follow prove the tab reloaded from the server.
		ProfileApi.addGoods(server.store, user);
		shadowOf(a).receiveResult(publish, Activity.RESULT_OK, null);
		settle();
		assertEquals(2, rowCount(GoodsTest.list(a)));

		tab(a, R.id.activity_main_myself);
		assertEquals("赵六", text(a, R.id.self_tv_name));
		assertEquals("13900000053", text(a, R.id.self_tv_phone));
		// Each count badge is the last child of its button's parent view. The paying and waiting
		// badges both read 1.
		ViewGroup paying = (ViewGroup) a.findViewById(R.id.self_rbtn_paying).getParent();
		assertEquals("1", ((TextView) paying.getChildAt(paying.getChildCount() - 1)).getText().toString());
		ViewGroup waiting = (ViewGroup) a.findViewById(R.id.self_rbtn_waiting).getParent();
		assertEquals("1", ((TextView) waiting.getChildAt(waiting.getChildCount() - 1)).getText().toString());
		a.findViewById(R.id.self_rbtn_paying).performClick();
		Intent waybills = next(a);
		assertEquals(WayBillActivity.class.getName(), waybills.getComponent().getClassName());
		// The waybill screen opened from the paying button receives "id" = 2.
		assertEquals(2, waybills.getIntExtra("id", 0));
		a.findViewById(R.id.self_iv_setting).performClick();
		assertEquals(SettingActivity.class.getName(), nextScreenName(a));
		a.findViewById(R.id.self_ll_head).performClick();
		assertEquals(InformationActivity.class.getName(), nextScreenName(a));
		ListView menu = a.findViewById(R.id.self_slv_option);
		// Menu row 6 opens the goods list screen.
		menu.performItemClick(null, 6, 6);
		assertEquals(GoodsListActivity.class.getName(), nextScreenName(a));
		a.findViewById(R.id.self_rbtn_call).performClick();
		Intent dial = next(a);
		// The dial intent uses the service phone that MainScreenTest sees stored in
		// DataConstant.ServiceTel.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-800-1234", dial.getDataString());
	}
}
