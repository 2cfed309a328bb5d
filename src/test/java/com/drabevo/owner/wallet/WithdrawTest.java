/*
 * Tests withdrawing to a bound bank card and the record screens for withdrawals. A card and a
 * balance are seeded in the test server's store. The flow then runs home grid, withdraw screen,
 * pay-password keypad and result screen. The checks cover the toasts, the changed balance and the
 * amount log written to the store. The records list and the detail screen read the same withdrawal
 * back. A second test seeds a finished record directly and opens its detail.
 */
package com.drabevo.owner.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.widget.GridView;
import android.widget.ListView;

import com.drabevo.owner.main.R;
import com.drabevo.owner.now.wallet.NowWalletActivity;
import com.drabevo.owner.now.wallet.WithDrawResultDetailsActivity;
import com.drabevo.owner.now.wallet.WithdrawActivity;
import com.drabevo.owner.now.wallet.WithdrawDetailsActivity;
import com.drabevo.owner.now.wallet.WithdrawListActivity;
import com.drabevo.owner.tool.activity.PaymentPassActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import apiserver.User;

/** Withdrawing to the bound card with the pay password, and the records of it. */
public class WithdrawTest extends WalletTest {

	/**
	 * Adds a card for the user to the store's bankCards list with Audit 3. Its card number ends in
	 * 1234, which the withdraw screen shows as the tail.
	 */
	private JsonObject card(User u) {
		JsonObject c = new JsonObject();
		c.addProperty("Id", server.store.nextId());
		c.addProperty("CustomerId", u.Id);
		c.addProperty("Audit", 3);
		c.addProperty("BankName", "工商银行");
		c.addProperty("BankCardNo", "6222020200001234");
		c.addProperty("Holders", "张三");
		server.store.list("bankCards").add(c);
		return c;
	}

	@Test
	public void withdrawLowersTheBalanceAndIsRecorded() {
		// With a pay password set, tile 2 of the home grid opens the withdraw screen.
		User u = user(9, 500, true);
		card(u);
		NowWalletActivity home = open(NowWalletActivity.class);
		((GridView) home.findViewById(R.id.owner_new_wallet_list)).performItemClick(null, 2, 2);
		settle();
		WithdrawActivity withdraw = open(WithdrawActivity.class, next(home, "WithdrawActivity"));
		assertEquals("工商银行", text(withdraw, R.id.withdraw_tv_bank));
		assertEquals("尾号1234", text(withdraw, R.id.withdraw_tv_tail));
		// The amount available to withdraw is the 500 balance, shown as a double.
		assertEquals("可提现金额 ：500.0元", text(withdraw, R.id.withdraw_tv_avail));
		type(withdraw, R.id.withdraw_et_money, "50");
		withdraw.findViewById(R.id.withdraw_btn_ok).performClick();
		// 50 falls below the 100 minimum, and "." counts as no amount. Both are refused before the
		// pay-password step.
		assertEquals("提现金额不能少于100元", ShadowToast.getTextOfLatestToast());
		type(withdraw, R.id.withdraw_et_money, ".");
		withdraw.findViewById(R.id.withdraw_btn_ok).performClick();
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		// 600 passes the screen's own checks even though only 500 is available. The refusal comes
		// only after the PIN, and the balance stays 500.
		type(withdraw, R.id.withdraw_et_money, "600");
		withdraw.findViewById(R.id.withdraw_btn_ok).performClick();
		PaymentPassActivity pass = open(PaymentPassActivity.class, next(withdraw, "PaymentPassActivity"));
		typeOnKeypad(PIN);
		assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
		assertEquals(500, u.extra.get("Balance").getAsDouble(), 0);

		// 150 succeeds. The password screen finishes and opens the result screen, the balance
		// falls from 500 to 350, and the first amount log in the store holds -150.00.
		type(withdraw, R.id.withdraw_et_money, "150");
		withdraw.findViewById(R.id.withdraw_btn_ok).performClick();
		pass = open(PaymentPassActivity.class, next(withdraw, "PaymentPassActivity"));
		typeOnKeypad(PIN);
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		assertTrue(pass.isFinishing());
		WithDrawResultDetailsActivity result = open(WithDrawResultDetailsActivity.class, next(pass, "WithDrawResultDetailsActivity"));
		assertEquals("150元", text(result, R.id.withdraw_details_tv_money));
		assertEquals(350, u.extra.get("Balance").getAsDouble(), 0);
		assertEquals("-150.00", server.store.list("amountLogs").get(0).get("Amount").getAsString());

		// The records list shows the new withdrawal at position 1. Its detail reports it as still
		// in progress, with the bank name and card tail.
		WithdrawListActivity records = open(WithdrawListActivity.class);
		ListView list = ((PullToRefreshListView) records.findViewById(R.id.deal_details_ptrflv_list)).getRefreshableView();
		assertEquals("-150.00", text(list.getAdapter().getView(1, null, list), R.id.deal_details_tv_amount));
		list.performItemClick(null, 1, 1);
		WithdrawDetailsActivity detail = open(WithdrawDetailsActivity.class, next(records, "WithdrawDetailsActivity"));
		assertEquals("提现中", text(detail, R.id.withdraw_details_tv_type));
		assertEquals("工商银行(尾号1234)", text(detail, R.id.withdraw_details_tv_patterns));
	}

	@Test
	public void aFinishedWithdrawalShowsWhenItWasDone() {
		User u = user(9, 0, true);
		// A record with Audit 3 and both dates set reads as finished. The detail's time field
		// shows the audit date, not the creation date.
		JsonObject r = new JsonObject();
		r.addProperty("Id", 77);
		r.addProperty("CustomerId", u.Id);
		r.addProperty("Amount", "200.00");
		r.addProperty("Audit", 3);
		r.addProperty("CreatedOn", "2026-12-01 10:00:00");
		r.addProperty("AuditDate", "2026-12-02 15:30:00");
		r.addProperty("Balance", "0.00");
		r.addProperty("BankName", "工商银行");
		r.addProperty("BankCardNo", "6222020200001234");
		server.store.list("withdrawals").add(r);
		// The detail opens straight from an intent whose Id extra, 77, matches the record.
		WithdrawDetailsActivity detail = open(WithdrawDetailsActivity.class,
				new android.content.Intent().setClassName("com.drabevo.owner.main", WithdrawDetailsActivity.class.getName()).putExtra("Id", 77));
		assertEquals("提现完成", text(detail, R.id.withdraw_details_tv_type));
		assertEquals("2026-12-02 15:30:00", text(detail, R.id.withdraw_details_tv_time));
	}
}
