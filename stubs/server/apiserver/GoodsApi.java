// Part of the API server replacement (see ApiServer): endpoints of the goods area.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Base64;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

public class GoodsApi {
	static void register(ApiServer s) {
		// The user's published goods (Store.list("goods"), see ProfileApi), newest first, each with its number of car
		// owners' offers; IsCarriered=1 (the waiting goods) keeps those still looking for a car that have offers.
		s.route("/Goods/GoodsPageList", req -> {
			User u = req.user();
			java.util.List<com.google.gson.JsonObject> rows = new java.util.ArrayList<>();
			for (com.google.gson.JsonObject g : req.store.list("goods")) {
				com.google.gson.JsonObject row = ProfileApi.withCount(req.store, g);
				if (u.Id.equals(g.get("CustomerId").getAsString()) && (req.num("IsCarriered") != 1
						|| g.get("GoodsStatus").getAsInt() == 0 && row.get("CarrieredCount").getAsInt() > 0)) {
					rows.add(0, row);
				}
			}
			return ApiServer.page(rows, req);
		});
		s.route("/Goods/GreatGoods", GoodsApi::publish);
		s.route("/Goods/GoodsEditAmount", req -> {
			User u = req.user();
			JsonObject g = null;
			for (JsonObject row : req.store.list("goods")) {
				if (row.get("Id").getAsInt() == req.num("Id") && u.Id.equals(row.get("CustomerId").getAsString())) {
					g = row;
				}
			}
			if (g == null) {
				return fail("货源不存在");
			}
			if (g.get("GoodsStatus").getAsInt() != 0) {
				return fail("该货源已选定车主，不能修改运费");
			}
			String refused = freight(req, g);
			return refused != null ? fail(refused) : ok("修改成功", null);
		});
	}

