/*
 * Tests the loading-point list (LoadAddressActivity) and the unloading-address list
 * (GoodsAddressActivity) of one city, plus their add screens, the address detail and its edit. The
 * address helper stores records of type 1 (loading) or type 2 (unloading) for a user and district,
 * and each list shows only its own type, the logged-in user and the city. Both list screens keep
 * their adapter and city id in static fields, so fresh() clears them. Rows are inflated straight
 * from the adapter and clicked, and server state is read from server.store. The tests also cover a
 * lost log-in, failing requests and a list opened for one goods record.
 */
package com.drabevo.owner.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.goods.address.AddGoodsAddressActivity;
import com.drabevo.owner.goods.address.DetailGoodsAddress;
import com.drabevo.owner.goods.address.EditGoodsAddressActivity;
import com.drabevo.owner.goods.address.GoodsAddressActivity;
import com.drabevo.owner.goods.loadaddress.AddLoadAddressActivity;
import com.drabevo.owner.goods.loadaddress.LoadAddressActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.google.gson.JsonObject;

import apiserver.ProfileApi;
import apiserver.User;

/** Loading points and unloading addresses of a city, an address's detail and its edit. */
public class AddressTest extends AppTest {
	/**
	 * A fresh logged-in user for every test, taken from loginAs.
	 */
	private User user;

	@Before
	public void fresh() {
		user = loginAs("13800138000", "pw", 9);
		// as MainActivity loads it at start
		loadRegions();
		// the screens keep their list across launches; the app starts without one
		LoadAddressActivity.adapter = null;
		// The static city ids are cleared together with the adapters.
		LoadAddressActivity.cityId = null;
		GoodsAddressActivity.adapter = null;
		GoodsAddressActivity.CityId = null;
	}

	private static Intent city(Class<?> screen) {
		// Every list and add screen in these tests gets the same city and province ids and
		// AreaSize 3, through an intent naming the screen class inside the app's package.
		return new Intent().setClassName("com.drabevo.owner.main", screen.getName()).putExtra("cityId", "440300")
				.putExtra("ProvinceId", "440000").putExtra("AreaSize", 3);
	}

	/** The row the list shows at that position. */
	private static View row(BaseAdapter adapter, int position) {
		// Without a convertView a new row is inflated on every call. A ticked row and a row read
		// later are different views, and what they share is the adapter's own state.
		return adapter.getView(position, null, null);
	}

	/** Picks a district in the area popup the screen has open. */
	private static void pickDistrict(String name) {
		// The district is tapped in the open popup and then confirmed with its OK button. popup()
		// is looked up once for each step.
		tapAreaCell(popup(), name);
		popup().findViewById(R.id.select_Area_sure).performClick();
	}

