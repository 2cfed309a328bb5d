// Part of the API server replacement (see ApiServer): endpoints of the profile area: sign-out, change of phone, the
// head picture, and the authentication of the person or the enterprise. The authentication is kept in User.extra
// "AuthenticationInfoList" (keys as the AuthenticationModel beans') with the state in "Audit" (see MainApi); after it
// is sent it is in review (1) until the platform passes (3) or fails (2) it: a test does that with review().
// Uploaded pictures are kept in Store.list("images") ({"Name", "Data" base64}) and served at /customer/Image/{Name}.
package apiserver;

import com.google.gson.JsonObject;

import java.util.Base64;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class ProfileApi {
	static final String IMAGE_URL = "http://api.freight-service.example/api/customer/Image/";

	static void register(ApiServer s) {
		s.route("/Account/SignOut", req -> {
			User u = req.user();
			u.AccessToken = null;
			Object reply = ok("退出成功", 1);
			return reply;
		});
		s.route("/customregistration/ChangePhoneVerify", req -> {
			User u = req.user();
			String phone = req.str("Phone");
			if (!u.Id.equals(req.str("CustomId"))) {
				return fail("用户不存在");
			}
			if (phone == null || !phone.matches("1\\d{10}")) {
				return fail("手机号格式不正确");
			}
			if (req.store.userByMobile(phone) != null) {
				return fail(AccountApi.REGISTERED);
			}
			return ok("手机号可以使用", null);
		});
		s.route("/customregistration/ChangePhone", req -> {
			User u = req.user();
			String phone = req.str("Phone");
			if (!u.Mobile.equals(req.str("OldPhone"))) {
				return fail("原手机号与当前账号不符");
			}
			if (phone == null || req.store.userByMobile(phone) != null) {
				return fail(AccountApi.REGISTERED);
			}
			if (!req.store.checkCode(phone, req.str("Captcha"))) {
				return fail(AccountApi.WRONG_CODE);
			}
			u.Mobile = phone;
			return ok("手机号修改成功", null);
		});
		s.route("/customer/UploadImage", req -> {
			User u = req.user();
			String name = save(req.store, req.str("FileData"), req.str("ExtensionName"));
			if (name == null) {
				return fail("请选择图片");
			}
			u.extra.addProperty("HeadImage", IMAGE_URL + name);
			return ok("上传成功", IMAGE_URL + name);
		});
		// The picture's bytes (a route answering a byte array is sent as it is).
		s.routePrefix("/customer/Image", req -> {
			for (JsonObject img : req.store.list("images")) {
				if (img.get("Name").getAsString().equals(req.tail())) {
					return Base64.getDecoder().decode(img.get("Data").getAsString());
				}
			}
			return fail(404, "图片不存在");
		});
		s.route("/Authentication/SaveDriverAuthentication", req -> {
			User u = req.user();
			JsonObject info = person(req);
			if (info == null) {
				return fail("请填写真实姓名和正确的身份证号");
			}
			u.extra.add("AuthenticationInfoList", info);
			u.extra.addProperty("Audit", 1);
			return ok("提交成功，请等待审核", null);
		});
		s.route("/Authentication/SaveFleetAuthentication", req -> {
			User u = req.user();
			JsonObject info = person(req);
			String company = req.str("CompanyName");
			if (info == null || company == null || company.trim().isEmpty()) {
				return fail("请填写完整的企业信息");
			}
			String name = save(req.store, req.str("ImageFile"), req.str("ImageFileExtend"));
			if (name == null) {
				return fail("请上传企业营业执照相片！");
			}
			info.addProperty("CompanyName", company);
			info.addProperty("BusinessLicense", IMAGE_URL + name);
			u.extra.add("AuthenticationInfoList", info);
			u.extra.addProperty("Audit", 1);
			return ok("提交成功，请等待审核", null);
		});
		s.route("/Authentication/AuthenticationModel", req -> {
			User u = req.user();
			JsonObject model = new JsonObject();
			model.add("AuthenticationInfoList", u.extra.has("AuthenticationInfoList")
					? u.extra.get("AuthenticationInfoList").deepCopy() : new JsonObject());
			model.addProperty("CustomerId", Integer.parseInt(u.Id));
			model.addProperty("CustomerRoleId", u.RoleId);
			return ok(model);
		});
	}

	/** The platform's review of a sent authentication: passed (the name becomes the account's) or failed. */
	public static void review(User u, boolean pass) {
		if (MainApi.audit(u) != 1) {
			throw new IllegalStateException("no authentication in review");
		}
		u.extra.addProperty("Audit", pass ? 3 : 2);
		if (pass) {
			u.Name = u.extra.getAsJsonObject("AuthenticationInfoList").get("DriverName").getAsString();
		}
	}

	/** Name and an 18-character ID number (17 digits and a digit or X), or null. */
	private static JsonObject person(Req req) {
		String name = req.str("DriverName");
		String id = req.str("IdentityCard");
		if (name == null || name.trim().isEmpty() || id == null || !id.matches("\\d{17}[\\dXx]")) {
			return null;
		}
		JsonObject info = new JsonObject();
		info.addProperty("DriverName", name.trim());
		info.addProperty("Identity", id);
		return info;
	}

	/** Keeps a base64 picture and returns its name, or null when there is none. */
	private static String save(Store store, String base64, String extension) {
		if (base64 == null || base64.isEmpty()) {
			return null;
		}
		Base64.getMimeDecoder().decode(base64);
		String name = store.nextId() + "." + (extension == null || extension.isEmpty() ? "jpg" : extension.replace(".", ""));
		JsonObject img = new JsonObject();
		img.addProperty("Name", name);
		img.addProperty("Data", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(base64)));
		store.list("images").add(img);
		return name;
	}
}
