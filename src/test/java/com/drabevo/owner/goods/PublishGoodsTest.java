/*
 * Drives AddGoodsActivity as a user would, from the city popups and address pickers through
 * quantity, freight and attributes, then checks the goods record the server stores. Child screens
 * are started for a result, but not all of them run: opened() starts the one the form asked for,
 * and answer() feeds a result back to the form and consumes the pending request, so each tap that
 * opens a screen needs exactly one answer. fillIn() produces a complete form that the tests then
 * submit, break or change. The last test opens the freight screen on its own to edit an existing
 * goods.
 */
package com.drabevo.owner.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabevo.owner.config.ConfigFile;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.goods.address.GoodsAddressActivity;
import com.drabevo.owner.goods.list.AddGoodsActivity;
import com.drabevo.owner.goods.list.GoodsFreightActivityNew;
import com.drabevo.owner.goods.loadaddress.LoadAddressActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.activity.SelectGoodsAttribute;
import com.google.gson.JsonObject;

import apiserver.ProfileApi;
import apiserver.User;

/** Publishing goods (AddGoodsActivity and its freight screen) and changing a goods' freight. */
public class PublishGoodsTest extends AppTest {
	/**
	 * Set before each test; form is the AddGoodsActivity that every helper below reads and taps.
	 */
	private User user;
	private AddGoodsActivity form;

	@Before
	public void fresh() {
		user = loginAs("13800138000", "pw", 9);
		// A bare activity serves only as the Context for ConfigFile.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// as MainActivity loads them at start
		loadRegions();
		new ConfigFile(host);
		// Static fields keep their values from one test to the next in the same JVM, so these are
		// cleared before the form is built; settle() first runs whatever requests are pending.
		DataConstant.InvoiceTypes = null;
		settle();
		LoadAddressActivity.adapter = null;
		LoadAddressActivity.cityId = null;
		GoodsAddressActivity.adapter = null;
		GoodsAddressActivity.CityId = null;
		form = Robolectric.buildActivity(AddGoodsActivity.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private void tap(int id) {
		form.findViewById(id).performClick();
	}

	/** Taps the cell of an option grid that shows text. */
	private static void pick(AdapterView<?> grid, String text) {
		// Settling first lets pending work fill the grid. Each cell is then built fresh from the
		// adapter, matched on its option text and clicked with its position as id; a missing
		// option fails the test instead of clicking nothing.
		settle();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (text.equals(text(cell, R.id.select_item_tv_option))) {
				grid.performItemClick(cell, i, i);
				return;
			}
		}
		throw new AssertionError("no cell " + text);
	}

	private static void city(String province, String city) {
		// Each tap looks up the showing popup anew.
		tapAreaCell(popup(), province);
		tapAreaCell(popup(), city);
		popup().findViewById(R.id.select_Area_sure).performClick();
	}

	/** The screen the form opened, started with its intent; returns it after settling. */
	private <T extends Activity> T opened(Class<T> screen) {
		// peek leaves the request pending, so answer() can take it later and return the result to
		// the right request.
		Intent intent = shadowOf(form).peekNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent);
	}

	/** Hands the result of the screen the form opened last back to the form. */
	private void answer(Activity child) {
		// Uses whatever result the child set, which its confirm button must have done.
		answer(shadowOf(child).getResultIntent());
	}

	private void answer(Intent result) {
		// getNext consumes the pending request; its intent lets receiveResult find the request
		// code the form used, and the result code is always RESULT_OK.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
	}

	/**
	 * true picks the second radio option, which the form shows as heavy goods in tons, and false
	 * the first; the value goes straight into the input before confirming.
	 */
	private void quantity(boolean weight, String value) {
		tap(R.id.goods_add_rl_type);
		View type = popup();
		type.findViewById(weight ? R.id.select_type_rb_second : R.id.select_type_rb_first).performClick();
		((TextView) type.findViewById(R.id.select_et_input)).setText(value);
		type.findViewById(R.id.goods_add_btn_sure).performClick();
	}

