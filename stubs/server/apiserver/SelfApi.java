// Part of the API server replacement (see ApiServer): endpoints of the self area (the user's own pages): messages,
// feedback, the check of a vehicle owner, gender, the newest app version.
// Messages live in Store.list("notifications") (keys as NotifyListBean's rows: Id, Title, Content, CreatedOn, Type,
// plus "CustomerId"); other areas add them with SelfApi.notify(...). A check looks a plate or phone up among the car
// owners the platform knows (CarApi.owners) and answers in CheckOwnerBean.OwnerInfo's keys; each user's check searches in Store.list("checkHistory")
// ({"CustomerId", "Context"}); feedback in Store.list("feedback") ({"Mobile", "Messages", "CreatedOn"}).
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.page;

public class SelfApi {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void register(ApiServer s) {
		// /PrivateMessage/NotifyList/{UserId}: the user's own messages, newest first, paged.
		s.routePrefix("/PrivateMessage/NotifyList", req -> {
			User u = req.user();
			if (!u.Id.equals(req.tail())) {
				return fail("用户不存在");
			}
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject n : req.store.list("notifications")) {
				if (u.Id.equals(n.get("CustomerId").getAsString())) {
					mine.add(0, n);
				}
			}
			return page(mine, req);
		});
		s.route("/Topic/Feedback", req -> {
			String text = req.str("Messages");
			if (text == null || text.trim().isEmpty()) {
				return fail("请输入反馈内容");
			}
			JsonObject f = new JsonObject();
			f.addProperty("Mobile", req.str("Mobile"));
			f.addProperty("Messages", text);
			f.addProperty("CreatedOn", LocalDateTime.now().format(TIME));
			req.store.list("feedback").add(f);
			return ok("感谢您的反馈", null);
		});
		// A plate or a phone; every search is kept in the user's history (newest first, once each).
		s.route("/Customer/CheckOwner", req -> {
			User u = req.user();
			String keyword = req.str("CheckKeyword");
			if (keyword == null || keyword.trim().isEmpty()) {
				return fail("搜索内容不能为空");
			}
			keyword = keyword.trim();
			List<JsonObject> history = req.store.list("checkHistory");
			for (JsonObject h : new ArrayList<>(history)) {
				if (u.Id.equals(h.get("CustomerId").getAsString()) && keyword.equals(h.get("Context").getAsString())) {
					history.remove(h);
				}
			}
			JsonObject h = new JsonObject();
			h.addProperty("CustomerId", u.Id);
			h.addProperty("Context", keyword);
			history.add(h);
			for (JsonObject owner : CarApi.owners(req.store)) {
				for (JsonElement car : owner.getAsJsonArray("CarSources")) {
					String plate = car.getAsJsonObject().get("CarNumber").getAsString();
					if (keyword.equalsIgnoreCase(plate) || keyword.equals(owner.get("Mobile").getAsString())) {
						JsonObject info = new JsonObject();
						info.addProperty("Status", 1);
						info.addProperty("StatusDesc", "已认证");
						info.addProperty("CarNumber", plate);
						info.addProperty("CustmerName", owner.get("ContractUser").getAsString());
						info.addProperty("OwnerCustomerName", owner.get("RealName").getAsString());
						info.addProperty("Phone", owner.get("Mobile").getAsString());
						info.addProperty("CustomerRole", owner.get("RoleId").getAsInt());
						return ok("查询成功", info);
					}
				}
			}
			return ok("未找到车主信息", null);
		});
		s.route("/Customer/CustmerCheckList", req -> {
			User u = req.user();
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject h : req.store.list("checkHistory")) {
				if (u.Id.equals(h.get("CustomerId").getAsString())) {
					JsonObject row = new JsonObject();
					row.addProperty("Context", h.get("Context").getAsString());
					mine.add(0, row);
				}
			}
			return ok(mine);
		});
		s.route("/Customer/EmptyCustmerCheckList", req -> {
			User u = req.user();
			req.store.list("checkHistory").removeIf(h -> u.Id.equals(h.get("CustomerId").getAsString()));
			return ok("清空成功", null);
		});
		// Sex is a Value of the Gender table; kept in User.extra "Gender" (MainApi shows its text).
		s.route("/Customer/SetGender", req -> {
			User u = req.user();
			for (JsonElement g : req.store.table("Gender").getAsJsonArray()) {
				if (g.getAsJsonObject().get("Value").getAsInt() == req.num("Sex")) {
					u.extra.addProperty("Gender", Integer.toString(req.num("Sex")));
					return ok("修改成功", null);
				}
			}
			return fail("请选择性别");
		});
		// The newest version of the platform kept in Store.list("versions") (see MainApi), or null.
		s.route("/customer/AppNewestVersion", req -> {
			req.user();
			JsonObject newest = null;
			for (JsonObject v : req.store.list("versions")) {
				if (v.get("Platform").getAsInt() == req.num("AppPlatform")
						&& (newest == null || v.get("VersionCode").getAsInt() > newest.get("VersionCode").getAsInt())) {
					newest = v;
				}
			}
			return ok(newest);
		});
	}

	/**
	 * Adds a message for the user (newest shown first), as the platform does when an order changes state or an
	 * audit ends. type is a free number of the caller's (e.g. 1 order, 2 audit).
	 */
	public static JsonObject notify(Store store, String userId, String title, String content, int type) {
		synchronized (store) {
			JsonObject n = new JsonObject();
			n.addProperty("Id", store.nextId());
			n.addProperty("Title", title);
			n.addProperty("Content", content);
			n.addProperty("CreatedOn", LocalDateTime.now().format(TIME));
			n.addProperty("Type", type);
			n.addProperty("CustomerId", userId);
			store.list("notifications").add(n);
			return n;
		}
	}
}
