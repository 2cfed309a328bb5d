/*
 * Tests the settings menu, password change and phone change against the test server, for a user
 * whose login reply is also saved in preferences. Each flow opens screens, types into fields,
 * takes verification codes from the server's store, and follows started intents to the next
 * screen. The last test adds request paths to the server's failing set to check that each screen
 * stops its progress spinner when a request is refused or fails. A path added there stays failing
 * until it is removed, so later steps of that test meet the earlier failures too.
 */
package com.drabevo.owner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.user.LoginByPasswordActivity;
import com.drabevo.owner.user.UpdatePasswordActivity;
import com.drabevo.owner.user.help.HelpAndFeedBackActivity;
import com.drabevo.owner.user.self.AboutUsActivity;
import com.drabevo.owner.user.self.CheckPhoneActivity;
import com.drabevo.owner.user.self.ConfirmPhoneActivity;
import com.drabevo.owner.user.self.InformationActivity;
import com.drabevo.owner.user.self.MessageSettingActivity;
import com.drabevo.owner.user.self.SafetyActivity;
import com.drabevo.owner.user.self.SettingActivity;
import com.drabevo.owner.user.self.UpdatePhoneSuccessActivity;
import com.drabevo.owner.utils.PreferencesUtils;
import com.drabevo.owner.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import apiserver.AccountApi;
import apiserver.User;

/** Issue 13 jobs 1-3: settings (menu, clear cache, sign out), change of password, change of phone. */
public class AccountTest extends AppTest {

