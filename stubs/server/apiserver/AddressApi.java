// Part of the API server replacement (see ApiServer): endpoints of the addresses area (loading points, unloading
// addresses, the addresses configured on a goods source) and the goods contacts (schedulers).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.page;

/**
 * Store.list("addresses"): keys as LoadAddressListBean.LoadAddress (Id, CustomerId, AddressType "1" loading / "2"
 * unloading, ProvinceId, CityId, DistrictId, StreetAddress, Abbreviation, Contacts, Phone, Description, IsDefault).
 * Store.list("schedulers"): keys as SchedulerListBean.Source (Id, UserName, Mobile) plus CustomerId.
 * A goods source (Store.list("goods")) names its addresses in "Receipt" (loading) and "Discharge" (unloading):
 * a list, or its JSON text, of {"AddressId": n}.
 */
public class AddressApi {
	static final String NO_ADDRESS = "地址不存在";
	static final String MOBILE = "1[3-9]\\d{9}";

	static void register(ApiServer s) {
		s.route("/CustomerAddress/CustomerAddressList", AddressApi::list);
		s.route("/CustomerAddress/Add", AddressApi::add);
		s.route("/CustomerAddress/Edit", AddressApi::edit);
		s.route("/CustomerAddress/Detail", req -> ok(own(req, req.user(), req.num("AddressId"))));
		s.route("/CustomerAddress/SetDefault", AddressApi::setDefault);
		s.route("/CustomerAddress/Remove", AddressApi::remove);
		s.route("/GoodsAddress/CustomerAddressList", AddressApi::goodsAddresses);
		s.route("/GoodsAddress/Detail", AddressApi::goodsAddressDetail);
		s.route("/Scheduler/Add", AddressApi::addScheduler);
		s.route("/Scheduler/SchedulerList", req -> {
			User u = req.user();
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject c : req.store.list("schedulers")) {
				if (u.Id.equals(c.get("CustomerId").getAsString())) {
					mine.add(c);
				}
			}
			return page(mine, req);
		});
		s.route("/Scheduler/Remove", req -> {
			User u = req.user();
			JsonObject c = byId(req.store.list("schedulers"), req.num("Id"));
			if (c == null || !u.Id.equals(c.get("CustomerId").getAsString())) {
				return fail("联系人不存在");
			}
			req.store.list("schedulers").remove(c);
			return ok("删除成功", null);
		});
		s.route("/Goods/EditScheduler", AddressApi::editScheduler);
	}

	/** The user's addresses of one type (AddressType) in a region (RegionId: the province, city or district code). */
	private static Object list(Req req) {
		User u = req.user();
		String type = req.str("AddressType");
		String region = req.str("RegionId");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject a : req.store.list("addresses")) {
			if (!u.Id.equals(a.get("CustomerId").getAsString())) {
				continue;
			}
			if (type != null && !type.equals(a.get("AddressType").getAsString())) {
				continue;
			}
			if (region != null && !region.equals(a.get("ProvinceId").getAsString())
					&& !region.equals(a.get("CityId").getAsString()) && !region.equals(a.get("DistrictId").getAsString())) {
				continue;
			}
			found.add(a);
		}
		return page(found, req);
	}

	private static Object add(Req req) {
		User u = req.user();
		String type = req.str("AddressType");
		if (!"1".equals(type) && !"2".equals(type)) {
			return fail("地址类型错误");
		}
		JsonObject a = new JsonObject();
		a.addProperty("Id", req.store.nextId());
		a.addProperty("CustomerId", u.Id);
		a.addProperty("AddressType", type);
		a.addProperty("IsDefault", false);
		String error = fill(req, a);
		if (error != null) {
			return fail(error);
		}
		req.store.list("addresses").add(a);
		return ok("添加成功", null);
	}

	private static Object edit(Req req) {
		User u = req.user();
		JsonObject a = own(req, u, req.num("Id"));
		JsonObject changed = a.deepCopy();
		String error = fill(req, changed);
		if (error != null) {
			return fail(error);
		}
		for (String k : changed.keySet()) {
			a.add(k, changed.get(k));
		}
		return ok("修改成功", null);
	}

	/** Copies the form into the address; the refusal, or null. Unloading addresses need a contact and his mobile. */
	private static String fill(Req req, JsonObject a) {
		String province = req.str("ProvinceCode");
		String city = req.str("CityCode");
		String district = req.str("DistrictCode");
		if (empty(province) || empty(city) || empty(district)) {
			return "请选择所在地区";
		}
		if (empty(req.str("StreetAddress"))) {
			return "请填写详细地址";
		}
		boolean unloading = "2".equals(a.get("AddressType").getAsString());
		if (unloading) {
			if (empty(req.str("ContactUser"))) {
				return "请填写联系人";
			}
			if (req.str("Mobile") == null || !req.str("Mobile").matches(MOBILE)) {
				return "手机号码格式不正确";
			}
		}
		String alias = req.str("Abbreviation");
		if (empty(alias) && !a.has("Abbreviation")) { // required when adding
			return "请填写地址别名";
		}
		a.addProperty("ProvinceId", province);
		a.addProperty("CityId", city);
		a.addProperty("DistrictId", district);
		a.addProperty("StreetAddress", req.str("StreetAddress"));
		if (alias != null) {
			a.addProperty("Abbreviation", alias);
		}
		if (req.str("Description") != null) {
			a.addProperty("Description", req.str("Description"));
		}
		if (unloading) {
			a.addProperty("Contacts", req.str("ContactUser"));
			a.addProperty("Phone", req.str("Mobile"));
		}
		return null;
	}

	/** Makes the address (Id) the user's default one of its type. */
	private static Object setDefault(Req req) {
		User u = req.user();
		JsonObject a = own(req, u, req.num("Id"));
		for (JsonObject other : req.store.list("addresses")) {
			if (u.Id.equals(other.get("CustomerId").getAsString())
					&& other.get("AddressType").getAsString().equals(a.get("AddressType").getAsString())) {
				other.addProperty("IsDefault", other == a);
			}
		}
		return ok("设置成功", null);
	}

	/** Id: one id or several joined by commas ("3,7"), all the user's. */
	private static Object remove(Req req) {
		User u = req.user();
		String ids = req.str("Id");
		if (empty(ids)) {
			return fail("请选择要删除的地址");
		}
		List<JsonObject> gone = new ArrayList<>();
		for (String id : ids.split(",")) {
			int n;
			try {
				n = Integer.parseInt(id.trim());
			} catch (NumberFormatException e) {
				return fail("参数格式错误：Id");
			}
			gone.add(own(req, u, n));
		}
		req.store.list("addresses").removeAll(gone);
		return ok("删除成功", null);
	}

	/** The addresses of one type (AddressType) that the user's goods source (GoodsId) names. */
	private static Object goodsAddresses(Req req) {
		User u = req.user();
		JsonObject goods = byId(req.store.list("goods"), req.num("GoodsId"));
		if (goods == null || !u.Id.equals(goods.get("CustomerId").getAsString())) {
			return fail("货源不存在");
		}
		List<JsonObject> found = goodsAddresses(req.store, goods, "2".equals(req.str("AddressType")) ? "Discharge" : "Receipt");
		return page(found, req);
	}

	/** An address (AddressId) named by one of the user's goods sources. */
	private static Object goodsAddressDetail(Req req) {
		User u = req.user();
		int id = req.num("AddressId");
		for (JsonObject goods : req.store.list("goods")) {
			if (!u.Id.equals(goods.get("CustomerId").getAsString())) {
				continue;
			}
			for (String key : new String[] {"Receipt", "Discharge"}) {
				for (JsonObject a : goodsAddresses(req.store, goods, key)) {
					if (a.get("Id").getAsInt() == id) {
						return ok(a);
					}
				}
			}
		}
		return fail(NO_ADDRESS);
	}

	static List<JsonObject> goodsAddresses(Store store, JsonObject goods, String key) {
		List<JsonObject> found = new ArrayList<>();
		JsonElement named = goods.get(key);
		if (named != null && named.isJsonPrimitive()) {
			named = JsonParser.parseString(named.getAsString());
		}
		if (named == null || !named.isJsonArray()) {
			return found;
		}
		for (JsonElement e : (JsonArray) named) {
			JsonObject a = byId(store.list("addresses"), e.getAsJsonObject().get("AddressId").getAsInt());
			if (a != null) {
				found.add(a);
			}
		}
		return found;
	}

	private static Object addScheduler(Req req) {
		User u = req.user();
		String name = req.str("UserName");
		String mobile = req.str("Mobile");
		if (empty(name)) {
			return fail("请填写调度人姓名");
		}
		if (mobile == null || !mobile.matches(MOBILE)) {
			return fail("请填写正确的调度人手机号");
		}
		for (JsonObject c : req.store.list("schedulers")) {
			if (u.Id.equals(c.get("CustomerId").getAsString()) && mobile.equals(c.get("Mobile").getAsString())) {
				return fail("该联系人已添加");
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("Id", req.store.nextId());
		c.addProperty("CustomerId", u.Id);
		c.addProperty("UserName", name);
		c.addProperty("Mobile", mobile);
		req.store.list("schedulers").add(c);
		return ok("添加成功", null);
	}

	/** Puts the user's contact (SchedulerId) on his goods source (GoodsId) and marks its orders as scheduled. */
	private static Object editScheduler(Req req) {
		User u = req.user();
		JsonObject goods = byId(req.store.list("goods"), req.num("GoodsId"));
		if (goods == null || !u.Id.equals(goods.get("CustomerId").getAsString())) {
			return fail("货源不存在");
		}
		JsonObject c = byId(req.store.list("schedulers"), req.num("SchedulerId"));
		if (c == null || !u.Id.equals(c.get("CustomerId").getAsString())) {
			return fail("联系人不存在");
		}
		JsonObject scheduler = new JsonObject();
		scheduler.addProperty("Mobile", c.get("Mobile").getAsString());
		scheduler.addProperty("UserName", c.get("UserName").getAsString());
		goods.addProperty("SchedulerId", c.get("Id").getAsInt());
		goods.add("Scheduler", scheduler);
		for (JsonObject order : req.store.list("orders")) {
			if (order.has("GoodsId") && order.get("GoodsId").getAsInt() == goods.get("Id").getAsInt()) {
				order.addProperty("IsScheduler", 1);
			}
		}
		return ok("保存成功", null);
	}

	/** The user's address with that id; refused as missing otherwise. */
	private static JsonObject own(Req req, User u, int id) {
		JsonObject a = byId(req.store.list("addresses"), id);
		if (a == null || !u.Id.equals(a.get("CustomerId").getAsString())) {
			throw new ApiError(4001, NO_ADDRESS);
		}
		return a;
	}

	static JsonObject byId(List<JsonObject> list, int id) {
		for (JsonObject o : list) {
			if (o.has("Id") && o.get("Id").getAsInt() == id) {
				return o;
			}
		}
		return null;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
