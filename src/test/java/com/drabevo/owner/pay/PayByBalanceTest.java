/*
 * Pays a waybill from the stored balance. owner() seeds a balance and the MD5 of the pay password
 * on the logged-in user, the cashier's balance row opens the password screen, and typePin types on
 * its keypad. A correct pin with enough balance deducts the amount and marks the order paid before
 * the cashier receives the screen's result. The refusal test opens the password screen directly
 * and checks that each refusal leaves the balance and the order untouched.
 */
package com.drabevo.owner.pay;

import static com.drabevo.owner.pay.CashierTest.cashier;
import static com.drabevo.owner.pay.CashierTest.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import com.drabevo.owner.main.R;
import com.drabevo.owner.now.wallet.CashiersActivity;
import com.drabevo.owner.now.wallet.PayResultActivity;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.activity.PaymentPassActivity;
import com.drabevo.owner.utils.Md5;
import com.google.gson.JsonObject;

import apiserver.User;
import apiserver.WaybillApi;

/** A waybill paid from the balance with the 6-digit pay password. */
public class PayByBalanceTest extends AppTest {
	/**
	 * Written by the initIsPay listener; it is a one-element array because a lambda cannot assign
	 * a local.
	 */
	boolean[] heard = new boolean[1];

	User owner(double balance) {
		User u = loginAs("13800000001", "pw", 9);
		u.extra.addProperty("Balance", balance);
		// The server keeps only the hash, so 246810 is the pin that matches.
		u.extra.addProperty("PayPassword", Md5.getMD5("246810"));
		return u;
	}

	/** The pay-password screen the cashier opened, with pin typed on its keypad. */
	static Activity typePin(Intent pass, String pin) {
		Activity screen = open(PaymentPassActivity.class, pass);
		typeOnKeypad(pin);
		return screen;
	}

	@Test
	public void waybillPaidFromBalance() {
		User u = owner(2000);
		JsonObject order = WaybillApi.addOrder(server.store, u, 5);
		new CashiersActivity().initIsPay(ok -> heard[0] = ok);
		Activity cashier = cashier(order.get("OrderNo").getAsString(), "1308.00", order.get("OrderId").getAsInt(), 2);
		Intent pass = choose(cashier, "余额支付");
		assertEquals(PaymentPassActivity.class.getName(), pass.getComponent().getClassName());

		Activity screen = typePin(pass, "246810");
		assertEquals("￥1308.00", text(screen, R.id.paymentpass_money));
		// 2000 - 1308 = 692; the deduction has already happened when typing ends, before the
		// cashier sees any result.
		assertEquals(692, u.extra.get("Balance").getAsDouble(), 0);
		assertEquals(10, order.get("OrderStatus").getAsInt());
		// The result is passed back by hand, and only then is heard[0] set.
		shadowOf(cashier).receiveResult(pass, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertTrue(heard[0]);
		Intent shown = next(cashier);
		Activity result = Robolectric.buildActivity(PayResultActivity.class, shown).setup().get();
		assertEquals("支付成功", text(result, R.id.pay_result_tv_result));
	}

	@Test
	public void wrongPasswordAndSmallBalanceAreRefused() {
		User u = owner(1000);
		JsonObject order = WaybillApi.addOrder(server.store, u, 5);
		// Built with the extras the password screen reads, so no cashier is needed.
		Intent pass = new Intent(RuntimeEnvironment.getApplication(), PaymentPassActivity.class)
				.putExtra("Amount", "1308.00").putExtra("OrderNo", order.get("OrderNo").getAsString())
				.putExtra("PaymentId", 3).putExtra("OrderId", order.get("OrderId").getAsInt());

		// A wrong pin gives a toast and no result intent.
		Activity screen = typePin(pass, "123456");
		assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getResultIntent());

		// 1000 is below 1308, so the right pin is refused and nothing changes.
		typePin(pass, "246810");
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, u.extra.get("Balance").getAsDouble(), 0);
		assertEquals(5, order.get("OrderStatus").getAsInt());

		// With this endpoint failing, the screen must hide its spinner once the failed reply
		// arrives.
		server.failing.add("/Payment/BalancePay");
		assertFalse(spinning(typePin(pass, "246810")));
	}

}
