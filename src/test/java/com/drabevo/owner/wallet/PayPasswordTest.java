/*
 * Drives the pay-password screens against the test server, mostly through typeOnKeypad rather than
 * text fields. Setting needs an SMS code taken from the server store and the PIN typed twice, and
 * it stores the PIN's MD5 on the user. Changing takes the old PIN followed by the new one twice.
 * Resetting checks the SMS code first, then takes the new PIN twice. Further tests cover the
 * six-digit rule, the spinner after failed requests, and a keypad that must not appear once its
 * screen has been left.
 */
package com.drabevo.owner.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.main.R;
import com.drabevo.owner.now.wallet.EnableSecurityCenterActivity;
import com.drabevo.owner.now.wallet.ModifyPaymentPassActivity;
import com.drabevo.owner.now.wallet.ResetPaymentPassActivity;
import com.drabevo.owner.now.wallet.SecurityCenterActivity;
import com.drabevo.owner.now.wallet.VerifyPasswordActivity;
import com.drabevo.owner.now.wallet.VerifyphoneActivity;
import com.drabevo.owner.tool.activity.PaymentPassActivity;
import com.drabevo.owner.utils.Md5;

import apiserver.User;

/** The pay password: set the first time in the security centre, changed, and reset by SMS code. */
public class PayPasswordTest extends WalletTest {

	/**
	 * Reads the hash stored on the user; the tests compare it with Md5.getMD5 of the PIN they
	 * typed.
	 */
	private String payPassword(User u) {
		return u.extra.get("PayPassword").getAsString();
	}

	@Test
	public void setTheFirstTimeWithTheSmsCode() {
		// With false as the third argument, the user starts with no PayPassword, so the centre
		// offers to set one and keeps reset invisible.
		User u = user(9, 0, false);
		SecurityCenterActivity centre = open(SecurityCenterActivity.class);
		assertEquals("设置支付密码", text(centre, R.id.now_wallet_safety_modify_pass));
		assertEquals(View.INVISIBLE, centre.findViewById(R.id.now_wallet_safety_reset_pass).getVisibility());
		centre.findViewById(R.id.now_wallet_safety_modify_pass).performClick();
		EnableSecurityCenterActivity set = open(EnableSecurityCenterActivity.class, next(centre, "EnableSecurityCenterActivity"));
		set.findViewById(R.id.new_wallet_securitycenter_getcaptcha).performClick();
		settle();
		type(set, R.id.new_wallet_securitycenter_captcha, server.store.lastCode(u.Mobile));
		// Each input box is tapped before typing so the keypad sends its digits there. The confirm
		// box is looked up inside the confirm container because both boxes share one id.
		set.findViewById(R.id.owner_now_wallet_pass_inputbox_main).performClick();
		typeOnKeypad(PIN);
		set.findViewById(R.id.new_wallet_securitycenter_confirm).findViewById(R.id.owner_now_wallet_pass_inputbox_main).performClick();
		typeOnKeypad("654321");
		set.findViewById(R.id.new_wallet_securitycenter_sure).performClick();
		assertEquals("两次输入的支付密码不一致！", ShadowToast.getTextOfLatestToast());
		set.findViewById(R.id.new_wallet_securitycenter_confirm).findViewById(R.id.owner_now_wallet_pass_inputbox_main).performClick();
		// Each < is a backspace: six of them clear the mismatched 654321 before the PIN goes in.
		typeOnKeypad("<<<<<<" + PIN);
		set.findViewById(R.id.new_wallet_securitycenter_sure).performClick();
		settle();
		assertTrue(set.isFinishing());
		assertTrue(DataConstant.isSavePay);
		assertEquals(Md5.getMD5(PIN), payPassword(u));
	}

	@Test
	public void setNeedsSixDigitsInBothBoxes() {
		User u = user(9, 0, false);
		EnableSecurityCenterActivity set = open(EnableSecurityCenterActivity.class);
		set.findViewById(R.id.new_wallet_securitycenter_getcaptcha).performClick();
		settle();
		type(set, R.id.new_wallet_securitycenter_captcha, server.store.lastCode(u.Mobile));
		// Sure is tapped with both password boxes empty, so the six-digit rule fires, and the user
		// still has no PayPassword.
		set.findViewById(R.id.new_wallet_securitycenter_sure).performClick();
		settle();
		assertEquals("请输入6位数字支付密码！", ShadowToast.getTextOfLatestToast());
		assertFalse(u.extra.has("PayPassword"));
	}

