/*
 * Covers checking a vehicle owner and editing gender. search() acts like the user: tap the title
 * box on the check screen, type in the search screen and press Enter, then hand the search
 * screen's result back and wait for the check request. The history test searches twice, so the
 * search screen later lists both keywords, newest first, plus a third row that clears the history.
 * The gender tests check that a choice is saved only when the choices have loaded and the server
 * accepts the request.
 */
package com.drabevo.owner.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.user.check.CheckInfoActivity;
import com.drabevo.owner.user.check.CheckSearchActivity;
import com.drabevo.owner.user.self.EditSexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.User;

/** Jobs 5 and 6: check a vehicle owner (with the search history), and change gender. */
public class CheckAndGenderTest extends AppTest {
	/** Searches keyword from the check screen the way the user does: search box, type, Enter. */
	private static void search(CheckInfoActivity info, String keyword) {
		info.findViewById(R.id.title_ll_crl).performClick();
		Intent open = next(info);
		CheckSearchActivity s = Robolectric.buildActivity(CheckSearchActivity.class, open).setup().get();
		TextView box = (TextView) s.findViewById(R.id.check_title_et_search);
		box.setText(keyword);
		// Enter on the box submits, and the search screen must then close itself with the keyword
		// as its result.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(s.isFinishing());
		// Robolectric does not deliver results between activities, so the result is passed back by
		// hand, and settle waits for the check request it starts.
		shadowOf(info).receiveResult(open, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		settle();
	}

	@Test
	public void checksOwnerByPlateOrPhoneAndKeepsHistory() {
		loginAs("13800000031", "secret1", 9);
		CheckInfoActivity info = Robolectric.buildActivity(CheckInfoActivity.class).setup().get();

		search(info, "苏A12345");
		ListView lv = (ListView) info.findViewById(R.id.check_info_lv_info);
		assertEquals(View.VISIBLE, lv.getVisibility());
		// The row is drawn through the adapter directly rather than read from the list's laid-out
		// children.
		View card = lv.getAdapter().getView(0, null, lv);
		assertEquals("已认证", text(card, R.id.self_check_item_status));
		assertEquals("王建国", text(card, R.id.self_check_item_owner));

		// A phone number with no matching owner hides the list and shows the hint instead.
		search(info, "13900000000");
		assertEquals(View.GONE, lv.getVisibility());
		assertEquals("抱歉没有找到车主信息", text(info, R.id.check_info_hint_tv));

		info.findViewById(R.id.title_ll_crl).performClick();
		CheckSearchActivity s = Robolectric.buildActivity(CheckSearchActivity.class, next(info)).setup().get();
		s.findViewById(R.id.check_title_et_search).performClick();
		settle();
		ListView history = (ListView) s.findViewById(R.id.check_search_lv_history);
		// The three rows are the two searches, newest first, then the clearing row, which is why
		// row 1 holds the first search.
		assertEquals(3, history.getAdapter().getCount());
		View last = history.getAdapter().getView(1, null, history);
		assertEquals("苏A12345", text(last, R.id.self_check_history_text));
		// Tapping row 2 clears the history on the server too, as the empty checkHistory list
		// shows.
		history.getAdapter().getView(2, null, history).performClick();
		settle();
		assertEquals(View.GONE, history.getVisibility());
		assertEquals(View.VISIBLE, s.findViewById(R.id.check_search_hint_layout).getVisibility());
		assertTrue(server.store.list("checkHistory").isEmpty());
		// The row drawn before clearing still works: tapping it returns its keyword as the search
		// result.
		last.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		assertEquals("苏A12345", shadowOf(s).getResultIntent().getStringExtra("CheckKeyword"));
	}

	@Test
	public void aFailedCheckStopsTheSpinner() {
		loginAs("13800000033", "secret1", 9);
		CheckInfoActivity info = open(CheckInfoActivity.class);
		// The failure is added after open, so only the search's request fails.
		server.failing.add("/Customer/CheckOwner");
		search(info, "苏A12345");
		assertFalse(spinning(info));
	}

	@Test
	public void savesTheChosenGender() {
		User me = loginAs("13800000032", "secret1", 9);
		// The sex extra gives the current gender, which the screen marks with the man tick.
		Intent open = new Intent().putExtra("sex", "男");
		EditSexActivity a = open(EditSexActivity.class, open);
		assertEquals("男", text(a, R.id.user_sex_tv_man));
		assertEquals("女", text(a, R.id.user_sex_tv_woman));
		assertEquals(View.VISIBLE, a.findViewById(R.id.user_sex_iv_isman).getVisibility());
		a.findViewById(R.id.user_sex_rl_woman).performClick();
		settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		// Choosing the woman row leaves "2" in the user's Gender on the server.
		assertEquals("2", me.extra.get("Gender").getAsString());
	}

	@Test
	public void sendsNoGenderUntilTheChoicesHaveLoaded() {
		User me = loginAs("13800000034", "secret1", 9);
		Intent open = new Intent().putExtra("sex", "男");
		// Failing this endpoint before opening means the choices never load.
		server.failing.add("/Enumeration/Gender");
		EditSexActivity failed = open(EditSexActivity.class, open);
		assertFalse(spinning(failed));
		failed.findViewById(R.id.user_sex_rl_woman).performClick();
		settle();
		// Without loaded choices, a tap does nothing: the tick stays on man and no toast shows.
		assertEquals(View.VISIBLE, failed.findViewById(R.id.user_sex_iv_isman).getVisibility());
		assertNull(ShadowToast.getTextOfLatestToast());

		server.failing.clear();
		// A token that no longer matches makes the server refuse the save, again with no toast.
		me.AccessToken = "signed-in-elsewhere";
		EditSexActivity refused = open(EditSexActivity.class, open);
		refused.findViewById(R.id.user_sex_rl_woman).performClick();
		settle();
		assertNull(ShadowToast.getTextOfLatestToast());

		// offline, and no choices were ever cached
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// With no active network and nothing cached, the choices cannot load, so the server never
		// receives a Gender.
		EditSexActivity offline = open(EditSexActivity.class, open);
		offline.findViewById(R.id.user_sex_rl_woman).performClick();
		settle();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(me.extra.has("Gender"));
	}
}
