/*
 * Tests for the password and SMS login screens against the test server. In each successful case,
 * control ends in assertOnMainScreen: MainActivity must have been started, the login screen must
 * be finishing, UserInfo must hold the logged-in mobile, and the access token must be saved in the
 * "login" preference. Failing cases check the toast and that no screen was started or finished. A
 * single phone number, PHONE, is used throughout, so each test adds its own user for it.
 */
package com.drabevo.owner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.user.LoginByPasswordActivity;
import com.drabevo.owner.user.LoginBySMSActivity;
import com.drabevo.owner.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: log in with the password or with a code sent by SMS; both end on the main screen. */
public class LoginTest extends AppTest {
	private static final String PHONE = "13900000002";

	/**
	 * Shared end check for every successful login. The preference check only requires the saved
	 * "login" string to contain the token returned by the server.
	 */
	private static void assertOnMainScreen(Activity a) {
		assertEquals(MainActivity.class.getName(), nextScreenName(a));
		assertTrue(a.isFinishing());
		assertEquals(PHONE, UserInfo.loginBean.getSource().getMobile());
		assertTrue(PreferencesUtils.getString(a, "login").contains(UserInfo.loginBean.getSource().getAccessToken()));
	}

	@Test
	public void logsInWithThePassword() {
		server.store.addUser(PHONE, "secret1", 9).AccessToken = null;
		LoginByPasswordActivity a = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
		type(a, R.id.login_phone_number, PHONE);
		type(a, R.id.login_password, "wrong");
		a.findViewById(R.id.login_btn).performClick();
		settle();
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A rejected password must start no screen at all.
		assertNull(next(a));

		type(a, R.id.login_password, "secret1");
		a.findViewById(R.id.login_btn).performClick();
		settle();
		assertOnMainScreen(a);
	}

	@Test
	public void theScreenRefusesABadNumberOrAnEmptyPassword() {
		LoginByPasswordActivity a = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
		// A seven-digit number is refused before any request is made, so the toast can be checked
		// without settling.
		type(a, R.id.login_phone_number, "1390000");
		type(a, R.id.login_password, "secret1");
		a.findViewById(R.id.login_btn).performClick();
		assertEquals("请重新输入手机号！", ShadowToast.getTextOfLatestToast());
		type(a, R.id.login_phone_number, PHONE);
		type(a, R.id.login_password, "");
		a.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		// Settling after both refusals shows that neither of them started the login.
		settle();
		assertFalse(a.isFinishing());
	}

	@Test
	public void logsInWithACodeSentBySms() {
		server.store.addUser(PHONE, "secret1", 10).AccessToken = null;
		LoginByPasswordActivity login = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
		// The link on the password screen starts the SMS screen, and its intent is used to build
		// that screen below.
		login.findViewById(R.id.login_loginbymobilenum).performClick();
		LoginBySMSActivity a = Robolectric.buildActivity(LoginBySMSActivity.class,
				next(login)).setup().get();
		type(a, R.id.bymobile_phone_number, PHONE);
		a.findViewById(R.id.bymobile_getcode).performClick();
		settle();
		// Requesting the code again by voice shows a wait-for-the-call toast.
		a.findViewById(R.id.bymobile_VoiceVerifyCode).performClick();
		settle();
		assertEquals("等待接听！", ShadowToast.getTextOfLatestToast());
		// Reads the code the server issued for this phone, so the wrong code below can be chosen
		// to differ from it.
		String code = server.store.lastCode(PHONE);

		// Chooses a code that can never equal the issued one: 111111 if the server issued 000000,
		// and 000000 otherwise.
		type(a, R.id.bymobile_verificationcode, code.equals("000000") ? "111111" : "000000");
		a.findViewById(R.id.bymobile_btn).performClick();
		settle();
		assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());

		type(a, R.id.bymobile_verificationcode, code);
		a.findViewById(R.id.bymobile_btn).performClick();
		settle();
		assertOnMainScreen(a);
		// Logging in by SMS must also finish the password screen that opened it.
		assertTrue(login.isFinishing());
	}

	@Test
	public void aFailedSmsLogInLeavesNoSpinner() {
		server.store.addUser(PHONE, "secret1", 10);
		LoginBySMSActivity a = open(LoginBySMSActivity.class);
		type(a, R.id.bymobile_phone_number, PHONE);
		type(a, R.id.bymobile_verificationcode, "123456");
		// Makes the server fail this path, so the test can check the error toast, the spinner
		// stopped by spinning(), and the screen still open.
		server.failing.add("/Account/LoginBySMS");
		a.findViewById(R.id.bymobile_btn).performClick();
		settle();
		assertEquals("网络请求失败,请先检查网络！", ShadowToast.getTextOfLatestToast());
		assertFalse(spinning(a));
		assertFalse(a.isFinishing());
	}
}
