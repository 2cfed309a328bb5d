// Part of the API server replacement (see ApiServer): endpoints of the main screen area (version check, service
// phone, push registration, certification state, the profile head of the personal centre).
// App versions live in Store.list("versions") (keys as AppVersionBean's Source: VersionCode, Description, Mandatory,
// plus "Platform"); a user's audit state is User.extra "Audit" (0 none, 1 in review, 2 failed, 3 passed).
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class MainApi {
	static final String SERVICE_TEL = "400-800-1234";

	static void register(ApiServer s) {
		// The newest version of the platform above the one sent, or null when the app is up to date.
		s.route("/customer/UpgradedVersion", req -> {
			req.user();
			JsonObject newest = null;
			for (JsonObject v : req.store.list("versions")) {
				if (v.get("Platform").getAsInt() == req.num("Platform")
						&& v.get("VersionCode").getAsInt() > req.num("VersionNo")
						&& (newest == null || v.get("VersionCode").getAsInt() > newest.get("VersionCode").getAsInt())) {
					newest = v;
				}
			}
			return ok(newest);
		});
		s.route("/customer/AboutMe", req -> {
			req.user();
			JsonObject about = new JsonObject();
			about.addProperty("Tel", SERVICE_TEL);
			return ok(about);
		});
		// /Account/RegisterPush/{UserId}: the user's own id only.
		s.routePrefix("/Account/RegisterPush", req -> {
			User u = req.user();
			if (!u.Id.equals(req.tail())) {
				return fail("用户不存在");
			}
			u.extra.addProperty("PushRegistered", true);
			return ok("注册成功", null);
		});
		s.route("/Authentication/Certification", req -> ok(audit(req.user())));
		s.route("/customer/AchieveCustomerInformation", req -> {
			User u = req.user();
			if (!u.Mobile.equals(req.str("Phone"))) {
				return fail("手机号与当前账号不符");
			}
			JsonObject info = new JsonObject();
			info.addProperty("ID", Integer.parseInt(u.Id));
			info.addProperty("HeadImage", text(u, "HeadImage"));
			info.addProperty("Phone", u.Mobile);
			info.addProperty("RealName", u.Name);
			info.addProperty("Gender", gender(req.store, u));
			info.addProperty("Audit", audit(u));
			info.addProperty("Authentication", audit(u));
			info.addProperty("RoleId", u.RoleId);
			return ok(info);
		});
	}

	static int audit(User u) {
		return u.extra.has("Audit") ? u.extra.get("Audit").getAsInt() : 0;
	}

	static String text(User u, String key) {
		return u.extra.has(key) ? u.extra.get(key).getAsString() : "";
	}

	/** The gender's text; kept either as its text or as its Value of the Gender table. */
	private static String gender(Store store, User u) {
		String g = text(u, "Gender");
		for (JsonElement e : store.table("Gender").getAsJsonArray()) {
			if (e.getAsJsonObject().get("Value").getAsString().equals(g)) {
				return e.getAsJsonObject().get("Text").getAsString();
			}
		}
		return g;
	}
}
