// Part of the API server replacement (see ApiServer): endpoints of the profile area: sign-out, change of phone, the
// head picture, and the authentication of the person or the enterprise. The authentication is kept in User.extra
// "AuthenticationInfoList" (keys as the AuthenticationModel beans') with the state in "Audit" (see MainApi); after it
// is sent it is in review (1) until the platform passes (3) or fails (2) it: a test does that with review().
// Uploaded pictures are kept in Store.list("images") ({"Name", "Data" base64}) and served at /customer/Image/{Name}.
// Also the owner's side of a published goods: its detail, notifying car owners, deleting it, and the offers of car
// owners to carry it, kept in Store.list("carriers") (keys as WaitingCarBean's rows, plus "GoodsId"); choosing one
// makes an unpaid order (Store.list("orders"), the keys WaybillApi reads).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.page;

public class ProfileApi {
	static final String IMAGE_URL = "https://api.freight-service.example/api/customer/Image/";

	static void register(ApiServer s) {
		registerGoods(s);
		s.route("/Account/SignOut", req -> {
			req.user().AccessToken = null;
			return ok("退出成功", 1);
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
			JsonObject uploaded = new JsonObject();
			uploaded.addProperty("ImageUrl", IMAGE_URL + name);
			return ok("上传成功", uploaded);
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

	static void registerGoods(ApiServer s) {
		s.route("/Goods/GoodsInformation", req -> ok(withCount(req.store, goods(req, req.num("Id")))));
		s.route("/Push/CarOwners", req -> {
			JsonObject g = goods(req, req.num("GoodsId"));
			if (g.get("GoodsStatus").getAsInt() != 0) {
				return fail("该货源已选定车主");
			}
			g.addProperty("IsNotice", 1);
			JsonObject sent = new JsonObject();
			sent.addProperty("msg_Id", req.store.nextId());
			sent.addProperty("sendno", g.get("Id").getAsString());
			return ok("已通知附近车主", sent);
		});
		s.route("/Goods/GoodsDeletedParam", req -> {
			JsonObject g = goods(req, req.num("GoodsId"));
			if (g.get("GoodsStatus").getAsInt() != 0) {
				return fail("该货源已生成运单，不能删除");
			}
			req.store.list("goods").remove(g);
			req.store.list("carriers").removeAll(offers(req.store, g));
			return ok("删除成功", null);
		});
		s.route("/CarriersOrder/CarSourceToGoodsIdList", req -> page(offers(req.store, goods(req, req.num("GoodsId"))), req));
		s.route("/CarriersOrder/CancelCarriersOrder", req -> {
			JsonObject offer = offer(req, req.num("CarriersOrderId"));
			if (offer.get("CarCustomerId").getAsInt() != req.num("RecipientUserId")) {
				return fail("车主不存在");
			}
			req.store.list("carriers").remove(offer);
			return ok("已取消该车主的承运", null);
		});
		// The owner chooses an offer: the goods gets its carrier and an unpaid order; the other offers end.
		s.route("/Order/CreateOrder", req -> {
			JsonObject g = goods(req, req.num("GoodsId"));
			JsonObject chosen = null;
			for (JsonObject o : offers(req.store, g)) {
				if (o.get("CarSourceId").getAsInt() == req.num("CarSourceId")) {
					chosen = o;
				}
			}
			if (chosen == null || g.get("GoodsStatus").getAsInt() != 0) {
				return fail("该车主已不能承运此货源");
			}
			req.store.list("orders").add(order(req.store, g, chosen));
			req.store.list("carriers").removeAll(offers(req.store, g));
			g.addProperty("GoodsStatus", 1);
			g.addProperty("GoodsStatusName", "已选车");
			return ok("下单成功，请尽快支付运费", null);
		});
	}

	/** The logged-in user's goods of that id. */
	private static JsonObject goods(Req req, int id) {
		User u = req.user();
		for (JsonObject g : req.store.list("goods")) {
			if (g.get("Id").getAsInt() == id && u.Id.equals(g.get("CustomerId").getAsString())) {
				return g;
			}
		}
		throw new ApiError(4001, "货源不存在");
	}

	/** The number of the user's goods still looking for a car that car owners offered to carry (the waiting badge). */
	static int awaitingCar(Store store, User u) {
		int n = 0;
		for (JsonObject g : store.list("goods")) {
			if (u.Id.equals(g.get("CustomerId").getAsString()) && g.get("GoodsStatus").getAsInt() == 0
					&& !offers(store, g).isEmpty()) {
				n++;
			}
		}
		return n;
	}

	static List<JsonObject> offers(Store store, JsonObject g) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject o : store.list("carriers")) {
			if (o.get("GoodsId").getAsInt() == g.get("Id").getAsInt()) {
				list.add(o);
			}
		}
		return list;
	}

	/** A copy of the goods with its number of offers. */
	static JsonObject withCount(Store store, JsonObject g) {
		JsonObject copy = g.deepCopy();
		copy.addProperty("CarrieredCount", offers(store, g).size());
		return copy;
	}

	private static JsonObject offer(Req req, int id) {
		User u = req.user();
		for (JsonObject o : req.store.list("carriers")) {
			if (o.get("CarriersOrderId").getAsInt() == id && u.Id.equals(o.get("GoodsCustomerId").getAsString())) {
				return o;
			}
		}
		throw new ApiError(4001, "承运信息不存在");
	}

	/** The unpaid order of a goods and the chosen car (keys as WaybillApi's orders). */
	private static JsonObject order(Store store, JsonObject g, JsonObject car) {
		int id = store.nextId();
		double amount = Double.parseDouble(g.get("Amount").getAsString());
		double profits = g.get("Profits").getAsDouble();
		double rate = g.get("InvoiceType").getAsDouble();
		double tax = Math.round((amount + profits) * rate * 100) / 100.0;
		JsonObject o = new JsonObject();
		o.addProperty("OrderId", id);
		o.addProperty("OrderNo", "W" + LocalDate.now().toString().replace("-", "") + id);
		o.addProperty("OrderStatus", 5);
		o.addProperty("InsuranceStatus", 0);
		o.addProperty("CustomerId", g.get("CustomerId").getAsString());
		o.addProperty("GoodsId", g.get("Id").getAsInt());
		o.addProperty("GoodsName", g.get("GoodsName").getAsString());
		o.addProperty("GoodsPhoto", g.get("GoodsPhoto").getAsString());
		o.add("GoodsType", g.get("GoodsType").deepCopy());
		o.addProperty("Origin", g.get("Origin").getAsString());
		o.addProperty("Destination", g.get("Destination").getAsString());
		o.addProperty("DeliveryDate", g.get("PublishDate").getAsString());
		o.addProperty("ShippingAmount", String.format("%.2f", amount));
		o.addProperty("Profits", profits);
		o.addProperty("TaxCost", String.format("%.2f", tax));
		o.addProperty("TotalCost", String.format("%.2f", amount + profits + tax));
		o.addProperty("IsScheduler", g.has("Scheduler") && !g.get("Scheduler").isJsonNull() ? 1 : 0);
		o.addProperty("IsVerify", false);
		o.addProperty("ReceiptPhoto", "");
		o.addProperty("DriverId", car.get("CarCustomerId").getAsInt());
		o.addProperty("CarNo", car.get("CarNumber").getAsString());
		o.addProperty("CarrierName", car.get("RealName").getAsString());
		JsonObject info = new JsonObject();
		info.addProperty("DriverId", car.get("CarCustomerId").getAsInt());
		info.addProperty("CarrierName", car.get("RealName").getAsString());
		info.addProperty("CarNo", car.get("CarNumber").getAsString());
		info.addProperty("CarPhoto", car.get("CarPhoto").getAsString());
		info.addProperty("Driver", car.get("RealName").getAsString());
		info.addProperty("Mobile", car.get("Mobile").getAsString());
		info.add("CarAttribute", car.get("CarAttribute").deepCopy());
		o.add("OrderCarSourceInfo", info);
		JsonObject invoice = new JsonObject();
		invoice.addProperty("Rate", Double.toString(rate));
		invoice.addProperty("Tax", String.format("%.2f", tax));
		o.add("OrderInvoiceInfo", invoice);
		o.add("AddressReceipt", orderAddresses(store, g, "Receipt"));
		o.add("AddressDischarge", orderAddresses(store, g, "Discharge"));
		return o;
	}

	/** The goods' loading (Receipt) or unloading (Discharge) addresses, as GoodsOrderDetailBean's orderAddress rows. */
	private static JsonArray orderAddresses(Store store, JsonObject g, String key) {
		JsonArray rows = new JsonArray();
		for (JsonObject a : AddressApi.goodsAddresses(store, g, key)) {
			JsonObject row = new JsonObject();
			row.add("Abbreviation", a.get("Abbreviation"));
			row.add("ProvinceId", a.get("ProvinceId"));
			row.add("CityId", a.get("CityId"));
			row.add("DistrictId", a.get("DistrictId"));
			row.add("ContactAddress", a.get("StreetAddress"));
			row.add("Contact", a.get("Contacts"));
			row.add("ContactMobile", a.get("Phone"));
			rows.add(row);
		}
		return rows;
	}

	/**
	 * For tests: a goods the owner has published and that waits for a car (route 320100 → 330100, 20 吨 钢材,
	 * freight 1000 + 30 deposit, 6% tax).
	 */
	public static JsonObject addGoods(Store store, User owner) {
		int id = store.nextId();
		JsonObject g = new JsonObject();
		g.addProperty("Id", id);
		g.addProperty("CustomerId", owner.Id);
		g.addProperty("GoodsNo", "G" + id);
		g.addProperty("GoodsName", "钢材");
		g.addProperty("GoodsTypeName", "重货");
		g.addProperty("UnitValue", "20吨");
		JsonObject type = new JsonObject();
		type.addProperty("TypeName", "重货");
		type.addProperty("Unit", "吨");
		type.addProperty("UnitValue", "20");
		g.add("GoodsType", type);
		g.addProperty("StartAddress", "南京市");
		g.addProperty("EndAddress", "杭州市");
		g.addProperty("Origin", "320100");
		g.addProperty("Destination", "330100");
		g.addProperty("PublishDate", LocalDate.now().plusDays(1) + " 08时");
		g.addProperty("CreateOn", LocalDate.now().toString());
		g.addProperty("GoodsPhoto", "");
		g.addProperty("Worth", "50000");
		g.addProperty("Amount", "1000");
		g.addProperty("Freight", "1030");
		g.addProperty("Profits", 30.0);
		g.addProperty("InvoiceType", 0.06);
		g.addProperty("InvoiceTypeId", 2);
		g.addProperty("Remark", "");
		JsonArray attrs = new JsonArray();
		for (String v : new String[] {"厢式车", "9.6"}) {
			JsonObject a = new JsonObject();
			a.addProperty("AttributeValue", v);
			attrs.add(a);
		}
		g.add("GoodsCommonAttribute", attrs);
		g.addProperty("ReceiptCount", 1);
		g.addProperty("DischargeCount", 2);
		g.addProperty("GoodsStatus", 0);
		g.addProperty("GoodsStatusName", "正在找车");
		g.addProperty("IsNotice", 0);
		store.list("goods").add(g);
		return g;
	}

	/** For tests: a car owner (the drivers' app, not rebuilt) offers to carry the goods. */
	public static JsonObject addOffer(Store store, JsonObject g, String name, String mobile) {
		JsonObject o = new JsonObject();
		o.addProperty("CarriersOrderId", store.nextId());
		o.addProperty("CarSourceId", store.nextId());
		o.addProperty("CarCustomerId", store.nextId());
		o.addProperty("GoodsCustomerId", Integer.parseInt(g.get("CustomerId").getAsString()));
		o.addProperty("GoodsId", g.get("Id").getAsInt());
		o.addProperty("RealName", name);
		o.addProperty("Mobile", mobile);
		o.addProperty("CarNumber", "苏A" + mobile.substring(7));
		o.addProperty("CarPhoto", "");
		o.addProperty("CreatedOn", LocalDate.now().toString());
		o.addProperty("PublishDate", LocalDate.now().plusDays(1).toString());
		o.addProperty("HotCity", "");
		JsonArray attrs = new JsonArray();
		for (String v : new String[] {"平板车", "13"}) {
			JsonObject a = new JsonObject();
			a.addProperty("AttributeValue", v);
			attrs.add(a);
		}
		o.add("CarAttribute", attrs);
		store.list("carriers").add(o);
		return o;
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