	@Test
	public void aFailedSetOrChangeStopsTheSpinner() {
		user(9, 0, true);
		// Both endpoints fail, so the set screen and the change screen must each stop their
		// progress indicator after the error.
		server.failing.add("/Account/SetPaymentPassword");
		server.failing.add("/Account/ModifyPayPassword");
		EnableSecurityCenterActivity set = open(EnableSecurityCenterActivity.class);
		type(set, R.id.new_wallet_securitycenter_captcha, "123456");
		set.findViewById(R.id.owner_now_wallet_pass_inputbox_main).performClick();
		typeOnKeypad(PIN);
		set.findViewById(R.id.new_wallet_securitycenter_confirm).findViewById(R.id.owner_now_wallet_pass_inputbox_main).performClick();
		typeOnKeypad(PIN);
		set.findViewById(R.id.new_wallet_securitycenter_sure).performClick();
		settle();
		assertFalse(spinning(set));

		ModifyPaymentPassActivity modify = open(ModifyPaymentPassActivity.class);
		// A single 18-digit run supplies the old PIN and then the new one twice, which triggers
		// the failing change request.
		typeOnKeypad(PIN + "111111" + "111111");
		assertFalse(spinning(modify));
	}

	@Test
	public void leavingBeforeTheKeypadShowsKeepsItAway() {
		user(9, 500, true);
		PaymentPassActivity pass = open(PaymentPassActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PaymentPassActivity.class).putExtra("Amount", "150"));
		pass.findViewById(R.id.paymentpass_back).performClick();
		for (Class<? extends Activity> screen : List.of(ModifyPaymentPassActivity.class, VerifyPasswordActivity.class,
				ResetPaymentPassActivity.class)) {
			open(screen).findViewById(R.id.title_iv_back).performClick();
		}
		// After every screen has been left, the main looper is idled 600 ms, so a keypad posted to
		// show later has its chance to appear before the check.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A run that never created any popup passes as well.
		assertTrue(keypad == null || !keypad.isShowing());
	}

	@Test
	public void changeWithTheOldOne() {
		User u = user(9, 0, true);
		ModifyPaymentPassActivity modify = open(ModifyPaymentPassActivity.class);
		typeOnKeypad("999999");
		assertEquals("原支付密码不正确", ShadowToast.getTextOfLatestToast());
		// After the wrong-old-PIN toast, six backspaces clear it; then the old PIN and 111111
		// twice complete the change.
		typeOnKeypad("<<<<<<" + PIN + "111111" + "111111");
		assertEquals("修改成功，请使用新密码支付", dialogText(R.id.tv_info_layout_mydialog));
		dialogYes();
		assertTrue(modify.isFinishing());
		assertEquals(Md5.getMD5("111111"), payPassword(u));
	}

	@Test
	public void resetBySmsCode() {
		User u = user(9, 0, true);
		VerifyphoneActivity verify = open(VerifyphoneActivity.class);
		verify.findViewById(R.id.now_wallet_reset_verify_next).performClick();
		// Tapping next before any SMS code has been fetched is refused with a toast.
		assertEquals("请先获取短信验证码！", ShadowToast.getTextOfLatestToast());
		verify.findViewById(R.id.now_wallet_reset_verify_getcaptcha).performClick();
		settle();
		type(verify, R.id.now_wallet_reset_verify_captcha, server.store.lastCode(u.Mobile));
		verify.findViewById(R.id.now_wallet_reset_verify_next).performClick();
		settle();
		Intent reset = next(verify, "ResetPaymentPassActivity");
		ResetPaymentPassActivity screen = open(ResetPaymentPassActivity.class, reset);
		// Reset takes only the new PIN twice, with no old PIN, and the stored hash changes before
		// the dialog is dismissed.
		typeOnKeypad("222222" + "222222");
		assertEquals("重置成功，请使用新密码支付", dialogText(R.id.tv_info_layout_mydialog));
		assertEquals(Md5.getMD5("222222"), payPassword(u));
		dialogYes();
		assertTrue(screen.isFinishing());
	}
}
