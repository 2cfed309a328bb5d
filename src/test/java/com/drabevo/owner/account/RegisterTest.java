/*
 * Covers registration through the role screen and the register screen against the test server.
 * chooseRole ticks a role, confirms it, and builds RegisterActivity from the intent the role
 * screen started, so its extras carry over. The tests cover a successful enterprise registration
 * with the sent code, the order of local and server refusals, stopping the spinner on refusal or
 * failure, and the terms link and agreement box.
 */
package com.drabevo.owner.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.activity.LoadWebViewActivity;
import com.drabevo.owner.user.RegisterActivity;
import com.drabevo.owner.user.SelectRoleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import apiserver.User;

/** Job 1: register (the log-in screen's "register" opens the role screen, which opens the register screen). */
public class RegisterTest extends AppTest {
	private static final String PHONE = "13900000003";

	/** Chooses a role on the role screen and opens the register screen it asks for. */
	private RegisterActivity chooseRole(SelectRoleActivity roles, int radio) {
		// settle() runs before the role is ticked, so any request the role screen started on
		// opening has been answered.
		settle();
		roles.findViewById(radio).performClick();
		roles.findViewById(R.id.role_btn).performClick();
		Intent next = next(roles);
		// The role screen must start RegisterActivity. Building from that very intent keeps
		// whatever extras the role screen put in it.
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
	}

	@Test
	public void registersAnEnterpriseOwnerWithTheCodeSent() {
		SelectRoleActivity roles = Robolectric.buildActivity(SelectRoleActivity.class).setup().get();
		RegisterActivity a = chooseRole(roles, R.id.role_enterprise_radio);
		type(a, R.id.register_phone_number, PHONE);
		a.findViewById(R.id.register_getcode).performClick();
		// The countdown shows as soon as the button is clicked, before any reply. The voice-code
		// option becomes visible only after settle() delivers the reply.
		assertEquals(View.VISIBLE, a.findViewById(R.id.register_countdown).getVisibility());
		settle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.register_VoiceVerifyCode).getVisibility());
		type(a, R.id.register_verificationcode, server.store.lastCode(PHONE));
		type(a, R.id.register_password, "secret1");
		a.findViewById(R.id.register_btn).performClick();
		settle();
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		// Delivering RESULT_OK from the register screen back to the role screen makes the role
		// screen finish as well.
		shadowOf(roles).receiveResult(new Intent(roles, RegisterActivity.class), Activity.RESULT_OK, null);
		assertTrue(roles.isFinishing());
		User u = server.store.userByMobile(PHONE);
		assertEquals("secret1", u.Password);
		// The enterprise radio registers the user with RoleId 10 in the server store.
		assertEquals(10, u.RoleId);
	}

	@Test
	public void refusesWhatTheChecksAndTheServerRefuse() {
		// A stored user with this phone sets up the duplicate-number refusal at the end.
		server.store.addUser("13900000004", "taken12", 9);
		SelectRoleActivity roles = open(SelectRoleActivity.class);
		roles.findViewById(R.id.role_btn).performClick();
		assertEquals("请先选择角色", ShadowToast.getTextOfLatestToast());
		RegisterActivity a = chooseRole(roles, R.id.role_individual_radio);
		// The checks run in a fixed order: a malformed phone, then a missing password, then a
		// missing code. These three answer without settle(), so no request is made for them. After
		// them come the server's refusals of a wrong code and then of an already registered phone.
		type(a, R.id.register_phone_number, "12345678901");
		a.findViewById(R.id.register_btn).performClick();
		assertEquals("请重新输入手机号！", ShadowToast.getTextOfLatestToast());
		type(a, R.id.register_phone_number, PHONE);
		a.findViewById(R.id.register_btn).performClick();
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		type(a, R.id.register_password, "secret1");
		a.findViewById(R.id.register_btn).performClick();
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
		type(a, R.id.register_verificationcode, "000000");
		a.findViewById(R.id.register_btn).performClick();
		settle();
		assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
		type(a, R.id.register_phone_number, "13900000004");
		a.findViewById(R.id.register_btn).performClick();
		settle();
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		// The store still holds only the pre-existing user, so none of the refused attempts
		// created one.
		assertEquals(1, server.store.users.size());
	}

	@Test
	public void aRefusedOrFailedRegistrationStopsTheSpinner() {
		RegisterActivity a = chooseRole(open(SelectRoleActivity.class), R.id.role_individual_radio);
		type(a, R.id.register_phone_number, PHONE);
		type(a, R.id.register_password, "secret1");
		type(a, R.id.register_verificationcode, "000000");
		a.findViewById(R.id.register_btn).performClick();
		settle();
		assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
		assertFalse(spinning(a));
		// After a server refusal, a request that fails outright must also leave the spinner
		// stopped.
		server.failing.add("/customregistration/RegisterCustomer");
		a.findViewById(R.id.register_btn).performClick();
		settle();
		assertFalse(spinning(a));
	}

	@Test
	public void termsOpenTheirPageAndUntickingStopsRegistration() {
		RegisterActivity a = chooseRole(Robolectric.buildActivity(SelectRoleActivity.class).setup().get(), R.id.role_individual_radio);
		a.findViewById(R.id.register_agreement).performClick();
		Intent terms = next(a);
		assertEquals(LoadWebViewActivity.class.getName(), terms.getComponent().getClassName());
		// The terms link opens the web screen with the int extra "web" set to 8.
		assertEquals(8, terms.getIntExtra("web", 0));
		ShadowToast.reset();
		a.findViewById(R.id.resgister_isagree).performClick();
		a.findViewById(R.id.register_btn).performClick();
		// With the agreement unticked, the register button does nothing, not even showing a toast.
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