	private void attribute(int row, String cell) {
		tap(row);
		// Each attribute row opens its own selection sheet, whose chosen cell is returned to the
		// form.
		SelectGoodsAttribute sheet = opened(SelectGoodsAttribute.class);
		pick((AdapterView<?>) sheet.findViewById(R.id.select_gv_options), cell);
		answer(sheet);
	}

	/** Fills in every field the way a user does, down to a 1000 元 freight with a 6% invoice. */
	private void fillIn() throws Exception {
		// Three saved addresses for the user, two of kind 1 and one of kind 2, for the two pickers
		// to list.
		address(user, 1, "440305", "1号", "南山仓");
		address(user, 1, "440304", "1号", "福田仓");
		address(user, 2, "310101", "1号", "黄浦店");
		tap(R.id.goods_add_tv_start);
		city("广东省", "深圳市");
		assertEquals("广东省 深圳市", text(R.id.goods_add_tv_start));
		tap(R.id.goods_add_rl_start_details);
		LoadAddressActivity loads = opened(LoadAddressActivity.class);
		// The picker's adapter is a static field, so its first row is reached without the picker's
		// ListView.
		LoadAddressActivity.adapter.getView(0, null, null).findViewById(R.id.address_load_item_select).performClick();
		loads.findViewById(R.id.goods_load_address_btn_sure).performClick();
		answer(loads);
		// Once a point is chosen, the details row hides and the chosen list holds that one point.
		assertEquals(View.GONE, form.findViewById(R.id.goods_add_rl_start_details).getVisibility());
		assertEquals(1, ((AdapterView<?>) form.findViewById(R.id.goods_add_lv_starts)).getCount());

		tap(R.id.goods_add_tv_end);
		city("上海市", "上海市");
		tap(R.id.goods_add_rl_end_details);
		GoodsAddressActivity unloads = opened(GoodsAddressActivity.class);
		GoodsAddressActivity.adapter.getView(0, null, null).findViewById(R.id.address_item_cb_select).performClick();
		unloads.findViewById(R.id.goods_address_btn_sure).performClick();
		answer(unloads);

		tap(R.id.goods_add_rl_time); // the calendar, then the hour (PickersTest drives them)
		// The time screens are not run; the form gets their result extras directly.
		answer(new Intent().putExtra("date", "2026.12.20").putExtra("hour", "14"));
		assertEquals("2026.12.20 14时", text(R.id.goods_add_tv_time));

		tap(R.id.goods_add_rl_name);
		pick((AdapterView<?>) popup().findViewById(R.id.select_goods_name_gv_options), "建材");
		// Heavy goods of 12.5, which the freight screen shows back in tons.
		quantity(true, "12.5");
		assertEquals("重货12.5吨", text(R.id.goods_add_tv_type));

		tap(R.id.goods_add_rl_freight);
		GoodsFreightActivityNew freight = opened(GoodsFreightActivityNew.class);
		assertEquals("12.5吨", text(freight, R.id.goods_freight_tv_goods));
		type(freight, R.id.goods_freight_et_amount, "1000");
		freight.findViewById(2).performClick(); // the 6% invoice type
		// Worked numbers: freight 1000, plus a deposit of 50 that fits 5% of the freight, plus a
		// fee of 63 that fits 6% of 1050; 1000 + 50 + 63 = 1113.
		assertEquals("1000.00元(承运运费)+50.00元(平台保证金)+63.00元(平台服务费)=1113.00元",
				text(freight, R.id.goods_freight_tv_detail));
		freight.findViewById(R.id.goods_freight_btn_sure).performClick();
		answer(freight);
		assertEquals("1113.00元", text(R.id.goods_add_tv_freight));
		// The form shows the total, with its parts underneath.
		assertEquals("包含1000.0元(承运运费)+50.00元(平台保证金)+63.00元(平台服务费)", text(R.id.goods_add_tv_profits));

		attribute(R.id.goods_add_rl_cartype, "厢式车");
		// The length is chosen with its unit but stored without it, as publishGoods checks.
		attribute(R.id.goods_add_rl_carlength, "9.6米");
		assertEquals("9.6米", text(R.id.goods_add_tv_carlength));
		// A value of 50000 stays under the 1000000 cap.
		type(form, R.id.goods_add_et_price, "50000");
	}

