// Part of the API server replacement (see ApiServer): roles, verification codes, registration, log-in, passwords.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class AccountApi {
	static final String NOT_REGISTERED = "该手机号未注册";
	static final String REGISTERED = "该手机号已注册";
	static final String WRONG_CODE = "验证码错误或已过期";

	static void register(ApiServer s) {
		// GET /Enumeration/RoleBySystem/{category}: the roles of a category (5 = shipper).
		s.routePrefix("/Enumeration/RoleBySystem", req -> {
			JsonElement roles = req.store.table("RoleBySystem").getAsJsonObject().get(req.tail());
			return ok(roles == null ? new Object[0] : roles);
		});
		s.route("/Account/SendSMSCode", req -> sendCode(req, false));
		s.route("/Account/SendVoiceCode", req -> sendCode(req, true));
		s.route("/customregistration/RegisterCustomer", AccountApi::registerCustomer);
		s.route("/customregistration/ForgetPasswordCaptchaVerify", AccountApi::captchaVerify);
		s.route("/customregistration/ChangePassword", AccountApi::changePassword);
		s.route("/Account/LoginByPassword", req -> {
			User u = req.store.userByMobile(req.str("UserName"));
			if (u == null || !u.Password.equals(req.str("Password"))) {
				return fail("用户名或密码错误");
			}
			return logIn(req.store, u);
		});
		s.route("/Account/LoginBySMS", req -> {
			User u = req.store.userByMobile(req.str("MobileNo"));
			if (u == null) {
				return fail(NOT_REGISTERED);
			}
			if (!req.store.checkCode(u.Mobile, req.str("VerifyCode"))) {
				return fail(WRONG_CODE);
			}
			return logIn(req.store, u);
		});
	}

	/**
	 * SceneCategory: 1 SMS log-in, 3 change password, 4 forgotten password (a registered number); 2 registration
	 * (a new number); 7 change phone (a new number, logged in); 9 pay password (the logged-in user's own number).
	 */
	private static Object sendCode(Req req, boolean voice) {
		String mobile = req.str("MobileNo");
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return fail("手机号格式不正确");
		}
		boolean registered = req.store.userByMobile(mobile) != null;
		int scene = req.num("SceneCategory");
		switch (scene) {
			case 1:
			case 3:
			case 4:
				if (!registered) {
					return fail(NOT_REGISTERED);
				}
				break;
			case 2:
				if (registered) {
					return fail(REGISTERED);
				}
				break;
			case 7:
				req.user();
				if (registered) {
					return fail(REGISTERED);
				}
				break;
			case 9:
				if (!req.user().Mobile.equals(mobile)) {
					return fail("手机号与当前账号不符");
				}
				break;
			default:
				return fail("验证码场景错误");
		}
		if (voice) {
			req.store.callCode(mobile, scene);
			return ok("请注意接听语音验证码来电", null);
		}
		req.store.sendCode(mobile, scene);
		JsonObject sent = new JsonObject();
		sent.addProperty("ErrCode", "0");
		sent.addProperty("Model", "");
		sent.addProperty("Msg", "OK");
		sent.addProperty("Success", "true");
		return ok("验证码已发送", sent);
	}

	private static Object registerCustomer(Req req) {
		String phone = req.str("Phone");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return fail("手机号格式不正确");
		}
		if (req.store.userByMobile(phone) != null) {
			return fail(REGISTERED);
		}
		int roleId = req.num("RoleId");
		boolean knownRole = false;
		for (JsonElement role : req.store.table("RoleBySystem").getAsJsonObject().getAsJsonArray("5")) {
			knownRole |= role.getAsJsonObject().get("Id").getAsInt() == roleId;
		}
		if (!knownRole) {
			return fail("请选择角色");
		}
		String password = req.str("Password");
		if (password == null || password.isEmpty()) {
			return fail("请输入密码");
		}
		String inviter = req.str("InvitationCode");
		if (inviter != null && !inviter.isEmpty() && req.store.userByMobile(inviter) == null) {
			return fail("邀请人不存在");
		}
		if (!req.store.checkCode(phone, req.str("Captcha"))) {
			return fail(WRONG_CODE);
		}
		User u = req.store.addUser(phone, password, roleId);
		u.AccessToken = null;
		if (inviter != null && !inviter.isEmpty()) {
			u.extra.addProperty("InvitationCode", inviter);
		}
		return ok("注册成功", null);
	}

	/** With "operate" (forgotten password) anyone may ask; without it the logged-in user asks for his own number. */
	private static Object captchaVerify(Req req) {
		String phone = req.str("Phone");
		if (req.str("operate") == null && !req.user().Mobile.equals(phone)) {
			return fail("手机号与当前账号不符");
		}
		Map<String, Object> reply;
		if (req.store.userByMobile(phone) == null) {
			reply = fail(NOT_REGISTERED);
		} else if (!req.store.checkCode(phone, req.str("Captcha"))) {
			reply = fail(WRONG_CODE);
		} else {
			req.store.verified.put(phone, System.currentTimeMillis());
			return ok("验证成功", true);
		}
		reply.put("Source", false);
		return reply;
	}

	/**
	 * Both ways the number's code must have been checked by ForgetPasswordCaptchaVerify in the last 10 minutes;
	 * with VaildateRequest true the logged-in user also gives his old password (changing it while logged in),
	 * false is the forgotten password. Either way the account's session ends (its AccessToken no longer works).
	 */
	private static Object changePassword(Req req) {
		String phone = req.str("Phone");
		User u = req.store.userByMobile(phone);
		if (u == null) {
			return fail(NOT_REGISTERED);
		}
		if ("true".equalsIgnoreCase(req.str("VaildateRequest"))) {
			if (req.user() != u) {
				return fail("手机号与当前账号不符");
			}
			if (!u.Password.equals(req.str("OldPassword"))) {
				return fail("原密码错误");
			}
		}
		String password = req.str("NewPassword");
		if (password == null || password.isEmpty()) {
			return fail("请输入新密码");
		}
		Long at = req.store.verified.remove(phone);
		if (at == null || System.currentTimeMillis() - at > Store.CODE_LIFETIME_MILLIS) {
			return fail("请先验证手机验证码");
		}
		u.Password = password;
		u.AccessToken = null;
		return ok("密码修改成功，请重新登录", null);
	}

	private static Object logIn(Store store, User u) {
		u.AccessToken = store.newToken();
		return loginReply(store, u);
	}

	/** The log-in reply for an account (LoginBean's shape); tests use it to be logged in as a user of addUser. */
	public static Map<String, Object> loginReply(Store store, User u) {
		Map<String, Object> source = new LinkedHashMap<>();
		source.put("UserId", u.Id);
		source.put("AccessToken", u.AccessToken);
		source.put("Mobile", u.Mobile);
		source.put("RoleId", u.RoleId);
		source.put("Rate", store.table("DepositRate").getAsDouble());
		return ok("登录成功", source);
	}
}