	@Test
	public void loadingPointsOfACity() {
		// Eleven own loading points in one district of this city, plus a point in another city, an
		// unloading address and another user's point. The list shows 10 at first, and the pull-up
		// brings the 11th, so only this user's type-1 records of this city are listed, 10 per
		// page.
		for (int i = 0; i < 11; i++) {
			address(user, 1, "440305", "科技园" + i + "号", "仓库" + i);
		}
		address(user, 1, "110105", "北京仓", "京");
		address(user, 2, "440305", "卸货地", "卸");
		address(server.store.addUser("13700137000", "pw", 9), 1, "440305", "别人的", "别");
		LoadAddressActivity list = open(LoadAddressActivity.class, city(LoadAddressActivity.class));
		assertEquals(10, LoadAddressActivity.adapter.getCount());
		list.onPullUpToRefresh(null);
		settle();
		assertEquals(11, LoadAddressActivity.adapter.getCount());
		assertEquals("仓库0", text(row(LoadAddressActivity.adapter, 0), R.id.address_load_item_short));
		// The detail line joins province, city and district names with the street.
		assertEquals("广东省深圳市南山区科技园0号", text(row(LoadAddressActivity.adapter, 0), R.id.address_load_item_detail));

		// add one: the district first, then street and alias
		list.findViewById(R.id.goods_load_address_btn_add).performClick();
		// The list starts the add screen for a result. The test opens that intent itself and later
		// hands back RESULT_OK by hand.
		Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
		AddLoadAddressActivity add = open(AddLoadAddressActivity.class, addIntent);
		add.findViewById(R.id.title_tv_ctrl).performClick();
		// Save checks the district first and only after it the street and alias.
		assertEquals("请选择区县", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.load_address_add_area).performClick();
		pickDistrict("福田区");
		assertEquals("广东省深圳市福田区", text(add.getWindow().getDecorView(), R.id.load_address_add_area));
		add.findViewById(R.id.title_tv_ctrl).performClick();
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
		type(add, R.id.load_address_add_address, "车公庙1号");
		type(add, R.id.load_address_add_alias, "福田仓");
		add.findViewById(R.id.title_tv_ctrl).performClick();
		settle();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		// 14 records existed before (11, plus 3 others), so the new one sits at index 14 with the
		// picked district's id.
		JsonObject added = server.store.list("addresses").get(14);
		assertEquals("440304", added.get("DistrictId").getAsString());
		assertEquals("福田仓", added.get("Abbreviation").getAsString());
		// After the result, a pull-up is needed before the 12th point shows.
		shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
		settle();
		list.onPullUpToRefresh(null);
		settle();
		assertEquals(12, LoadAddressActivity.adapter.getCount());

		// delete the ticked ones
		list.findViewById(R.id.title_tv_ctrl).performClick();
		assertEquals("没有选择任何装货网点", ShadowToast.getTextOfLatestToast());
		row(LoadAddressActivity.adapter, 0).findViewById(R.id.address_load_item_select).performClick();
		row(LoadAddressActivity.adapter, 1).findViewById(R.id.address_load_item_select).performClick();
		list.findViewById(R.id.title_tv_ctrl).performClick();
		settle();
		// The two ticked rows are deleted, taking the store from 15 to 13 records. The first row
		// now shows the third point, since the first two were deleted.
		assertEquals(13, server.store.list("addresses").size());
		assertEquals("仓库2", text(row(LoadAddressActivity.adapter, 0), R.id.address_load_item_short));

		// confirm the selection
		list.findViewById(R.id.goods_load_address_btn_sure).performClick();
		// Confirming needs at least one tick. One ticked row returns its record Id as the "ids"
		// string.
		assertEquals("至少选择一个装货网点", ShadowToast.getTextOfLatestToast());
		row(LoadAddressActivity.adapter, 0).findViewById(R.id.address_load_item_select).performClick();
		list.findViewById(R.id.goods_load_address_btn_sure).performClick();
		ShadowActivity shadow = shadowOf(list);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// Index 0 of the store is now the first surviving record, the same one shown in row 0.
		assertEquals(server.store.list("addresses").get(0).get("Id").getAsString(), shadow.getResultIntent().getStringExtra("ids"));
		assertTrue(list.isFinishing());
	}