	@Test
	public void publishGoods() throws Exception {
		fillIn();
		// a chosen loading point reopens the picker for the same city, with its districts for a new point
		((AdapterView<?>) form.findViewById(R.id.goods_add_lv_starts)).performItemClick(null, 0, 0);
		// getNext consumes this request so it is not paired with the photo answer below.
		Intent again = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals("440300", again.getStringExtra("cityId"));
		assertEquals(9, again.getIntExtra("AreaSize", 0));
		tap(R.id.goods_add_ll_show_more);
		assertEquals("隐藏更多", text(R.id.goods_add_tv_more));
		// A real 40 by 30 PNG in the cache dir gives the form a file at the photo path.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		tap(R.id.goods_add_rl_photo); // SelectPicActivity (PicturesTest drives it)
		answer(new Intent().putExtra("photo_path", photo.getPath()));
		tap(R.id.goods_add_rl_controller); // the contacts list (issue 7's screen)
		// The contact must exist in the store, so scheduler() seeds it and supplies its id.
		answer(new Intent().putExtra("id", scheduler()).putExtra("name", "李四"));
		assertEquals("李四", text(R.id.goods_add_tv_controller));
		type(form, R.id.goods_add_et_remark, "轻拿轻放");

		tap(R.id.goods_add_btn_sure);
		settle();
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// The server stores what the form collected: city names only, the 12.5 quantity with its
		// unit, the freight without deposit or fee, deposit 50 and rate 0.06, attributes without
		// units, and one loading and one unloading point.
		JsonObject g = server.store.list("goods").get(0);
		assertEquals(user.Id, g.get("CustomerId").getAsString());
		assertEquals("深圳市", g.get("StartAddress").getAsString());
		assertEquals("上海市", g.get("EndAddress").getAsString());
		assertEquals("2026.12.20 14时", g.get("PublishDate").getAsString());
		assertEquals("建材", g.get("GoodsName").getAsString());
		assertEquals("12.5吨", g.get("UnitValue").getAsString());
		assertEquals("1000.00", g.get("Amount").getAsString());
		assertEquals(50.0, g.get("Profits").getAsDouble(), 0);
		assertEquals(0.06, g.get("InvoiceType").getAsDouble(), 0);
		assertEquals("[{\"Key\":\"车型\",\"AttributeValue\":\"厢式车\"},{\"Key\":\"车长\",\"AttributeValue\":\"9.6\"}]",
				g.get("GoodsCommonAttribute").toString());
		assertEquals("50000", g.get("Worth").getAsString());
		assertEquals(1, g.get("ReceiptCount").getAsInt());
		assertEquals(1, g.get("DischargeCount").getAsInt());
		assertEquals("李四", g.getAsJsonObject("Scheduler").get("UserName").getAsString());
		assertTrue(g.get("GoodsPhoto").getAsString().endsWith(".png"));
		assertEquals("轻拿轻放", g.get("Remark").getAsString());
	}

	/**
	 * Seeds a contact for the form's controller row and returns its Id.
	 */
	private int scheduler() {
		JsonObject c = new JsonObject();
		c.addProperty("Id", server.store.nextId());
		c.addProperty("CustomerId", user.Id);
		c.addProperty("UserName", "李四");
		c.addProperty("Mobile", "13700137000");
		server.store.list("schedulers").add(c);
		return c.get("Id").getAsInt();
	}

