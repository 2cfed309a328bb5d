/*
 * Tests the wallet home and the statement of account lines, using figures seeded on the user and
 * in the test server's store. The home screen combines balance and credit into a headline total
 * and a progress ring. Its grid of tiles opens the wallet's other screens. The statement lists
 * logged lines newest first and filters them by type from a popup on the title. It pages through
 * the lines on pull, and a failed load must not move the paging on. A separate test measures the
 * ring view directly, without any screen.
 */
package com.drabevo.owner.wallet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.ListView;

import com.drabevo.owner.main.R;
import com.drabevo.owner.now.wallet.AppropriationActivity;
import com.drabevo.owner.now.wallet.DailDetailsActivity;
import com.drabevo.owner.now.wallet.NowWalletActivity;
import com.drabevo.owner.now.wallet.RoundProgressBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import apiserver.User;
import apiserver.WalletApi;

/** The wallet home and the statement. */
public class WalletHomeTest extends WalletTest {

	@Test
	public void homeShowsTheBalancesAndOpensEachScreen() {
		User u = user(9, 1500, false);
		u.extra.addProperty("CreditLine", 5000);
		u.extra.addProperty("CreditUsed", 1000);
		NowWalletActivity home = open(NowWalletActivity.class);
		assertEquals("我的钱包", text(home, R.id.owner_now_wallet_title));
		// The headline total is balance plus unused credit: 1500 + (5000 - 1000) = 5500, shown as
		// a double.
		assertEquals("5500.0", text(home, R.id.owner_new_wallet_money));
		RoundProgressBar ring = (RoundProgressBar) home.findViewById(R.id.now_wallet_roundProgressBar);
		// The wait on rightHint marks the point where the ring has its figures. leftData holds the
		// 1500 balance and rightData the 4000 of unused credit.
		waitFor(() -> ReflectionHelpers.getField(ring, "rightHint") != null, 2000);
		assertEquals(1500.0, (double) ReflectionHelpers.getField(ring, "leftData"), 0);
		assertEquals("账户余额", ReflectionHelpers.getField(ring, "leftHint"));
		assertEquals(4000.0, (double) ReflectionHelpers.getField(ring, "rightData"), 0);

		GridView grid = (GridView) home.findViewById(R.id.owner_new_wallet_list);
		// Tile 4 carries the credit line as its hint.
		assertEquals("额度5000.0元", text(grid.getAdapter().getView(4, null, grid), R.id.owner_new_wallet_list_item_hint));
		View row4 = grid.getAdapter().getView(4, null, grid);
		// Tile 5 is built on tile 4's view as the recycled view, which checks that the adapter
		// clears the hint instead of keeping the old text.
		assertEquals("", text(grid.getAdapter().getView(5, row4, grid), R.id.owner_new_wallet_list_item_hint));
		// Tiles 0 to 5 each open one screen. This user has no pay password, so tile 2 leads to the
		// security centre; WithdrawTest's user has one and reaches the withdraw screen from the
		// same tile.
		String[] screens = {"AppropriationActivity", "RechargeActivity", "SecurityCenterActivity", "MyBankCardActivity",
				"WoCreditActivity", "SecurityCenterActivity"};
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			next(home, screens[i]);
		}
		grid.performItemClick(null, 6, 6);
		// Tile 6 has no screen and only toasts that it is not yet open.
		assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resumingRedrawsTheRingForASmallerCreditShare() throws InterruptedException {
		User u = user(9, 4000, false);
		u.extra.addProperty("CreditLine", 5000);
		u.extra.addProperty("CreditUsed", 4000);
		// Balance 4000 with 1000 of unused credit starts the ring at 21. Raising the balance to
		// 9000 must move it to 12, with leftData 9000.
		ringRedrawsOnResume(NowWalletActivity.class, R.id.now_wallet_roundProgressBar, 21,
				() -> u.extra.addProperty("Balance", 9000), 12, 9000);
	}

	@Test
	public void ringTakesTheExactSizeItIsGiven() {
		RoundProgressBar ring = new RoundProgressBar(RuntimeEnvironment.getApplication());
		ring.setCenter(80, 60);
		// Under EXACTLY specs the ring keeps the given 720 x 300.
		ring.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
		assertEquals(720, ring.getMeasuredWidth());
		assertEquals(300, ring.getMeasuredHeight());
		ring.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
		// Under AT_MOST 500 the ring chooses its own height: 160 here, with the centre set to (80,
		// 60).
		assertEquals(160, ring.getMeasuredHeight());
	}

	@Test
	public void statementFiltersByTypeAndOpensALine() {
		User u = user(9, 0, false);
		u.extra.addProperty("Balance", 200);
		WalletApi.log(server.store, u, WalletApi.RECHARGE, 200, "余额充值");
		u.extra.addProperty("Balance", 50);
		WalletApi.log(server.store, u, WalletApi.WITHDRAW, -150, "提现到工商银行(尾号1234)");
		AppropriationActivity statement = open(AppropriationActivity.class);
		ListView list = ((PullToRefreshListView) statement.findViewById(R.id.deal_details_ptrflv_list)).getRefreshableView();
		// The refreshable list's adapter holds two rows beyond the data, hence the - 2. Position 1
		// is the first data row, and it shows the withdrawal that was logged last, so the newest
		// line comes first.
		assertEquals(2, list.getAdapter().getCount() - 2);
		assertEquals("-150.00", text(list.getAdapter().getView(1, null, list), R.id.deal_details_tv_amount));
		assertEquals("提现", text(list.getAdapter().getView(1, null, list), R.id.deal_details_tv_type));

		statement.findViewById(R.id.title_tv_title).performClick();
		ListView types = (ListView) popup().findViewById(R.id.wallet_details_lv_option);
		assertEquals("充值", text(types.getAdapter().getView(0, null, types), R.id.select_item_tv_option));
		// Option 0 in the title's popup is the recharge type. Choosing it retitles the screen and
		// leaves a single line.
		types.performItemClick(null, 0, 0);
		settle();
		assertEquals("充值", text(statement, R.id.title_tv_title));
		assertEquals(1, list.getAdapter().getCount() - 2);

		// After the filter, position 1 is the recharge line. Its detail shows the signed amount
		// +200.00 and the note the log was given.
		list.performItemClick(null, 1, 1);
		Intent detail = next(statement, "DailDetailsActivity");
		DailDetailsActivity line = open(DailDetailsActivity.class, detail);
		assertEquals("充值", text(line, R.id.withdraw_details_tv_type));
		assertEquals("+200.00", text(line, R.id.withdraw_details_tv_expenditure));
		assertEquals("余额充值", text(line, R.id.withdraw_details_tv_patterns));
	}

	@Test
	public void aFailedLoadMoreSkipsNoPage() {
		User u = user(9, 0, false);
		for (int i = 1; i <= 20; i++) {
			WalletApi.log(server.store, u, WalletApi.RECHARGE, i, "余额充值");
		}
		AppropriationActivity statement = open(AppropriationActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) statement.findViewById(R.id.deal_details_ptrflv_list);
		// Twenty logged lines give a first page of 15 rows.
		assertEquals(15, rowCount(list));
		// While this path is listed in server.failing, the load-more request fails. The retry
		// after clearing the list must still fetch the second page and reach all 20 rows, not skip
		// those five.
		server.failing.add("/CustomerAmountLog/CustomerAmountLogs/" + u.Id);
		pull(list, false);
		server.failing.clear();
		pull(list, false);
		assertEquals(20, rowCount(list));
	}
}
