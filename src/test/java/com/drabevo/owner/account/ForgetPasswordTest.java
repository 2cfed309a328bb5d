/*
 * Exercises the forgotten-password screen against the test server. Each test stores a user with an
 * old password, opens the screen with no extras, and asks for an SMS code with only the phone
 * typed. It then reads the code the server stored for that phone with lastCode. The tests cover a
 * successful reset checked by logging in, refusals of a short password and a wrong code, and
 * stopping the spinner when the code check or the change request fails.
 */
package com.drabevo.owner.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.drabevo.owner.bean.LoginBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.user.ForgetPassWordActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 2: reset a forgotten password (the log-in screen's "forgot password" opens this screen with no extras). */
public class ForgetPasswordTest extends AppTest {
	private static final String PHONE = "13800000002";

	/**
	 * setup() takes the activity through create, start and resume, so its views and listeners are
	 * ready for clicks.
	 */
	private ForgetPassWordActivity open() {
		return Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
	}

	private static void type(ForgetPassWordActivity a, String phone, String code, String password) {
		((TextView) a.findViewById(R.id.forget_phone_number)).setText(phone);
		((TextView) a.findViewById(R.id.forget_verificationcode)).setText(code);
		((TextView) a.findViewById(R.id.forget_password)).setText(password);
	}

	/** The reply code of a log-in through LoginByPassword. */
	private static int logIn(String password) {
		// The one-element array lets the anonymous callback write the reply code. It stays 0 if
		// onSuccess never runs.
		final int[] code = {0};
		Map<String, Object> map = new HashMap<>();
		map.put("UserName", PHONE);
		map.put("Password", password);
		XUtilHttp.Post(UrlConstant.LoginByPassword, map, new MyCallBack<LoginBean>() {
			@Override
			public void onSuccess(LoginBean result) {
				code[0] = result.getCode();
			}
		});
		// The reply is only read back after settle(), which the test relies on to deliver the
		// callback before returning.
		settle();
		return code[0];
	}

	@Test
	public void resetsThePasswordWithTheCodeSent() {
		server.store.addUser(PHONE, "oldpass1", 9);
		ForgetPassWordActivity a = open();
		type(a, PHONE, "", "");
		a.findViewById(R.id.forget_getcode).performClick();
		settle();
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.forget_countdown).getVisibility());
		a.findViewById(R.id.forget_VoiceVerifyCode).performClick();
		settle();
		assertEquals("等待接听！", ShadowToast.getTextOfLatestToast());

		// The real code stored by the server is typed back, since the server checks it.
		type(a, PHONE, server.store.lastCode(PHONE), "newpass1");
		a.findViewById(R.id.forget_btn).performClick();
		settle();
		assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// After the reset, the new password logs in with the success code 4000 and the old one is
		// refused with 4001.
		assertEquals(4000, logIn("newpass1"));
		assertEquals(4001, logIn("oldpass1"));
	}

	@Test
	public void refusesAShortPasswordAndAWrongCode() {
		server.store.addUser(PHONE, "oldpass1", 9);
		ForgetPassWordActivity a = open();
		type(a, PHONE, "", "");
		a.findViewById(R.id.forget_getcode).performClick();
		settle();
		String sent = server.store.lastCode(PHONE);

		// A five-character password is refused on the screen. The assert that follows shows the
		// sent code is still stored afterwards.
		type(a, PHONE, sent, "abc12");
		a.findViewById(R.id.forget_btn).performClick();
		settle();
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		assertNotNull(server.store.lastCode(PHONE));

		// A short code is no reason to ask for the password: the server checks it, and refuses it.
		ShadowToast.reset();
		type(a, PHONE, "1234", "newpass1");
		a.findViewById(R.id.forget_btn).performClick();
		settle();
		// The wrong code brings no toast, the screen stays open and the stored password is
		// unchanged.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals("oldpass1", server.store.userByMobile(PHONE).Password);
	}

	@Test
	public void aFailedCheckOrChangeStopsTheSpinner() {
		server.store.addUser(PHONE, "oldpass1", 9);
		ForgetPassWordActivity a = open();
		type(a, PHONE, "", "");
		a.findViewById(R.id.forget_getcode).performClick();
		settle();
		type(a, PHONE, server.store.lastCode(PHONE), "newpass1");
		// Adding a path to server.failing makes the verify request fail. In the second half the
		// verify path is cleared and only ChangePassword fails, and the spinner must stop in both
		// cases.
		server.failing.add("/customregistration/ForgetPasswordCaptchaVerify");
		a.findViewById(R.id.forget_btn).performClick();
		settle();
		assertFalse(spinning(a));

		server.failing.clear();
		server.failing.add("/customregistration/ChangePassword");
		a.findViewById(R.id.forget_btn).performClick();
		settle();
		assertFalse(spinning(a));
		assertEquals("oldpass1", server.store.userByMobile(PHONE).Password);
	}
}