	@Test
	public void loggedOutTheServerRefusesThePublish() throws Exception {
		fillIn();
		// The form is complete, so only the missing session makes the server refuse it; the screen
		// stays open and no goods are stored.
		UserInfo.loginBean = null;
		tap(R.id.goods_add_btn_sure);
		settle();
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(spinning(form));
		assertFalse(form.isFinishing());
		assertTrue(server.store.list("goods").isEmpty());
	}

	@Test
	public void incompleteFormsAreRefused() {
		// Without a quantity the freight screen won't open.
		tap(R.id.goods_add_rl_freight);
		assertEquals("请先选择货物类型", ShadowToast.getTextOfLatestToast());
		quantity(false, "");
		assertEquals("货物体积或重量不能为空", ShadowToast.getTextOfLatestToast());
		// Limit 200: 200.5 is refused, and the freight still won't open because no quantity was
		// accepted.
		quantity(false, "200.5");
		assertEquals("货物重量或体积不能大于200", ShadowToast.getTextOfLatestToast());
		tap(R.id.goods_add_rl_freight);
		assertEquals("请先选择货物类型", ShadowToast.getTextOfLatestToast());
		// Submitting with empty fields only shows a toast.
		tap(R.id.goods_add_btn_sure);
		assertEquals("请填写完整货源信息", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// a lone decimal point becomes 0.
		quantity(true, ".");
		// The popup is still showing with the corrected input, and the freight stays blocked.
		assertEquals("0.", text(popup(), R.id.select_et_input));
		tap(R.id.goods_add_rl_freight);
		assertEquals("请先选择货物类型", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void valueCapAndFreightOfAnOldQuantity() throws Exception {
		fillIn();
		// One above the cap is refused; exactly 1000000 then passes that check, since the next
		// refusal is for the missing freight.
		type(form, R.id.goods_add_et_price, "1000001");
		tap(R.id.goods_add_btn_sure);
		assertEquals("货值不能大于1000000，请重新输入！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.goods_add_et_price, "1000000");
		// a new quantity: the freight of the old one is gone from the form and from what it sends
		quantity(true, "20");
		// The freight row is back to its prompt.
		assertEquals("请输入运费金额", text(R.id.goods_add_tv_freight));
		tap(R.id.goods_add_btn_sure);
		settle();
		assertEquals("请填写完整货源信息", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.list("goods").isEmpty());
	}

	@Test
	public void changeTheFreightOfAGoods() {
		JsonObject g = ProfileApi.addGoods(server.store, user);
		// These extras describe an existing goods: its number and id, its 20 ton quantity, its old
		// freight and its invoice type; form serves only as the intent's Context.
		Intent edit = new Intent(form, GoodsFreightActivityNew.class).putExtra("requestCode", 2003)
				.putExtra("num", g.get("GoodsNo").getAsString()).putExtra("Id", g.get("Id").getAsInt())
				.putExtra("weight", "20").putExtra("type", "吨").putExtra("freight", "1030.00")
				.putExtra("InvoiceTypeId", 2).putExtra("InvoiceType", 0.06);
		GoodsFreightActivityNew screen = open(GoodsFreightActivityNew.class, edit);
		assertEquals("原运费1030.00元", text(screen, R.id.goods_freight_tv_old));
		screen.findViewById(R.id.goods_freight_btn_sure).performClick();
		// Confirming with no amount is refused.
		assertEquals("请输入运费金额", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.goods_freight_et_amount, "2000");
		screen.findViewById(1).performClick(); // the 3% invoice type
		screen.findViewById(R.id.goods_freight_btn_sure).performClick();
		settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The server updates this same goods object: amount 2000.00, deposit 100 (5% of 2000, as
		// 50 was of 1000), and invoice type id 1.
		assertEquals("2000.00", g.get("Amount").getAsString());
		assertEquals(100.0, g.get("Profits").getAsDouble(), 0);
		assertEquals(1, g.get("InvoiceTypeId").getAsInt());
	}
}