	private User loggedIn(String phone) {
		User u = loginAs(phone, "secret1", 9);
		// Saves the login reply under "login", so sign-out and password change can be seen
		// removing it.
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "login",
				ApiServer.json(AccountApi.loginReply(server.store, u)));
		return u;
	}

	@Test
	public void theSettingsMenuClearsTheCacheAndSignsOut() {
		User u = loggedIn("13900000031");
		SettingActivity a = open(SettingActivity.class);
		ListView menu = a.findViewById(R.id.owner_lv_setting);
		// Screens in menu order; the null at index 3 is the clear-cache item, which starts no
		// screen.
		Class<?>[] screens = {InformationActivity.class, SafetyActivity.class, MessageSettingActivity.class, null,
				HelpAndFeedBackActivity.class, AboutUsActivity.class};
		for (int i = 0; i < screens.length; i++) {
			if (screens[i] != null) {
				// Position i doubles as the row id.
				menu.performItemClick(null, i, i);
				assertEquals(screens[i].getName(), nextScreenName(a));
			}
		}
		// Writes a cache file so that clearing has something to delete; the file count afterwards
		// proves it went.
		Utils.saveObject(a, "[]", "cash_TimeInterval");
		menu.performItemClick(null, 3, 3);
		assertEquals("清理缓存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Utils.queryAllFile(a).length);

		a.findViewById(R.id.setting_btn_logout).performClick();
		settle();
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginByPasswordActivity.class.getName(), nextScreenName(a));
		assertFalse(PreferencesUtils.isContains(a, "login"));
		// Signing out also clears the server-side user's access token.
		assertNull(u.AccessToken);
		// The screen returns a result with logout set for whoever opened it.
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("logout", false));
	}

	@Test
	public void aChangedPasswordNeedsANewLogIn() {
		User u = loggedIn("13900000032");
		UpdatePasswordActivity a = open(UpdatePasswordActivity.class);
		// The phone field is prefilled with the logged-in user's number.
		assertEquals("13900000032", text(a, R.id.update_password_et_phone));
		a.findViewById(R.id.update_password_tv_getcode).performClick();
		settle();
		// The code is read from the server's store for this user's number, as a user would read it
		// from a text message.
		type(a, R.id.update_password_et_verificationcode, server.store.lastCode(u.Mobile));
		type(a, R.id.update_password_et_oldpassword, "secret1");
		type(a, R.id.update_password_et_password, "secret2");
		type(a, R.id.update_password_et_password_again, "secret3");
		a.findViewById(R.id.update_password_btn_ok).performClick();
		// A mismatched confirmation is refused on the screen itself, with no request, so no settle
		// comes before the check.
		assertEquals("两次密码输入不一样，请重新输入", ShadowToast.getTextOfLatestToast());

		type(a, R.id.update_password_et_password_again, "secret2");
		a.findViewById(R.id.update_password_btn_ok).performClick();
		settle();
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
		// The server's user now holds the new password.
		assertEquals("secret2", u.Password);
		assertNull(UserInfo.loginBean);
		assertFalse(PreferencesUtils.isContains(a, "login"));
		// The user is signed out locally and the login screen is started; it is read from the
		// application's shadow, not the activity's.
		assertEquals(LoginByPasswordActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theNumberChangesAfterTheCodeSentToTheNewOne() {
		User u = loggedIn("13900000033");
		// The number is already registered to another account, so the first attempt is refused.
		server.store.addUser("13900000034", "other1", 9);
		CheckPhoneActivity check = open(CheckPhoneActivity.class);
		type(check, R.id.update_phone_check_et_phone, "13900000034");
		check.findViewById(R.id.update_phone_check_btn).performClick();
		settle();
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		type(check, R.id.update_phone_check_et_phone, "13900000035");
		check.findViewById(R.id.update_phone_check_btn).performClick();
		settle();
		// The confirm screen is built from the intent the check screen started, which carries the
		// new number.
		ConfirmPhoneActivity confirm = open(ConfirmPhoneActivity.class, next(check));
		assertEquals("13900000035", text(confirm, R.id.update_phone_et_phone));
		confirm.findViewById(R.id.update_phone_tv_captcha).performClick();
		settle();
		type(confirm, R.id.update_phone_et_captcha, server.store.lastCode("13900000035"));
		confirm.findViewById(R.id.update_phone_btn_ok).performClick();
		settle();
		assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
		// The server's user now has the new number.
		assertEquals("13900000035", u.Mobile);
		UpdatePhoneSuccessActivity done = open(UpdatePhoneSuccessActivity.class, next(confirm));
		done.findViewById(R.id.update_phone_success_btn_ok).performClick();
		assertEquals(LoginByPasswordActivity.class.getName(), nextScreenName(done));
	}

	@Test
	public void refusedOrFailedRequestsStopTheSpinner() {
		User u = loggedIn("13900000036");
		UpdatePasswordActivity p = open(UpdatePasswordActivity.class);
		p.findViewById(R.id.update_password_tv_getcode).performClick();
		settle();
		String code = server.store.lastCode(u.Mobile);
		// A code sure to differ from the one sent: 111111 if the sent code is 000000, else 000000.
		type(p, R.id.update_password_et_verificationcode, code.equals("000000") ? "111111" : "000000");
		type(p, R.id.update_password_et_oldpassword, "secret1");
		type(p, R.id.update_password_et_password, "secret2");
		type(p, R.id.update_password_et_password_again, "secret2");
		p.findViewById(R.id.update_password_btn_ok).performClick();
		settle();
		assertFalse(spinning(p));
		// Now the right code, but the code check request fails.
		type(p, R.id.update_password_et_verificationcode, code);
		server.failing.add("/customregistration/ForgetPasswordCaptchaVerify");
		p.findViewById(R.id.update_password_btn_ok).performClick();
		settle();
		assertFalse(spinning(p));
		server.failing.add("/customregistration/ChangePassword");
		// The code check answers again, and the password change itself fails.
		server.failing.remove("/customregistration/ForgetPasswordCaptchaVerify");
		p.findViewById(R.id.update_password_btn_ok).performClick();
		settle();
		assertFalse(spinning(p));
		// Neither failure changed the password.
		assertEquals("secret1", u.Password);

		// The new-number check fails, so the check screen starts nothing.
		server.failing.add("/customregistration/ChangePhoneVerify");
		CheckPhoneActivity check = open(CheckPhoneActivity.class);
		type(check, R.id.update_phone_check_et_phone, "13900000037");
		check.findViewById(R.id.update_phone_check_btn).performClick();
		settle();
		assertFalse(spinning(check));
		server.failing.add("/customregistration/ChangePhone");
		// Opened straight away with the extras the check screen would have passed.
		ConfirmPhoneActivity confirm = open(ConfirmPhoneActivity.class,
				new Intent().putExtra("currentPhone", "13900000037").putExtra("OldPhone", u.Mobile));
		// Any code will do, since the change request fails anyway.
		type(confirm, R.id.update_phone_et_captcha, "123456");
		confirm.findViewById(R.id.update_phone_btn_ok).performClick();
		settle();
		assertFalse(spinning(confirm));

		server.failing.add("/Account/SignOut");
		SettingActivity settings = open(SettingActivity.class);
		settings.findViewById(R.id.setting_btn_logout).performClick();
		settle();
		assertFalse(spinning(settings));
		// A failed sign-out keeps the settings screen open.
		assertFalse(settings.isFinishing());
	}
}
