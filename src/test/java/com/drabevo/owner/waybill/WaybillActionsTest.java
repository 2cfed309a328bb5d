package com.drabevo.owner.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.drabevo.owner.main.R;
import com.drabevo.owner.now.wallet.CashiersActivity;
import com.drabevo.owner.user.schedulingmen.SchedulingmenListActivity;
import com.google.gson.JsonObject;

import apiserver.ProfileApi;
import apiserver.WaybillApi;

/**
 * Tests the action buttons on waybill list rows: cancel, pay, ship and sign. Each test seeds
 * orders at a given status in the store and taps a row's button. It answers any dialog, then
 * checks the toast, the next intent and the order's fields in the store. Rows are listed newest
 * first, which is why the row indexes are reversed from the order of seeding.
 */
public class WaybillActionsTest extends WaybillScreens {

	/**
	 * Opens the waybill list on the tab chosen by the "id" extra.
	 */
	private WayBillActivity list(int id) {
		return open(WayBillActivity.class, new Intent().putExtra("id", id));
	}

	@Test
	public void cancelAnUnpaidWaybillFreesItsGoods() {
		JsonObject goods = ProfileApi.addGoods(server.store, owner);
		JsonObject order = chooseCarrier(goods);
		WayBillActivity a = list(2);
		// The first button on an unpaid row asks to confirm the cancel. Answering yes removes the
		// order from the store and from the list, and puts the goods back to status 0.
		row(a.obligationFragment.listview, 0).findViewById(R.id.waybill_item_btn_first).performClick();
		assertEquals("取消运单超过3次会对您的信誉\n\n产生影响。确认要取消？", dialogText(R.id.tv_titli_layout_mydialog));
		answer("是");

		assertEquals("运单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rowCount(a.obligationFragment.listview));
		assertTrue(!server.store.list("orders").contains(order));
		assertEquals(0, goods.get("GoodsStatus").getAsInt());
		assertEquals("正在找车", goods.get("GoodsStatusName").getAsString());
	}

	@Test
	public void payGoesToTheCashierOrFirstToTheContactChoice() {
		// The later noContact order becomes row 0, and scheduled becomes row 1.
		JsonObject scheduled = WaybillApi.addOrder(server.store, owner, 5);
		scheduled.addProperty("IsScheduler", 1);
		JsonObject noContact = WaybillApi.addOrder(server.store, owner, 5);
		WayBillActivity a = list(2);

		// An order with IsScheduler 1 goes straight to the cashier with PayType 2. Its amount,
		// 1308.00, is freight 1200.00 + deposit 36.0 + service fee 72.00, as the introduce text
		// spells out.
		row(a.obligationFragment.listview, 1).findViewById(R.id.waybill_item_btn_second).performClick();
		Intent pay = next(a);
		assertEquals(CashiersActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(scheduled.get("OrderNo").getAsString(), pay.getStringExtra("OrderNo"));
		assertEquals("1308.00", pay.getStringExtra("Amount"));
		assertEquals("包括1200.00元(承运运费)+36.0元(平台保证金)+72.00元(平台服务费)", pay.getStringExtra("introduce"));
		assertEquals(2, pay.getIntExtra("PayType", 0));

		// An order without the flag first asks whether others should contact the carrier. Agreeing
		// opens the scheduler list for that order with isSkip 2.
		row(a.obligationFragment.listview, 0).findViewById(R.id.waybill_item_btn_second).performClick();
		assertEquals("后续调度是否需要其他人与车主联系？", dialogText(R.id.tv_info_layout_mydialog));
		answer("好的！");
		Intent contact = next(a);
		assertEquals(SchedulingmenListActivity.class.getName(), contact.getComponent().getClassName());
		assertEquals(noContact.get("OrderId").getAsInt(), contact.getIntExtra("OrderId", 0));
		assertEquals(2, contact.getIntExtra("isSkip", 0));
	}

	@Test
	public void shipAndSignMoveTheOrderOn() {
		JsonObject toShip = WaybillApi.addOrder(server.store, owner, 15);
		JsonObject toSign = WaybillApi.addOrder(server.store, owner, 25);
		// On the all tab the status-25 order, added last, is row 0, and the status-15 order is row
		// 1.
		MyWayBillActivity a = open(MyWayBillActivity.class);

		// Shipping moves status 15 to 20 and relabels the row as in transit. Signing asks for
		// confirmation, then moves 25 to 30 and shows the row as complete.
		row(a.allFragment.listview, 1).findViewById(R.id.waybill_item_btn_second).performClick();
		settle();
		assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
		assertEquals(20, toShip.get("OrderStatus").getAsInt());
		assertEquals("运输中", text(row(a.allFragment.listview, 1), R.id.waybill_item_pay_status));

		row(a.allFragment.listview, 0).findViewById(R.id.waybill_item_btn_second).performClick();
		assertEquals("确认收货？", dialogText(R.id.tv_titli_layout_mydialog));
		answer("签收");
		assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
		assertEquals(30, toSign.get("OrderStatus").getAsInt());
		assertEquals("已完成", text(row(a.allFragment.listview, 0), R.id.waybill_item_pay_status));
	}

	@Test
	public void anOrderUnderReviewCannotBeSigned() {
		JsonObject toSign = WaybillApi.addOrder(server.store, owner, 25);
		// With IsVerify false, signing from tab 4 shows only a wait-for-review notice, and the
		// status stays 25.
		toSign.addProperty("IsVerify", false);
		WayBillActivity a = list(4);
		row(a.forgoodsFragment.listview, 0).findViewById(R.id.waybill_item_btn_second).performClick();
		assertEquals("平台客服正在审核运单，请耐心等待或主动联系客服处理，感谢您的合作！", dialogText(R.id.tv_info_layout_mydialog));
		answer("确定");
		assertEquals(25, toSign.get("OrderStatus").getAsInt());
	}
}
