/*
 * Checks the message list and the message settings. The list tests seed notices through
 * SelfApi.notify for the logged-in user and one for another id. They then expect only the user's
 * own notices, newest first and ten per page, with a pull up fetching the rest. The settings tests
 * read the switches by drawing adapter rows directly; turning messages off stops push through
 * JPushInterface, and each switch's state carries over to the next settings screen.
 */
package com.drabevo.owner.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.user.self.MessageActivity;
import com.drabevo.owner.user.self.MessageSettingActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import apiserver.SelfApi;
import apiserver.User;
import cn.jpush.android.api.JPushInterface;

/** Jobs 1 and 2: the user's messages, and the message settings. */
public class MessagesTest extends AppTest {
	@Test
	public void showsOwnMessagesNewestFirstPageByPage() {
		User me = loginAs("13800000011", "secret1", 9);
		for (int i = 1; i <= 12; i++) {
			SelfApi.notify(server.store, me.Id, "运单" + i, "运单状态已更新", 1);
		}
		// Another user's notice must not appear, so the full list holds 12 rows, not 13.
		SelfApi.notify(server.store, "999", "别人的消息", "", 1);
		MessageActivity a = open(MessageActivity.class);
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.lv_common);
		assertEquals(View.VISIBLE, lv.getVisibility());
		// The first page holds 10 of the 12, with the newest, 运单12, first.
		assertEquals(10, rowCount(lv));
		assertEquals("运单12", text(row(lv, 0), R.id.self_message_item_title));

		pull(lv, false);
		// Pulling up appends the remaining 2, so row 11 is the oldest.
		assertEquals(12, rowCount(lv));
		assertEquals("运单1", text(row(lv, 11), R.id.self_message_item_title));
	}

	@Test
	public void aFailedPullStopsRefreshingAndKeepsItsPage() {
		User me = loginAs("13800000013", "secret1", 9);
		for (int i = 1; i <= 12; i++) {
			SelfApi.notify(server.store, me.Id, "运单" + i, "运单状态已更新", 1);
		}
		MessageActivity a = open(MessageActivity.class);
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.lv_common);
		// failedPulls clears the failure afterwards, so the final pull up succeeds; 12 rows then
		// show that the failed pulls neither advanced nor lost the page.
		failedPulls(lv, "/PrivateMessage/NotifyList/" + me.Id);
		pull(lv, false);
		assertEquals(12, rowCount(lv));
	}

	@Test
	public void noMessagesShowsTheEmptyPicture() {
		loginAs("13800000012", "secret1", 9);
		MessageActivity a = open(MessageActivity.class);
		// With no notices, the list is hidden and the empty picture is shown.
		assertEquals(View.GONE, a.findViewById(R.id.lv_common).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.owner_isempty_img).getVisibility());
	}

	private static ToggleButton toggle(MessageSettingActivity a, int row) {
		ListView lv = (ListView) a.findViewById(R.id.message_lv_settings);
		// Each call draws a fresh row view bound to the same setting, so clicks land on a new view
		// each time.
		return (ToggleButton) lv.getAdapter().getView(row, null, lv).findViewById(R.id.driver_message_item_set);
	}

	@Test
	public void switchesAreKeptAndMessagesOffStopsPush() {
		// Push is resumed first so the later stopped checks start from a known state.
		JPushInterface.resumePush(null);
		MessageSettingActivity a = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
		assertTrue(toggle(a, 0).isChecked());
		toggle(a, 0).performClick();
		assertFalse(BaseApplication.ifMessage);
		assertTrue(JPushInterface.isPushStopped(a));
		toggle(a, 2).performClick();
		assertFalse(BaseApplication.ifShake);

		// A new settings screen reads back the kept switches: row 0 off, row 1 untouched and on,
		// row 2 off.
		MessageSettingActivity again = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
		assertFalse(toggle(again, 0).isChecked());
		assertTrue(toggle(again, 1).isChecked());
		assertFalse(toggle(again, 2).isChecked());
		toggle(again, 0).performClick();
		assertTrue(BaseApplication.ifMessage);
		assertFalse(JPushInterface.isPushStopped(again));
	}

	@Test
	public void aRecycledSwitchRowChangesNoSetting() {
		BaseApplication.getInstance().setMessageSetting("ifShake", false);
		MessageSettingActivity a = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.message_lv_settings);
		// Row 2 is drawn into the view already used for row 0; binding it must not fire row 0's
		// listener, so neither setting changes.
		lv.getAdapter().getView(2, lv.getAdapter().getView(0, null, lv), lv);
		assertTrue(BaseApplication.ifMessage);
		assertFalse(BaseApplication.ifShake);
	}
}
