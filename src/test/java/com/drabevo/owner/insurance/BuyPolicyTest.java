/*
 * Drives the insurance screens under Robolectric against the in-process test server, checking both
 * what the screens show and what the server's store holds afterwards. Each test logs in and loads
 * regions, opens a screen, acts through its views, then follows started intents with next and
 * feeds results back with receiveResult to carry the flow on. The fill helper enters a whole
 * policy form through the same widgets a user would. It is used on both the buy form and the
 * template form, so the two share their field ids. settle runs pending work after actions that
 * reach the server, before the store is read.
 */
package com.drabevo.owner.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.drabevo.owner.main.R;
import com.drabevo.owner.now.insurance.AddPolicyActivity;
import com.drabevo.owner.now.insurance.InsuranceStoreActivity;
import com.drabevo.owner.now.insurance.InsuranceTemplateActivity;
import com.drabevo.owner.now.insurance.InsurePolicyActivity;
import com.drabevo.owner.now.insurance.MyInsuranceActivity;
import com.drabevo.owner.now.wallet.CashiersActivity;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.activity.CarNumberInputKeyboard;
import com.drabevo.owner.tool.activity.LoadWebViewActivity;
import com.google.gson.JsonObject;

import apiserver.User;

/** Insurance store, buying a policy (to the cashier) and policy templates. */
public class BuyPolicyTest extends AppTest {
	/**
	 * Identity number that fill types into the form; no test reads it back.
	 */
	static final String ID_CARD = "11010519491231002X";
	private User user;

	@Before
	public void logIn() {
		// Session for the whole class; its Id also becomes the CustomerId of templates put
		// straight into the store.
		user = loginAs("13800138000", "e14fcd72fc01736928c70c08a0328de5", 9);
		// The area picker used by fill finds its province and city cells by name, so the regions
		// must be loaded first.
		loadRegions();
	}

	@Test
	public void storeOpensBuyingAndMyPolicies() {
		InsuranceStoreActivity store = Robolectric.buildActivity(InsuranceStoreActivity.class).setup().get();
		assertEquals("保险商店", text(store, R.id.title_tv_title));
		// The title's edit control leads to the list of the user's own policies.
		store.findViewById(R.id.title_tv_edit).performClick();
		assertEquals(MyInsuranceActivity.class.getName(), next(store).getComponent().getClassName());
		store.findViewById(R.id.owner_now_insurance_store_banner).performClick();
		Intent web = next(store);
		// The banner opens a web page, and the intent's "web" extra must be 6; that same intent
		// then starts the page.
		assertEquals(6, web.getIntExtra("web", 0));
		LoadWebViewActivity page = Robolectric.buildActivity(LoadWebViewActivity.class, web).setup().get();
		assertEquals("保险详情", text(page, R.id.title_tv_title));
		// The page's buy-now button leads on to the buy form.
		page.findViewById(R.id.effect_immediate_insurance_fb).performClick();
		assertEquals(InsurePolicyActivity.class.getName(), next(page).getComponent().getClassName());
	}