	/**
	 * A goods source of the user: route (city codes, kept as the cities' names for the goods screens and as the codes
	 * in Origin and Destination for its waybill), departure, goods name, type and
	 * quantity, freight, car type and length, value, loading and unloading points, optional photo, contact and remark.
	 */
	private static Object publish(Req req) {
		User u = req.user();
		JsonObject g = new JsonObject();
		int id = req.store.nextId();
		g.addProperty("Id", id);
		g.addProperty("CustomerId", u.Id);
		g.addProperty("GoodsNo", "G" + id);
		String start = cityName(req.str("StartAddress"));
		String end = cityName(req.str("EndAddress"));
		JsonObject name = row(req.store.table("GoodsNameList"), "Id", req.num("NameId"));
		JsonArray types = req.store.table("GoodsTypeList").getAsJsonArray();
		JsonObject type = row(types, "Id", req.num("GoodTypeId"));
		BigDecimal quantity = BigDecimal.valueOf(req.dbl("UnitValue"));
		if (start == null || end == null || empty(req.str("PublishDate")) || name == null || type == null) {
			return fail("请填写完整货源信息");
		}
		if (quantity.signum() <= 0 || req.dbl("Worth") <= 0) {
			return fail("请填写完整货源信息");
		}
		if (quantity.compareTo(BigDecimal.valueOf(200)) > 0) {
			return fail("货物重量或体积不能大于200");
		}
		if (req.dbl("Worth") > 1000000) {
			return fail("货值不能大于1000000，请重新输入！");
		}
		g.addProperty("StartAddress", start);
		g.addProperty("EndAddress", end);
		g.addProperty("Origin", req.str("StartAddress"));
		g.addProperty("Destination", req.str("EndAddress"));
		g.addProperty("PublishDate", req.str("PublishDate"));
		g.addProperty("CreateOn", LocalDate.now().toString());
		g.addProperty("GoodsName", name.get("GoodName").getAsString());
		String unit = types.get(0).equals(type) ? "方" : "吨";
		String value = quantity.stripTrailingZeros().toPlainString();
		g.addProperty("GoodsTypeName", type.get("GoodTypeName").getAsString());
		g.addProperty("UnitValue", value + unit);
		JsonObject goodsType = new JsonObject();
		goodsType.addProperty("TypeName", type.get("GoodTypeName").getAsString());
		goodsType.addProperty("Unit", unit);
		goodsType.addProperty("UnitValue", value);
		g.add("GoodsType", goodsType);
		g.addProperty("Worth", req.str("Worth"));
		// car type, then the optional length: [{"AttributeTypeId":"1","AttributeValueId":3},...]
		JsonArray attributes = new JsonArray();
		for (JsonElement e : JsonParser.parseString(nonNull(req.str("GoodsAttribute"), "[]")).getAsJsonArray()) {
			JsonObject chosen = e.getAsJsonObject();
			JsonObject category = row(req.store.table("CarExtendProp"), "CategoryId", chosen.get("AttributeTypeId").getAsInt());
			JsonObject v = category == null ? null
					: row(category.get("AttributeValueList"), "Id", chosen.get("AttributeValueId").getAsInt());
			if (v == null) {
				return fail("请选择车辆类型");
			}
			JsonObject a = new JsonObject();
			a.addProperty("Key", category.get("CategoryName").getAsString());
			a.addProperty("AttributeValue", v.get("Name").getAsString());
			attributes.add(a);
		}
		if (attributes.size() == 0) {
			return fail("请选择车辆类型");
		}
		g.add("GoodsCommonAttribute", attributes);
		for (String key : new String[] {"Receipt", "Discharge"}) {
			JsonArray named = JsonParser.parseString(nonNull(req.str(key), "[]")).getAsJsonArray();
			for (JsonElement e : named) {
				JsonObject a = AddressApi.byId(req.store.list("addresses"), e.getAsJsonObject().get("AddressId").getAsInt());
				if (a == null || !u.Id.equals(a.get("CustomerId").getAsString())
						|| !a.get("AddressType").getAsString().equals(key.equals("Receipt") ? "1" : "2")) {
					return fail("地址不存在");
				}
			}
			if (named.size() == 0) {
				return fail("请填写完整货源信息");
			}
			g.addProperty(key, named.toString());
			g.addProperty(key + "Count", named.size());
		}
		if (req.num("SchedulerId") != 0) {
			JsonObject c = AddressApi.byId(req.store.list("schedulers"), req.num("SchedulerId"));
			if (c == null || !u.Id.equals(c.get("CustomerId").getAsString())) {
				return fail("联系人不存在");
			}
			JsonObject scheduler = new JsonObject();
			scheduler.addProperty("Mobile", c.get("Mobile").getAsString());
			scheduler.addProperty("UserName", c.get("UserName").getAsString());
			g.addProperty("SchedulerId", c.get("Id").getAsInt());
			g.add("Scheduler", scheduler);
		}
		String photo = "";
		if (!empty(req.str("ImageFile"))) {
			photo = id + "." + nonNull(req.str("ImageFileExtend"), "jpg").replace(".", "");
			JsonObject img = new JsonObject();
			img.addProperty("Name", photo);
			img.addProperty("Data", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(req.str("ImageFile"))));
			req.store.list("images").add(img);
			photo = ProfileApi.IMAGE_URL + photo;
		}
		g.addProperty("GoodsPhoto", photo);
		g.addProperty("Remark", nonNull(req.str("Remark"), ""));
		g.addProperty("GoodsStatus", 0);
		g.addProperty("GoodsStatusName", "正在找车");
		g.addProperty("IsNotice", 0);
		String refused = freight(req, g);
		if (refused != null) {
			return fail(refused);
		}
		req.store.list("goods").add(g);
		return ok("发布成功", null);
	}

	/**
	 * Sets the freight of a goods from the request: Amount is the carrier's freight plus the platform deposit (the
	 * freight times the user's rate), which the goods keeps apart (Amount, Profits, Freight = both); InvoiceType is
	 * the id of an invoice type, whose rate the goods keeps. Returns the refusal, or null.
	 */
	private static String freight(Req req, JsonObject g) {
		JsonObject invoice = row(req.store.table("InvoiceTypes"), "Value", req.num("InvoiceType"));
		BigDecimal total = BigDecimal.valueOf(req.dbl("Amount")).setScale(2, RoundingMode.HALF_UP);
		if (total.signum() <= 0) {
			return "请输入运费金额";
		}
		if (invoice == null) {
			return "请选择发票类型";
		}
		BigDecimal rate = req.store.table("DepositRate").getAsBigDecimal();
		BigDecimal amount = total.divide(BigDecimal.ONE.add(rate), 2, RoundingMode.HALF_UP);
		g.addProperty("Amount", amount.toPlainString());
		g.addProperty("Profits", total.subtract(amount).doubleValue());
		g.addProperty("Freight", total.toPlainString());
		g.addProperty("InvoiceType", invoice.get("Text").getAsDouble());
		g.addProperty("InvoiceTypeId", invoice.get("Value").getAsInt());
		return null;
	}

	/** The row of a table whose key has that number, or null. */
	private static JsonObject row(JsonElement table, String key, int value) {
		for (JsonElement e : table.getAsJsonArray()) {
			if (e.getAsJsonObject().get(key).getAsInt() == value) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The name of a city code in the region table the app ships (src/main/assets/region.json), or null. */
	private static String cityName(String code) {
		if (regions == null) {
			try (Reader r = Files.newBufferedReader(Paths.get("src/main/assets/region.json"), StandardCharsets.UTF_8)) {
				regions = JsonParser.parseReader(r).getAsJsonArray();
			} catch (IOException e) {
				throw new IllegalStateException("cannot read the region table", e);
			}
		}
		for (JsonElement p : regions) {
			for (JsonElement c : p.getAsJsonObject().getAsJsonArray("Childs")) {
				if (c.getAsJsonObject().get("Id").getAsString().equals(code)) {
					return c.getAsJsonObject().get("Name").getAsString();
				}
			}
		}
		return null;
	}

	private static JsonArray regions;

	private static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	private static String nonNull(String v, String instead) {
		return empty(v) ? instead : v;
	}
}
