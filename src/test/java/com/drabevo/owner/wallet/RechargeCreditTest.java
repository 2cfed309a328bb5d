/*
 * Tests two wallet screens that pass money to the cashier: recharge and credit repayment. Both
 * follow the same steps: put figures on the logged-in user's extra fields, open the screen, tap
 * through, then check the toast or the intent the screen started. The credit screen reads
 * CreditLine and CreditUsed into its progress ring. A repayment started there carries the owed
 * amount through the repayment screen to the cashier.
 */
package com.drabevo.owner.wallet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;

import com.drabevo.owner.main.R;
import com.drabevo.owner.now.wallet.RechargeActivity;
import com.drabevo.owner.now.wallet.RepaymentActivity;
import com.drabevo.owner.now.wallet.RoundProgressBar;
import com.drabevo.owner.now.wallet.WoCreditActivity;

import apiserver.User;

/** Recharge and credit repayment, both handed to the cashier. */
public class RechargeCreditTest extends WalletTest {

	@Test
	public void rechargeHandsTheAmountToTheCashier() {
		user(9, 0, false);
		RechargeActivity recharge = open(RechargeActivity.class);
		recharge.findViewById(R.id.wallet_recharge_btn_sure).performClick();
		// An empty field and a lone "." get the same enter-an-amount toast, so a bare decimal
		// point counts as no amount at all.
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		type(recharge, R.id.wallet_recharge_et_amount, ".");
		recharge.findViewById(R.id.wallet_recharge_btn_sure).performClick();
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		type(recharge, R.id.wallet_recharge_et_amount, "0");
		recharge.findViewById(R.id.wallet_recharge_btn_sure).performClick();
		// "0" parses as a number but is below the 100 minimum.
		assertEquals("充值金额不能少于100元", ShadowToast.getTextOfLatestToast());
		type(recharge, R.id.wallet_recharge_et_amount, "200");
		recharge.findViewById(R.id.wallet_recharge_btn_sure).performClick();
		// 200 passes, and the cashier intent carries the amount exactly as typed, with PayType 3;
		// repayment below uses 1.
		Intent cashier = next(recharge, "CashiersActivity");
		assertEquals("200", cashier.getStringExtra("Amount"));
		assertEquals(3, cashier.getIntExtra("PayType", 0));
	}

	@Test
	public void creditShowsTheLineAndRepaysWhatIsOwed() {
		User u = user(9, 0, false);
		WoCreditActivity credit = open(WoCreditActivity.class);
		// The user has no credit fields, so repayment finds nothing owed and only toasts that the
		// loan is repaid.
		credit.findViewById(R.id.owner_now_wallet_wocredit_repayment).performClick();
		settle();
		assertEquals("贷款已还清", ShadowToast.getTextOfLatestToast());

		u.extra.addProperty("CreditLine", 5000);
		u.extra.addProperty("CreditUsed", 1000);
		credit = open(WoCreditActivity.class);
		RoundProgressBar ring = (RoundProgressBar) credit.findViewById(R.id.now_wallet_wocredit_roundProgressBar);
		// The ring gets its figures after the screen opens, so wait up to 2000 ms for the total
		// before reading its fields.
		waitFor(() -> ring.total == 5000, 2000);
		assertEquals(5000, ring.total, 0);
		assertEquals(1000.0, (double) ReflectionHelpers.getField(ring, "leftData"), 0);
		assertEquals(4000.0, (double) ReflectionHelpers.getField(ring, "rightData"), 0);
		credit.findViewById(R.id.owner_now_wallet_wocredit_repayment).performClick();
		settle();
		RepaymentActivity repay = open(RepaymentActivity.class, next(credit, "RepaymentActivity"));
		// Repayment prefills the whole 1000 owed, formatted as a double, and paying hands that
		// same text to the cashier.
		assertEquals("1000.0", text(repay, R.id.now_wallet_repayment_et_amount));
		repay.findViewById(R.id.now_wallet_repayment_btn_pay).performClick();
		Intent cashier = next(repay, "CashiersActivity");
		assertEquals("1000.0", cashier.getStringExtra("Amount"));
		assertEquals(1, cashier.getIntExtra("PayType", 0));
	}

	@Test
	public void resumingRedrawsTheRingForASmallerShare() throws InterruptedException {
		User u = user(9, 0, false);
		u.extra.addProperty("CreditLine", 5000);
		u.extra.addProperty("CreditUsed", 4000);
		// With 4000 of 5000 used the ring first settles at 21. Once used rises to 4500 and the
		// screen resumes, it must redraw to 12 with leftData 4500.
		ringRedrawsOnResume(WoCreditActivity.class, R.id.now_wallet_wocredit_roundProgressBar, 21,
				() -> u.extra.addProperty("CreditUsed", 4500), 12, 4500);
	}
}