	@Test
	public void buyPolicyShowsThePremiumAndGoesToTheCashier() {
		InsurePolicyActivity buy = open(InsurePolicyActivity.class);
		fill(buy);
		// The rate is already set once fill has chosen the goods types, before any worth is typed.
		assertEquals("0.035%", text(buy, R.id.insure_policy_et_rate));
		type(buy, R.id.insure_policy_et_worth, "10000");
		// Worked: 10000 × 0.035% = 3.50, yet the total must read 5.00, so a small worth is charged
		// more than the rate alone gives.
		assertEquals("¥5.00", text(buy, R.id.insure_policy_tv_total));
		type(buy, R.id.insure_policy_et_worth, "50000");
		// Worked: 50000 × 0.035% = 17.50, which the total shows as is.
		assertEquals("¥17.50", text(buy, R.id.insure_policy_tv_total));
		((CheckBox) buy.findViewById(R.id.insure_policy_cb_agree)).setChecked(true);
		buy.findViewById(R.id.insure_policy_btn_sure).performClick();
		// The submit request is answered only when settle runs, so the store is read after it.
		settle();

		JsonObject policy = server.store.list("insurances").get(0);
		assertEquals("17.50", policy.get("Premium").getAsString());
		// Origin holds the region code of the area chosen in fill, not its name.
		assertEquals("440300", policy.get("Origin").getAsString());
		assertEquals("粤B12345", policy.get("CarNo").getAsString());
		// The policy is stored unpaid until the cashier reports back.
		assertEquals(0, policy.get("PayStatus").getAsInt());
		Intent pay = next(buy);
		assertEquals(CashiersActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(4, pay.getIntExtra("PayType", 0));
		// The amount reaches the cashier as "17.5", without the trailing zero the stored premium
		// keeps.
		assertEquals("17.5", pay.getStringExtra("Amount"));
		// The cashier pays against the policy's InsuranceNo.
		assertEquals(policy.get("InsuranceNo").getAsString(), pay.getStringExtra("OrderNo"));
		// A successful payment result is what sends the buyer on to their policies and closes the
		// buy form.
		shadowOf(buy).receiveResult(pay, Activity.RESULT_OK, new Intent());
		assertEquals(MyInsuranceActivity.class.getName(), next(buy).getComponent().getClassName());
		assertTrue(buy.isFinishing());
	}

	@Test
	public void buyRefusesAnUnagreedOrIncompleteForm() {
		InsurePolicyActivity buy = open(InsurePolicyActivity.class);
		buy.findViewById(R.id.insure_policy_btn_sure).performClick();
		// With nothing filled in, the agreement check is the first to refuse.
		assertEquals("请先阅读并同意示例平台保险告知与声明和保险条款", ShadowToast.getTextOfLatestToast());
		((CheckBox) buy.findViewById(R.id.insure_policy_cb_agree)).setChecked(true);
		buy.findViewById(R.id.insure_policy_btn_sure).performClick();
		// Once agreed, the empty personal and goods fields are reported.
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
		fill(buy);
		buy.findViewById(R.id.insure_policy_btn_sure).performClick();
		// After fill, only the worth is missing, and it gets its own message; the three messages
		// pin the order in which the checks run.
		assertEquals("请填写完整保险信息", ShadowToast.getTextOfLatestToast());
		settle();
		// None of the refused submits created a policy.
		assertTrue(server.store.list("insurances").isEmpty());
	}

	@Test
	public void aClearedWorthOrQuantityIsNotSubmitted() {
		InsurePolicyActivity buy = open(InsurePolicyActivity.class);
		fill(buy);
		((CheckBox) buy.findViewById(R.id.insure_policy_cb_agree)).setChecked(true);
		type(buy, R.id.insure_policy_et_worth, "50000");
		// The worth is typed and then cleared, so the form has held a worth and a premium; the
		// submit must still be refused.
		type(buy, R.id.insure_policy_et_worth, "");
		buy.findViewById(R.id.insure_policy_btn_sure).performClick();
		assertEquals("请填写完整保险信息", ShadowToast.getTextOfLatestToast());
		type(buy, R.id.insure_policy_et_worth, "50000");
		type(buy, R.id.policy_add_et_goods_count, "");
		buy.findViewById(R.id.insure_policy_btn_sure).performClick();
		// With the worth back and the quantity cleared, the refusal is the general one, so
		// quantity is checked with the personal and goods fields, not with the worth.
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
		settle();
		// settle lets any request from the two submits run; the store must stay empty.
		assertTrue(server.store.list("insurances").isEmpty());
	}

	@Test
	public void savedTemplateFillsTheForm() {
		InsuranceTemplateActivity templates = open(InsuranceTemplateActivity.class);
		// With no saved templates, the empty label shows.
		assertEquals(View.VISIBLE, templates.findViewById(R.id.owner_insurance_templet_label).getVisibility());
		templates.findViewById(R.id.owner_insurance_templet_add).performClick();
		Intent addIntent = next(templates);
		// The add screen is built from the intent the list started, so it gets whatever extras the
		// list passes.
		AddPolicyActivity add = open(AddPolicyActivity.class, addIntent);
		fill(add);
		add.findViewById(R.id.add_policy_btn_sure).performClick();
		settle();
		// The add screen closes only after the save request has been answered.
		assertTrue(add.isFinishing());
		JsonObject saved = server.store.list("insuranceTemplates").get(0);
		assertEquals("张三", saved.get("Guarantor").getAsString());
		// fill never sets a transport mode, so the saved road value comes from the form itself.
		assertEquals("公路", saved.get("Transport_Mode").getAsString());
		// Handing the list an OK result makes it reload, so it holds the new template when it is
		// used to pick later.
		shadowOf(templates).receiveResult(addIntent, Activity.RESULT_OK, null);
		settle();

		InsurePolicyActivity buy = open(InsurePolicyActivity.class);
		buy.findViewById(R.id.title_ll_crl).performClick();
		// The title control opens a popup, and its change option starts the template picker.
		popup().findViewById(R.id.wallet_card_pop_tv_change).performClick();
		Intent pickIntent = next(buy);
		assertEquals(InsuranceTemplateActivity.class.getName(), pickIntent.getComponent().getClassName());
		// The pick is made in the list screen built earlier, not in one started from pickIntent;
		// that screen already shows the saved template.
		ListView list = (ListView) templates.findViewById(R.id.owner_insurance_templet_listview);
		assertEquals("张三", text(list.getAdapter().getView(0, null, list), R.id.insurance_templet_item_name));
		list.performItemClick(null, 0, 0);
		// Clicking the row sets the list's result intent, which is handed to the buy form as the
		// picker's reply.
		shadowOf(buy).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
		settle();
		assertEquals("张三", text(buy, R.id.policy_add_et_name));
		assertEquals("普通货物", text(buy, R.id.policy_add_et_goods_type));
		// The start area reads as the province name followed by the city name.
		assertEquals("广东省深圳市", text(buy, R.id.policy_add_tv_start));
		// The template's goods type sets the rate just as a hand-picked type does.
		assertEquals("0.035%", text(buy, R.id.insure_policy_et_rate));
	}

	@Test
	public void deletingATemplateReloadsTheList() {
		// Both templates go straight into the store under this user's CustomerId, the second with
		// the higher id.
		for (String name : new String[]{"张三", "李四"}) {
			JsonObject t = new JsonObject();
			t.addProperty("InsuranceId", server.store.nextId());
			t.addProperty("Guarantor", name);
			t.addProperty("CustomerId", Integer.parseInt(user.Id));
			server.store.list("insuranceTemplates").add(t);
		}
		InsuranceTemplateActivity templates = open(InsuranceTemplateActivity.class);
		ListView list = (ListView) templates.findViewById(R.id.owner_insurance_templet_listview);
		View row = list.getAdapter().getView(0, null, list);
		// The template added last heads the list.
		assertEquals("李四", text(row, R.id.insurance_templet_item_name));
		viewWithText(row, "删除").performClick();
		settle();
		// Deleting through the row's button shows the success toast once settled.
		assertEquals("模板删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.store.list("insuranceTemplates").size());
		// The adapter count dropping to 1 shows that the list reloaded, not only that the store
		// changed.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("张三", text(list.getAdapter().getView(0, null, list), R.id.insurance_templet_item_name));
	}

	/** Fills the policy form as a user does: typing, the goods type dropdowns, the plate keyboard and the area picker. */
	private void fill(Activity a) {
		type(a, R.id.policy_add_et_name, "张三");
		type(a, R.id.policy_add_et_id, ID_CARD);
		type(a, R.id.policy_add_et_phone, "13912345678");
		type(a, R.id.policy_add_et_goods_name, "纸箱");
		type(a, R.id.policy_add_et_goods_count, "20");
		// Each dropdown field opens a popup list that pick searches by row text; the subtype is
		// chosen after the type.
		a.findViewById(R.id.policy_add_et_goods_type).performClick();
		pick("普通货物");
		a.findViewById(R.id.policy_add_et_goods_stype).performClick();
		pick("箱装");
		a.findViewById(R.id.policy_add_et_car_number).performClick();
		// The plate is not typed: the field starts the plate keyboard screen, whose reply carries
		// the plate in the carNumber extra.
		Intent keyboard = next(a);
		assertEquals(CarNumberInputKeyboard.class.getName(), keyboard.getComponent().getClassName());
		shadowOf(a).receiveResult(keyboard, Activity.RESULT_OK, new Intent().putExtra("carNumber", "粤B12345"));
		// Start and end use the same area popup, and each is set to the same province and city.
		for (int field : new int[]{R.id.policy_add_tv_start, R.id.policy_add_tv_end}) {
			a.findViewById(field).performClick();
			View area = popup();
			// Tapped in the order a user would: province, then city, then the confirm button.
			tapAreaCell(area, "广东省");
			tapAreaCell(area, "深圳市");
			area.findViewById(R.id.select_Area_sure).performClick();
		}
	}

	/** Picks the goods type of that name in the open dropdown. */
	private static void pick(String name) {
		// The dropdown the caller just opened is the current popup.
		ListView list = (ListView) popup().findViewById(R.id.popupwindow_listview_lv);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (viewWithText(list.getAdapter().getView(i, null, list), name) != null) {
				// Position i is passed as both the position and the row id.
				list.performItemClick(null, i, i);
				return;
			}
		}
		// Reached only when no row of the dropdown shows the name.
		throw new AssertionError("no goods type " + name);
	}

}
