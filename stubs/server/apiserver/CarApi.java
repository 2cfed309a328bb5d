// Part of the API server replacement (see ApiServer): endpoints of the car area (cars and car sources).
// Car owners and their car sources belong to the carriers' side (its app is not rebuilt): they live in
// Store.list("carOwners"), filled from data.json's table "CarOwners" (their pictures from "CarOwnerImages" go to
// Store.list("images"), served by ProfileApi) on first use; a test may add more with addOwner. An owner has the keys
// of DriverDetailBean's Source plus CustomerId, RoleId, RealName and "CarSources" (keys as CarSourceMessageBean's).
// Goods sent to a car source are kept in Store.list("carPushes") (GoodsId, CarSourceId, CustomerId = the car owner,
// GoodsCustomerId); an owner's offer to carry a goods is ProfileApi's Store.list("carriers"), its order CreateOrder's.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.page;

public class CarApi {
	static final String NO_CAR_SOURCE = "车源不存在";

	static void register(ApiServer s) {
		// /Enumeration/CarSourceType is LookupApi's; /Order/CreateOrder is ProfileApi's.
		s.route("/carsource/CarSourceDetail", req -> {
			req.user();
			JsonObject[] found = find(req.store, req.num("CarSourceId"));
			if (found == null) {
				return fail(NO_CAR_SOURCE);
			}
			JsonObject owner = found[0];
			JsonObject d = found[1].deepCopy();
			d.addProperty("CarHeadImage", ProfileApi.IMAGE_URL + d.get("CarHeadImage").getAsString());
			d.addProperty("CustomerId", owner.get("CustomerId").getAsString());
			d.addProperty("RoleId", owner.get("RoleId").getAsInt());
			d.addProperty("RealName", owner.get("RealName").getAsString());
			d.addProperty("Mobile", owner.get("Mobile").getAsString());
			d.addProperty("UserPhoto", ProfileApi.IMAGE_URL + owner.get("Photo").getAsString());
			d.addProperty("SourceValue", sourceType(req.store, d.get("SourceStatus").getAsInt()));
			return ok(d);
		});
		s.route("/carsource/CarSourceAllList", req -> {
			req.user();
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject[] c : sources(req.store)) {
				if (matches(req, c[1])) {
					rows.add(row(req.store, c[0], c[1]));
				}
			}
			return page(rows, req);
		});
		// Car sources near the search: from the same province as Origin, those the search itself did not find.
		s.route("/carsource/RecommendCarSourceList", req -> {
			req.user();
			List<JsonObject> rows = new ArrayList<>();
			String origin = req.str("Origin");
			for (JsonObject[] c : sources(req.store)) {
				if (!matches(req, c[1]) && (empty(origin)
						|| c[1].get("StartAddress").getAsString().startsWith(origin.substring(0, 2)))) {
					rows.add(row(req.store, c[0], c[1]));
				}
			}
			return page(rows, req);
		});
		s.route("/driver/Detail", req -> {
			caller(req);
			JsonObject owner = owner(req.store, req.num("CustomerId"));
			int role = owner == null ? 0 : owner.get("RoleId").getAsInt();
			if (owner == null || req.num("Category") != (role == 8 ? 2 : 1)) {
				return fail("车主不存在");
			}
			JsonObject d = new JsonObject();
			d.addProperty("Mobile", owner.get("Mobile").getAsString());
			d.addProperty("Photo", ProfileApi.IMAGE_URL + owner.get("Photo").getAsString());
			if (owner.has("UserName")) {
				d.addProperty("UserName", owner.get("UserName").getAsString());
			}
			d.addProperty("ContractUser", owner.get("ContractUser").getAsString());
			d.addProperty("Address", owner.get("Address").getAsString());
			return ok(d);
		});
		// The owner sends one of the goods still looking for a car to car owners: [{"CarSourceId":12,"CustomerId":"34"}].
		s.route("/Push/ChoiceCarOwners", req -> {
			User u = req.user();
			JsonObject g = null;
			for (JsonObject row : req.store.list("goods")) {
				if (row.get("Id").getAsInt() == req.num("GoodsId") && u.Id.equals(row.get("CustomerId").getAsString())) {
					g = row;
				}
			}
			if (g == null) {
				return fail("货源不存在");
			}
			if (g.get("GoodsStatus").getAsInt() != 0) {
				return fail("该货源已选定车主");
			}
			JsonArray cars = empty(req.str("CarSourceList")) ? new JsonArray()
					: JsonParser.parseString(req.str("CarSourceList")).getAsJsonArray();
			List<JsonObject> pushes = new ArrayList<>();
			for (JsonElement e : cars) {
				JsonObject car = e.getAsJsonObject();
				JsonObject[] found = find(req.store, car.get("CarSourceId").getAsInt());
				if (found == null || !car.has("CustomerId")
						|| !found[0].get("CustomerId").getAsString().equals(car.get("CustomerId").getAsString())) {
					return fail(NO_CAR_SOURCE);
				}
				JsonObject p = new JsonObject();
				p.addProperty("GoodsId", g.get("Id").getAsInt());
				p.addProperty("CarSourceId", found[1].get("CarSourceId").getAsInt());
				p.addProperty("CustomerId", found[0].get("CustomerId").getAsInt());
				p.addProperty("GoodsCustomerId", u.Id);
				pushes.add(p);
			}
			if (pushes.isEmpty()) {
				return fail("请选择车主");
			}
			req.store.list("carPushes").addAll(pushes);
			JsonObject sent = new JsonObject();
			sent.addProperty("msg_Id", Integer.toString(req.store.nextId()));
			sent.addProperty("sendno", g.get("Id").getAsString());
			return ok("已推送给车主", sent);
		});
		// /CarriersOrder/CarriersGood/{customerId}/{carSourceId}: the user's open goods that car source offered to carry.
		s.routePrefix("/CarriersOrder/CarriersGood", req -> {
			User u = req.user();
			String[] ids = req.tail().split("/");
			if (ids.length != 2 || !ids[0].equals(u.Id)) {
				return fail(Req.NOT_LOGGED_IN, "登录已失效，请重新登录");
			}
			for (JsonObject o : req.store.list("carriers")) {
				if (o.get("CarSourceId").getAsString().equals(ids[1]) && o.get("GoodsCustomerId").getAsString().equals(u.Id)
						&& open(req.store, o.get("GoodsId").getAsInt())) {
					JsonObject good = new JsonObject();
					good.addProperty("GoodsId", o.get("GoodsId").getAsInt());
					return ok(good);
				}
			}
			return fail("该车主没有承运您的货源");
		});
	}

	/** The logged-in user, where CustomerId names someone else (the car owner). */
	private static User caller(Req req) {
		User u = req.store.userByToken(req.str("AccessToken"));
		if (u == null || !u.Id.equals(req.str("AuthenticationCustomerId"))) {
			throw new ApiError(Req.NOT_LOGGED_IN, "登录已失效，请重新登录");
		}
		return u;
	}

	private static boolean open(Store store, int goodsId) {
		for (JsonObject g : store.list("goods")) {
			if (g.get("Id").getAsInt() == goodsId) {
				return g.get("GoodsStatus").getAsInt() == 0;
			}
		}
		return false;
	}

	/**
	 * A search of car sources: Origin and Destination are a city's code or, without a city, a province's (both
	 * optional); CarSourceAttribute the chosen car type and length ([{"AttributeTypeId":"1","AttributeValueId":3}]);
	 * CarSourceType a source state (optional).
	 */
	private static boolean matches(Req req, JsonObject c) {
		if (!place(req.str("Origin"), c.get("StartAddress").getAsString())
				|| !place(req.str("Destination"), c.get("EndAddress").getAsString())) {
			return false;
		}
		if (!empty(req.str("CarSourceType")) && req.num("CarSourceType") != c.get("SourceStatus").getAsInt()) {
			return false;
		}
		if (!empty(req.str("CarSourceAttribute"))) {
			for (JsonElement e : JsonParser.parseString(req.str("CarSourceAttribute")).getAsJsonArray()) {
				JsonObject chosen = e.getAsJsonObject();
				String value = null;
				for (JsonElement cat : req.store.table("CarExtendProp").getAsJsonArray()) {
					if (cat.getAsJsonObject().get("CategoryId").getAsInt() == chosen.get("AttributeTypeId").getAsInt()) {
						for (JsonElement v : cat.getAsJsonObject().getAsJsonArray("AttributeValueList")) {
							if (v.getAsJsonObject().get("Id").getAsInt() == chosen.get("AttributeValueId").getAsInt()) {
								value = v.getAsJsonObject().get("Name").getAsString();
							}
						}
					}
				}
				if (value == null || !value.equals(c.get("CarType").getAsString()) && !value.equals(c.get("CarLength").getAsString())) {
					return false;
				}
			}
		}
		return true;
	}

	/** A chosen place (e.g. 320000 the province, 320100 its city) takes the codes within it. */
	private static boolean place(String chosen, String code) {
		if (empty(chosen)) {
			return true;
		}
		String prefix = chosen.endsWith("0000") ? chosen.substring(0, 2) : chosen.endsWith("00") ? chosen.substring(0, 4) : chosen;
		return code.startsWith(prefix);
	}

	/** A row of the car source lists (VehiclesSourceBean's Source). */
	private static JsonObject row(Store store, JsonObject owner, JsonObject c) {
		JsonObject r = new JsonObject();
		JsonArray common = new JsonArray();
		for (String[] kv : new String[][] {{"车型", c.get("CarType").getAsString()}, {"车长", c.get("CarLength").getAsString()}}) {
			JsonObject a = new JsonObject();
			a.addProperty("Key", kv[0]);
			a.addProperty("AttributeValue", kv[1]);
			common.add(a);
		}
		r.add("CommonList", common);
		r.addProperty("CarPhoto", ProfileApi.IMAGE_URL + c.get("CarHeadImage").getAsString());
		for (String k : new String[] {"CarSourceId", "CarId", "DriverId", "TimeInterval", "Status"}) {
			r.addProperty(k, c.get(k).getAsInt());
		}
		for (String k : new String[] {"CarNumber", "PublishDate", "StartAddress", "EndAddress", "Remark", "CreatedOn"}) {
			r.addProperty(k, c.get(k).getAsString());
		}
		r.addProperty("RealName", owner.get("RealName").getAsString());
		r.addProperty("CustomerId", owner.get("CustomerId").getAsInt());
		r.addProperty("SourceStatus", c.get("SourceStatus").getAsString());
		r.addProperty("SourceValue", sourceType(store, c.get("SourceStatus").getAsInt()));
		return r;
	}

	private static String sourceType(Store store, int value) {
		for (JsonElement t : store.table("CarSourceType").getAsJsonArray()) {
			if (t.getAsJsonObject().get("Value").getAsInt() == value) {
				return t.getAsJsonObject().get("Text").getAsString();
			}
		}
		return "";
	}

	/** The car owners, first filled from data.json (with their pictures). */
	static List<JsonObject> owners(Store store) {
		List<JsonObject> owners = store.list("carOwners");
		if (owners.isEmpty()) {
			for (JsonElement e : store.table("CarOwners").getAsJsonArray()) {
				owners.add(e.getAsJsonObject());
			}
			for (Map.Entry<String, JsonElement> img : store.table("CarOwnerImages").getAsJsonObject().entrySet()) {
				JsonObject i = new JsonObject();
				i.addProperty("Name", img.getKey());
				i.addProperty("Data", img.getValue().getAsString());
				store.list("images").add(i);
			}
		}
		return owners;
	}

	private static JsonObject owner(Store store, int id) {
		for (JsonObject o : owners(store)) {
			if (o.get("CustomerId").getAsInt() == id) {
				return o;
			}
		}
		return null;
	}

	/** Every car source as {owner, car source}. */
	private static List<JsonObject[]> sources(Store store) {
		List<JsonObject[]> all = new ArrayList<>();
		for (JsonObject o : owners(store)) {
			for (JsonElement c : o.getAsJsonArray("CarSources")) {
				all.add(new JsonObject[] {o, c.getAsJsonObject()});
			}
		}
		return all;
	}

	/** {owner, car source} of that id, or null. */
	static JsonObject[] find(Store store, int carSourceId) {
		for (JsonObject[] c : sources(store)) {
			if (c[1].get("CarSourceId").getAsInt() == carSourceId) {
				return c;
			}
		}
		return null;
	}

	/** For tests: another car owner (keys as the "CarOwners" table's rows) joins the carriers' side. */
	public static JsonObject addOwner(Store store, JsonObject owner) {
		owners(store).add(owner);
		return owner;
	}

	/** For tests: the owner of a car source offers to carry the goods (an offer as ProfileApi keeps them). */
	public static JsonObject offer(Store store, JsonObject goods, int carSourceId) {
		JsonObject[] c = find(store, carSourceId);
		JsonObject o = ProfileApi.addOffer(store, goods, c[0].get("RealName").getAsString(), c[0].get("Mobile").getAsString());
		o.addProperty("CarSourceId", carSourceId);
		o.addProperty("CarCustomerId", c[0].get("CustomerId").getAsInt());
		o.addProperty("CarNumber", c[1].get("CarNumber").getAsString());
		o.addProperty("CarPhoto", ProfileApi.IMAGE_URL + c[1].get("CarHeadImage").getAsString());
		JsonArray attrs = new JsonArray();
		for (String k : new String[] {"CarType", "CarLength"}) {
			JsonObject a = new JsonObject();
			a.addProperty("AttributeValue", c[1].get(k).getAsString());
			attrs.add(a);
		}
		o.add("CarAttribute", attrs);
		return o;
	}

	private static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}
}
