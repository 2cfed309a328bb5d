/*
 * Drives the launch path: splash() builds the start screen, advances the main looper half a second
 * so its delayed hand-off runs, and returns the intent it started. The first test relies on fresh
 * preferences, so the guide opens first; leaving the guide leads to log-in, and a second splash
 * then skips the guide. The second test seeds the first-launch flag and a saved log-in reply
 * before splashing. It also clears UserInfo.loginBean, so the assertion shows the start screen
 * rebuilt the log-in from preferences.
 */
package com.drabevo.owner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.user.LoginByPasswordActivity;
import com.drabevo.owner.utils.PreferencesUtils;
import com.drabevo.owner.welcome.GuideActivity;
import com.drabevo.owner.welcome.StartActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import apiserver.AccountApi;
import apiserver.ApiServer;
import apiserver.User;

/** Job 1: the start: splash, then the guide (first launch), the log-in screen, or the main screen with a saved log-in. */
public class StartTest extends AppTest {

	/** Launches the splash and returns the screen it opens after its half second. */
	private static Intent splash() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Idling 500 ms runs the splash's delayed task; isFinishing then confirms the screen
		// closed itself after starting the next one.
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(start.isFinishing());
		return next(start);
	}

	@Test
	public void firstLaunchShowsTheGuideThenTheLogInScreen() {
		assertEquals(GuideActivity.class.getName(), splash().getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.guide_btn_start).performClick();
		assertEquals(LoginByPasswordActivity.class.getName(), nextScreenName(guide));

		// This second splash checks that the guide's start button recorded the guide as seen,
		// since the launch now goes straight to log-in.
		assertEquals(LoginByPasswordActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void aSavedLogInGoesStraightToTheMainScreen() {
		Context ctx = BaseApplication.getInstance();
		// commit, unlike apply, writes the flag synchronously, so the splash created next reads
		// it.
		ctx.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		User user = server.store.addUser("13900000001", "secret1", 9);
		PreferencesUtils.putString(ctx, "login", ApiServer.json(AccountApi.loginReply(server.store, user)));
		// Cleared so that only the start screen's reading of the saved reply can set it again
		// before the last assertion.
		UserInfo.loginBean = null;

		assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
		assertEquals(user.AccessToken, UserInfo.loginBean.getSource().getAccessToken());
	}
}
