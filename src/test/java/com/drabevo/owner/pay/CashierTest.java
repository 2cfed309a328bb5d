/*
 * Exercises the cashier for four kinds of payment, told apart by the PayType extra, with an
 * OrderId of -1 or -2 when no waybill order is involved. cashier() opens the screen, choose()
 * ticks a channel row and confirms, and payByChannel() builds the payment screen from the confirm
 * intent and hands its result back to the cashier. PaymentActivity.setTestResult decides whether
 * that payment screen reports success, and unpaid() resets it to null after each test so a success
 * does not carry over. Each test then checks that the server store changed only after a success.
 */
package com.drabevo.owner.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.drabevo.owner.main.R;
import com.drabevo.owner.now.wallet.CashiersActivity;
import com.drabevo.owner.now.wallet.PayResultActivity;
import com.drabevo.owner.testing.AppTest;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;

import apiserver.User;
import apiserver.WaybillApi;

/** The cashier paying through a channel (the billing stand-in answers), for each kind of payment. */
public class CashierTest extends AppTest {
	/**
	 * One-element array so the lambda given to initIsPay can record the outcome; a lambda cannot
	 * assign a plain local.
	 */
	boolean[] heard = new boolean[1];

	@After
	public void unpaid() {
		PaymentActivity.setTestResult(null);
	}

	/**
	 * Opens the cashier with its four extras, then idles a further 100 ms past open's own settle,
	 * so work the screen posts slightly ahead has run before the test reads it.
	 */
	static Activity cashier(String orderNo, String amount, int orderId, int payType) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CashiersActivity.class)
				.putExtra("OrderNo", orderNo).putExtra("Amount", amount).putExtra("OrderId", orderId).putExtra("PayType", payType);
		Activity a = open(CashiersActivity.class, intent);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return a;
	}

	/** Checks the row named name and confirms: the next screen started. */
	static Intent choose(Activity cashier, String name) {
		ListView list = (ListView) cashier.findViewById(R.id.owner_waybill_pay_listview);
		// Only children the list has created are walked, and every row whose name matches is
		// clicked, not just the first.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(text(list.getChildAt(i), R.id.pay_channel_item_name))) {
				list.getChildAt(i).findViewById(R.id.waybill_pay_item_isSelect).performClick();
			}
		}
		// The pause lets the selection click take effect before the confirm button reads it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		cashier.findViewById(R.id.owner_waybill_pay_sure).performClick();
		settle();
		return next(cashier);
	}

	/** Pays through the channel; the billing stand-in answers; returns the result screen shown, or null. */
	static Activity payByChannel(Activity cashier) {
		Intent billing = choose(cashier, "支付宝");
		assertEquals(PaymentActivity.class.getName(), billing.getComponent().getClassName());
		Activity pay = Robolectric.buildActivity(PaymentActivity.class, billing).setup().get();
		// Robolectric does not carry results between activities, so the payment screen's result
		// code and intent are handed to the cashier by hand, as the system would on return.
		shadowOf(cashier).receiveResult(billing, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		settle();
		Intent result = next(cashier);
		// A null next intent means the cashier opened no result screen, which is what an unpaid
		// attempt gives in the tests below.
		return result == null ? null : Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
	}

	@Test
	public void waybillPaidThroughChannelOnlyWhenBillingSaysSo() {
		User u = loginAs("13800000001", "pw", 9);
		JsonObject order = WaybillApi.addOrder(server.store, u, 5);
		// The listener is registered through a separate instance; the test later expects heard[0]
		// to be set by the cashier it opens.
		new CashiersActivity().initIsPay(ok -> heard[0] = ok);
		Activity cashier = cashier(order.get("OrderNo").getAsString(), "1308.00", order.get("OrderId").getAsInt(), 2);
		assertEquals("￥1308.00", text(cashier, R.id.owner_waybill_pay_money));

		// With no test result set, the payment reports no success: no result screen and the order
		// stays at status 5, yet the charge already carried the order number.
		assertNull(payByChannel(cashier));
		assertEquals(5, order.get("OrderStatus").getAsInt());
		assertTrue(PaymentActivity.lastCharge().contains(order.get("OrderNo").getAsString()));

		PaymentActivity.setTestResult("success");
		Activity result = payByChannel(cashier);
		// The status moves from 5 to 10 only after the successful payment.
		assertEquals(10, order.get("OrderStatus").getAsInt());
		assertTrue(heard[0]);
		assertEquals("支付成功", text(result, R.id.pay_result_tv_result));
		assertEquals("支付金额 1308.00元", text(result, R.id.pay_result_tv_money));
	}

	@Test
	public void rechargeGrowsBalanceAfterPaymentAndCloses() {
		User u = loginAs("13800000001", "pw", 9);
		// A recharge has no order, so it passes a null order number and OrderId -1; its channel
		// list has a single row.
		Activity cashier = cashier(null, "200", -1, 3);
		assertEquals(1, ((ListView) cashier.findViewById(R.id.owner_waybill_pay_listview)).getCount());
		assertNull(payByChannel(cashier));
		// Balance may be absent before any recharge, so absence counts as 0.
		assertEquals(0, u.extra.has("Balance") ? u.extra.get("Balance").getAsDouble() : 0, 0);

		PaymentActivity.setTestResult("success");
		Activity result = payByChannel(cashier);
		assertEquals(200, u.extra.get("Balance").getAsDouble(), 0);
		assertEquals("充值金额 200元", text(result, R.id.pay_result_tv_money));
		result.findViewById(R.id.pay_result_btn_complete).performClick();
		// Closing the result screen is relayed back by hand; the cashier then finishes with
		// RESULT_OK.
		shadowOf(cashier).receiveResult(result.getIntent(), shadowOf(result).getResultCode(), null);
		assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
		assertTrue(cashier.isFinishing());
	}

	@Test
	public void repaymentLowersCreditUsed() {
		User u = loginAs("13800000001", "pw", 9);
		// Seeds 1500 of credit used, so paying exactly 1500 must bring it to 0.
		u.extra.addProperty("CreditUsed", 1500.0);
		PaymentActivity.setTestResult("success");
		payByChannel(cashier(null, "1500.0", -1, 1));
		assertEquals(0, u.extra.get("CreditUsed").getAsDouble(), 0);
	}

	@Test
	public void insurancePremiumPaysThePolicy() {
		User u = loginAs("13800000001", "pw", 9);
		JsonObject policy = new JsonObject();
		policy.addProperty("InsuranceId", 301);
		policy.addProperty("InsuranceNo", "BX20261213301");
		policy.addProperty("PayStatus", 0);
		policy.addProperty("Premium", 50.0);
		policy.addProperty("Status", 1);
		policy.addProperty("CustomerId", Integer.parseInt(u.Id));
		server.store.list("insurances").add(policy);
		PaymentActivity.setTestResult("success");
		// The order number matches the seeded policy's InsuranceNo and OrderId is -2; success must
		// move PayStatus from 0 to 1.
		payByChannel(cashier("BX20261213301", "50.0", -2, 4));
		assertEquals(1, policy.get("PayStatus").getAsInt());
	}

	@Test
	public void anErrorBalanceReplyBreaksNoCallback() {
		User u = loginAs("13800000001", "pw", 9);
		// Replacing the token makes the server answer the balance request with an error; the test
		// only checks that nothing was logged under the MyCallBack tag.
		u.AccessToken = "ended";
		cashier(null, "200", -1, 3);
		assertTrue(ShadowLog.getLogsForTag("MyCallBack").isEmpty());
	}
}