	@Test
	public void unloadingAddressesOfACity() {
		// Two unloading addresses in this city and one loading point, so the list shows 2.
		JsonObject first = address(user, 2, "440305", "科技园1号", "南山店");
		address(user, 2, "440304", "车公庙2号", "福田店");
		address(user, 1, "440305", "装货点", "装");
		GoodsAddressActivity list = open(GoodsAddressActivity.class, city(GoodsAddressActivity.class));
		assertEquals(2, GoodsAddressActivity.adapter.getCount());
		View row = row(GoodsAddressActivity.adapter, 0);
		assertEquals("南山店", text(row, R.id.address_item_tv_short));
		assertEquals("广东省深圳市南山区科技园1号", text(row, R.id.address_item_tv_detail));
		// Each row shows the contact name and phone that the address helper stores with every
		// record.
		assertEquals("王五", text(row, R.id.address_item_tv_name));
		assertEquals("13900139000", text(row, R.id.address_item_tv_phone));

		// add one with its contact: a bad phone is refused
		list.findViewById(R.id.goods_address_btn_add).performClick();
		Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
		AddGoodsAddressActivity add = open(AddGoodsAddressActivity.class, addIntent);
		add.findViewById(R.id.address_detail_area).performClick();
		pickDistrict("罗湖区");
		assertEquals("罗湖区", text(add.getWindow().getDecorView(), R.id.address_detail_area));
		type(add, R.id.address_detail_alias, "罗湖店");
		type(add, R.id.address_detail_name, "赵六");
		// A seven-digit phone is refused on the screen before any request.
		type(add, R.id.address_detail_phone, "1390013");
		type(add, R.id.address_detail_address, "东门3号");
		add.findViewById(R.id.title_tv_ctrl).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(add, R.id.address_detail_phone, "13600136000");
		add.findViewById(R.id.title_tv_ctrl).performClick();
		settle();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
		settle();
		assertEquals(3, GoodsAddressActivity.adapter.getCount());
		// Handling the result refreshes this list by itself, so the new address shows last, at
		// index 2, without a pull.
		row = row(GoodsAddressActivity.adapter, 2);
		assertEquals("广东省深圳市罗湖区东门3号", text(row, R.id.address_item_tv_detail));
		assertEquals("赵六", text(row, R.id.address_item_tv_name));

		// a row opens its detail
		row(GoodsAddressActivity.adapter, 0).findViewById(R.id.address_item_ll_main).performClick();
		Intent detail = next(list);
		assertEquals(DetailGoodsAddress.class.getName(), detail.getComponent().getClassName());
		// The detail screen is opened with the record Id in the int extra "Id".
		assertEquals(first.get("Id").getAsInt(), detail.getIntExtra("Id", 0));

		// delete one, confirm another
		list.findViewById(R.id.title_tv_ctrl).performClick();
		assertEquals("没有选择任何卸货网点", ShadowToast.getTextOfLatestToast());
		// Ticking the second row deletes it and leaves 2 rows. The new address then moves to row
		// 1, and confirming it puts it into the static selectedAddressList.
		row(GoodsAddressActivity.adapter, 1).findViewById(R.id.address_item_cb_select).performClick();
		list.findViewById(R.id.title_tv_ctrl).performClick();
		settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, GoodsAddressActivity.adapter.getCount());
		row(GoodsAddressActivity.adapter, 1).findViewById(R.id.address_item_cb_select).performClick();
		list.findViewById(R.id.goods_address_btn_sure).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals("罗湖店", GoodsAddressActivity.selectedAddressList.get(0).getAbbreviation());
	}

	@Test
	public void detailAndEdit() {
		JsonObject a = address(user, 2, "440305", "科技园1号", "南山店");
		GoodsAddressActivity list = open(GoodsAddressActivity.class, city(GoodsAddressActivity.class));
		// The detail and edit screens both load their address by Id alone.
		Intent byId = new Intent().putExtra("Id", a.get("Id").getAsInt());
		DetailGoodsAddress detail = open(DetailGoodsAddress.class, byId);
		View shown = detail.getWindow().getDecorView();
		assertEquals("王五", text(shown, R.id.address_detail_name));
		assertEquals("13900139000", text(shown, R.id.address_detail_phone));
		assertEquals("广东省深圳市南山区", text(shown, R.id.address_detail_area));
		assertEquals("科技园1号", text(shown, R.id.address_detail_address));
		assertEquals("南山店", text(shown, R.id.address_detail_alias));
		// a customer address offers its edit
		assertEquals(View.VISIBLE, detail.findViewById(R.id.title_tv_ctrl).getVisibility());
		// The title control doubles as the edit link, and clicking it starts the edit screen with
		// the same Id.
		assertEquals("修改", text(detail, R.id.title_tv_ctrl));
		detail.findViewById(R.id.title_tv_ctrl).performClick();
		assertEquals(a.get("Id").getAsInt(), next(detail, "EditGoodsAddressActivity").getIntExtra("Id", 0));

		EditGoodsAddressActivity edit = open(EditGoodsAddressActivity.class, byId);
		assertEquals("科技园1号", text(edit.getWindow().getDecorView(), R.id.address_detail_address));
		assertEquals("广东省深圳市南山区", text(edit.getWindow().getDecorView(), R.id.address_detail_area));
		type(edit, R.id.address_detail_name, "钱七");
		type(edit, R.id.address_detail_address, "高新南路8号");
		edit.findViewById(R.id.address_detail_btn_save).performClick();
		settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		// The JsonObject taken from the store changes with the edit, so the stored contact now
		// holds the new name.
		assertEquals("钱七", a.get("Contacts").getAsString());

		// A pull-down reloads the list, so row 0 shows the edited street and contact.
		list.onPullDownToRefresh(null);
		settle();
		View row = row(GoodsAddressActivity.adapter, 0);
		assertEquals("广东省深圳市南山区高新南路8号", text(row, R.id.address_item_tv_detail));
		assertEquals("钱七", text(row, R.id.address_item_tv_name));
	}

	/** Fills in a new loading point in 福田区 and saves it. */
	private static AddLoadAddressActivity saveLoadingPoint() {
		// Opened straight from the city intent, not started from a list.
		AddLoadAddressActivity add = open(AddLoadAddressActivity.class, city(AddLoadAddressActivity.class));
		add.findViewById(R.id.load_address_add_area).performClick();
		pickDistrict("福田区");
		type(add, R.id.load_address_add_address, "车公庙1号");
		type(add, R.id.load_address_add_alias, "福田仓");
		add.findViewById(R.id.title_tv_ctrl).performClick();
		settle();
		return add;
	}

	/** Fills in a new unloading address in 罗湖区 and saves it. */
	private static AddGoodsAddressActivity saveUnloadingAddress() {
		AddGoodsAddressActivity add = open(AddGoodsAddressActivity.class, city(AddGoodsAddressActivity.class));
		add.findViewById(R.id.address_detail_area).performClick();
		pickDistrict("罗湖区");
		type(add, R.id.address_detail_alias, "罗湖店");
		type(add, R.id.address_detail_name, "赵六");
		type(add, R.id.address_detail_phone, "13600136000");
		type(add, R.id.address_detail_address, "东门3号");
		add.findViewById(R.id.title_tv_ctrl).performClick();
		settle();
		return add;
	}

	@Test
	public void loggedOutTheServerRefusesInsteadOfACrash() {
		address(user, 1, "440305", "科技园1号", "南山仓");
		JsonObject a = address(user, 2, "440305", "科技园2号", "南山店");
		LoadAddressActivity list = open(LoadAddressActivity.class, city(LoadAddressActivity.class));
		EditGoodsAddressActivity edit = open(EditGoodsAddressActivity.class, new Intent().putExtra("Id", a.get("Id").getAsInt()));
		row(LoadAddressActivity.adapter, 0).findViewById(R.id.address_load_item_select).performClick();
		// With the login bean gone, the delete, the edit save, reopening the list and both saves
		// each get the expired-login message. The store keeps its 2 records, and the screens stay
		// open.
		UserInfo.loginBean = null;
		list.findViewById(R.id.title_tv_ctrl).performClick();
		settle();
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.store.list("addresses").size());
		ShadowToast.reset();
		edit.findViewById(R.id.address_detail_btn_save).performClick();
		settle();
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());

		ShadowToast.reset();
		// With cityId cleared, the reopened list loads again and so shows the message.
		LoadAddressActivity.cityId = null;
		open(LoadAddressActivity.class, city(LoadAddressActivity.class));
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(saveLoadingPoint().isFinishing());
		assertFalse(saveUnloadingAddress().isFinishing());
		assertEquals(2, server.store.list("addresses").size());
	}

	@Test
	public void failedRequestsStopTheSpinner() {
		Intent byId = new Intent().putExtra("Id", address(user, 2, "440305", "科技园1号", "南山店").get("Id").getAsInt());
		// With the detail request failing, neither the detail screen nor the edit screen that
		// loads through it may leave its spinner running.
		server.failing.add("/CustomerAddress/Detail");
		assertFalse(spinning(open(DetailGoodsAddress.class, byId)));
		assertFalse(spinning(open(EditGoodsAddressActivity.class, byId)));
		server.failing.clear();
		EditGoodsAddressActivity edit = open(EditGoodsAddressActivity.class, byId);
		// A failing save keeps the edit screen open and stops its spinner.
		server.failing.add("/CustomerAddress/Edit");
		edit.findViewById(R.id.address_detail_btn_save).performClick();
		settle();
		assertFalse(spinning(edit));
		assertFalse(edit.isFinishing());

		// The Edit path is still failing here. Adding Add makes both add screens fail their save,
		// stay open and stop spinning.
		server.failing.add("/CustomerAddress/Add");
		AddLoadAddressActivity load = saveLoadingPoint();
		assertFalse(spinning(load));
		assertFalse(load.isFinishing());
		AddGoodsAddressActivity unload = saveUnloadingAddress();
		assertFalse(spinning(unload));
		assertFalse(unload.isFinishing());
	}

	@Test
	public void theCityListsDoNotKeepAGoodsList() {
		address(user, 1, "440305", "科技园1号", "南山仓");
		address(user, 2, "440305", "科技园2号", "南山店");
		// A goods record whose receipt and discharge JSON each point to one address in another
		// city.
		JsonObject goods = ProfileApi.addGoods(server.store, user);
		goods.addProperty("Receipt", "[{\"AddressId\":" + address(user, 1, "110105", "北京仓", "京仓").get("Id") + "}]");
		goods.addProperty("Discharge", "[{\"AddressId\":" + address(user, 2, "110105", "北京店", "京店").get("Id") + "}]");
		// flag 1 with a GoodsId opens a list for that goods record instead of a city.
		Intent ofGoods = new Intent().putExtra("flag", 1).putExtra("GoodsId", goods.get("Id").getAsInt());

		// City, then goods, then city again. The goods list shows the goods record's address, and
		// reopening by city shows the city's points again with the select box visible, so the
		// static adapter does not carry the goods list over.
		open(LoadAddressActivity.class, city(LoadAddressActivity.class));
		open(LoadAddressActivity.class, ofGoods);
		assertEquals("京仓", text(row(LoadAddressActivity.adapter, 0), R.id.address_load_item_short));
		open(LoadAddressActivity.class, city(LoadAddressActivity.class));
		View row = row(LoadAddressActivity.adapter, 0);
		assertEquals("南山仓", text(row, R.id.address_load_item_short));
		assertEquals(View.VISIBLE, row.findViewById(R.id.address_load_item_select).getVisibility());

		open(GoodsAddressActivity.class, city(GoodsAddressActivity.class));
		open(GoodsAddressActivity.class, ofGoods);
		assertEquals("京店", text(row(GoodsAddressActivity.adapter, 0), R.id.address_item_tv_short));
		open(GoodsAddressActivity.class, city(GoodsAddressActivity.class));
		row = row(GoodsAddressActivity.adapter, 0);
		assertEquals("南山店", text(row, R.id.address_item_tv_short));
		assertEquals(View.VISIBLE, row.findViewById(R.id.address_item_cb_select).getVisibility());
	}
}
