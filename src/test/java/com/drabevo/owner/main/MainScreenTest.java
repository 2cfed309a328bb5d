/*
 * Tests what MainActivity does when it opens. It registers push and reads the service phone. It
 * also starts the personal or enterprise authentication screen according to the account type (9 or
 * 10) unless the user's Audit is 3. It shows an update dialog from the server's versions list,
 * runs the first-run guide overlay, and asks for back to be pressed twice before it exits.
 * openMain writes the "action_guide" preference before each opening, because that flag decides
 * whether the overlay appears.
 */
package com.drabevo.owner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.user.authentication.EnterprisePersonAuthenticationActivity;
import com.drabevo.owner.user.authentication.PersonAuthenticationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.User;

/** Job 4: the main screen: push registered, service phone, certification gate, update dialog, guide overlay, back. */
public class MainScreenTest extends AppTest {

	/**
	 * A false guided flag makes the activity show the first-run overlay.
	 */
	private MainActivity openMain(boolean guided) {
		Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("BASE", Context.MODE_PRIVATE).edit().putBoolean("action_guide", guided).commit();
		return open(MainActivity.class);
	}

	@Test
	public void registersPushAndSendsAnUncertifiedUserToAuthentication() {
		User user = loginAs("13900000011", "secret1", 9);
		MainActivity a = openMain(true);
		// Opening the main screen marks the push registration on the server's user record.
		assertTrue(user.extra.get("PushRegistered").getAsBoolean());
		assertEquals("400-800-1234", DataConstant.ServiceTel);
		assertEquals(PersonAuthenticationActivity.class.getName(), nextScreenName(a));
		// The versions list is empty here, so no update dialog may appear.
		assertNull(ShadowDialog.getLatestDialog());

		user = loginAs("13900000012", "secret1", 10);
		a = openMain(true);
		assertEquals(EnterprisePersonAuthenticationActivity.class.getName(), nextScreenName(a));
		// Once the user has Audit 3, the next opening starts no authentication screen, and the
		// bottom bar keeps its four children.
		user.extra.addProperty("Audit", 3);
		a = openMain(true);
		assertNull(next(a));
		assertEquals(4, ((ViewGroup) a.findViewById(R.id.rb_main_bg)).getChildCount());
	}

	@Test
	public void aNewerVersionShowsTheUpdateDialogForcedWhenTheServerSaysSo() {
		loginAs("13900000013", "secret1", 9).extra.addProperty("Audit", 3);
		JsonObject version = new JsonObject();
		// These values describe a version entry the app treats as newer than itself; Mandatory
		// decides whether it can be skipped.
		version.addProperty("Platform", 5);
		version.addProperty("VersionCode", 2);
		version.addProperty("Description", "<p>修复了已知问题</p>");
		version.addProperty("Mandatory", false);
		server.store.list("versions").add(version);
		openMain(true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本", dialogText(R.id.update_dialog_title));
		// The HTML tags in Description must not show in the dialog text.
		assertEquals("修复了已知问题", dialogText(R.id.update_dialog_content).trim());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_dialog_btn_no).getVisibility());

		// The same object is still in the store's list, so changing it and reopening shows the
		// forced form: the "no" button is gone and the dialog cannot be cancelled.
		version.addProperty("Mandatory", true);
		openMain(true);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.update_dialog_btn_no).getVisibility());
		assertFalse(shadowOf(dialog).isCancelable());
	}

	@Test
	public void theFirstRunOverlayWalksThroughOnceAndBackTwiceLeaves() {
		loginAs("13900000014", "secret1", 9).extra.addProperty("Audit", 3);
		MainActivity a = openMain(false);
		// The overlay is added as the last child of the drawer's parent; five clicks step through
		// it until it removes itself, and it stores the flag as true.
		ViewGroup frame = (ViewGroup) a.findViewById(R.id.drawer_layout).getParent();
		View overlay = frame.getChildAt(frame.getChildCount() - 1);
		for (int i = 0; i < 5; i++) {
			overlay.performClick();
		}
		assertEquals(-1, frame.indexOfChild(overlay));
		assertTrue(a.getSharedPreferences("BASE", Context.MODE_PRIVATE).getBoolean("action_guide", false));

		// The first back press only shows the exit hint toast, and the second one finishes the
		// activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
