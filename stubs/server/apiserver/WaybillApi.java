// Part of the API server replacement (see ApiServer): endpoints of the waybills area.
// Orders live in Store.list("orders") with the keys of GoodsCustomerAllOrderListBean's rows (plus "CustomerId", the owner,
// and the detail parts of GoodsOrderDetailBean); states 5 unpaid, 10 paid (waiting for the carrier), 15 to ship,
// 20 on the way, 25 to sign, 30 done. Truck positions live in Store.list("positions").
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.page;

public class WaybillApi {
	static final String NO_ORDER = "运单不存在";

	static void register(ApiServer s) {
		s.route("/Order/GoodsCustomerAllOrderList", req -> list(req, o -> true));
		s.route("/Order/GoodsCustomerPaymentOrderList", req -> list(req, o -> status(o) == 5));
		s.route("/Order/GoodsCustomerPublishOrderList", req -> list(req, o -> status(o) == 15));
		s.route("/Order/GoodsCustomerCollectOrderList", req -> list(req, o -> status(o) == 25));
		s.route("/Order/GoodsCustomerAccidentOrderList", req -> list(req, WaybillApi::claimed));
		s.route("/Order/GoodsOrderTypeCount", req -> {
			List<JsonObject> mine = mine(req);
			JsonObject count = new JsonObject();
			count.addProperty("AllOrderCount", mine.size());
			count.addProperty("PaymentCount", mine.stream().filter(o -> status(o) == 5).count());
			count.addProperty("PublishCount", mine.stream().filter(o -> status(o) == 15).count());
			count.addProperty("CollectCount", mine.stream().filter(o -> status(o) == 25).count());
			count.addProperty("InsuranceRecordCount", mine.stream().filter(WaybillApi::claimed).count());
			count.addProperty("AwaitCarriersOrderCar", ProfileApi.awaitingCar(req.store, req.user()));
			return ok(count);
		});
		s.route("/Order/CancelOrder", req -> {
			JsonObject o = order(req);
			if (status(o) != 5) {
				return fail("该运单不能取消");
			}
			req.store.list("orders").remove(o);
			// its goods looks for a car again
			for (JsonObject g : req.store.list("goods")) {
				if (g.get("Id").getAsInt() == o.get("GoodsId").getAsInt()) {
					g.addProperty("GoodsStatus", 0);
					g.addProperty("GoodsStatusName", "正在找车");
				}
			}
			return ok("运单已取消", null);
		});
		s.route("/Order/SetSendGoods", req -> move(req, 15, 20, "发货成功"));
		s.route("/Order/SetGoodsFinish", req -> {
			JsonObject o = order(req);
			if (status(o) == 25 && !o.get("IsVerify").getAsBoolean()) {
				return fail("平台客服正在审核运单，请耐心等待");
			}
			return move(req, 25, 30, "签收成功");
		});
		s.route("/Order/SetCollectAccident", req -> {
			JsonObject o = order(req);
			String accident = req.str("Accident");
			if (accident == null || accident.isEmpty()) {
				return fail("请选择货损原因");
			}
			if (status(o) != 20 && status(o) != 25 || claimed(o)) {
				return fail("该运单不能上报货损");
			}
			JsonObject crash = new JsonObject();
			crash.addProperty("CrashCategory", 1);
			crash.addProperty("CrashDesc", accident);
			o.add("OrderCrashInfo", crash);
			o.addProperty("InsuranceStatus", 1);
			return ok("货损上报成功", null);
		});
		s.route("/Order/GoodsOrderDetail", req -> ok(detail(req.store, order(req))));
		s.route("/Postion/TrajectoryNode", req -> {
			JsonObject o = order(req);
			if (req.num("DriverId") != o.get("DriverId").getAsInt()) {
				return fail("司机不存在");
			}
			JsonArray track = new JsonArray();
			for (JsonObject p : req.store.list("positions")) {
				if (p.get("OrderId").getAsInt() == o.get("OrderId").getAsInt()) {
					JsonObject point = p.deepCopy();
					point.remove("OrderId");
					track.add(point);
				}
			}
			if (track.size() == 0) {
				return fail("暂无车辆位置信息");
			}
			JsonArray newestFirst = new JsonArray();
			for (int i = track.size() - 1; i >= 0; i--) {
				newestFirst.add(track.get(i));
			}
			JsonObject car = o.getAsJsonObject("OrderCarSourceInfo");
			JsonObject source = new JsonObject();
			source.addProperty("DriverName", car.get("Driver").getAsString());
			source.addProperty("Mobile", car.get("Mobile").getAsString());
			source.add("Track", newestFirst);
			return ok(source);
		});
	}

	private static int status(JsonObject o) {
		return o.get("OrderStatus").getAsInt();
	}

	private static boolean claimed(JsonObject o) {
		return o.get("InsuranceStatus").getAsInt() > 0;
	}

	/** The logged-in user's orders, newest first. */
	private static List<JsonObject> mine(Req req) {
		User u = req.user();
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject o : req.store.list("orders")) {
			if (u.Id.equals(o.get("CustomerId").getAsString())) {
				mine.add(0, o);
			}
		}
		return mine;
	}

	private static Object list(Req req, Predicate<JsonObject> which) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject o : mine(req)) {
			if (which.test(o)) {
				rows.add(o);
			}
		}
		return page(rows, req);
	}

	/** The order OrderId of the logged-in user. */
	private static JsonObject order(Req req) {
		User u = req.user();
		for (JsonObject o : req.store.list("orders")) {
			if (o.get("OrderId").getAsInt() == req.num("OrderId") && u.Id.equals(o.get("CustomerId").getAsString())) {
				return o;
			}
		}
		throw new ApiError(4001, NO_ORDER);
	}

	private static Object move(Req req, int from, int to, String done) {
		JsonObject o = order(req);
		if (status(o) != from) {
			return fail("运单状态已变化，请刷新");
		}
		o.addProperty("OrderStatus", to);
		return ok(done, null);
	}

	/** GoodsOrderDetailBean's Source: the order's own parts, and its goods as OrderGoods. */
	private static JsonObject detail(Store store, JsonObject o) {
		JsonObject d = new JsonObject();
		for (String k : new String[] {"OrderId", "OrderNo", "OrderStatus", "InsuranceStatus", "DriverId", "TotalCost",
				"ReceiptPhoto", "AddressDischarge", "AddressReceipt", "OrderCarSourceInfo", "OrderInvoiceInfo",
				"OrderCrashInfo", "OrderInsuranceInfo"}) {
			if (o.has(k)) {
				d.add(k, o.get(k).deepCopy());
			}
		}
		JsonObject type = o.getAsJsonObject("GoodsType");
		User owner = store.userById(o.get("CustomerId").getAsString());
		JsonObject g = new JsonObject();
		g.addProperty("IsScheduler", o.get("IsScheduler").getAsInt());
		g.addProperty("Profits", o.get("Profits").getAsDouble());
		g.addProperty("GoodId", o.get("GoodsId").getAsInt());
		g.addProperty("RealName", owner == null ? "" : owner.Name);
		g.addProperty("GoodName", o.get("GoodsName").getAsString());
		g.addProperty("GoodType", type.get("TypeName").getAsString());
		g.addProperty("UnitValue", type.get("UnitValue").getAsString() + type.get("Unit").getAsString());
		g.addProperty("Origin", o.get("Origin").getAsString());
		g.addProperty("Destination", o.get("Destination").getAsString());
		g.addProperty("DeliveryDate", o.get("DeliveryDate").getAsString());
		g.addProperty("GoodsPhoto", o.get("GoodsPhoto").getAsString());
		g.addProperty("Freight", o.get("ShippingAmount").getAsString());
		d.add("OrderGoods", g);
		return d;
	}

	/**
	 * For tests: the carrier's side has accepted the owner's goods, so the owner has an order, here in the given state
	 * (5 for a new one): route 320100 → 330100, 20 吨 of 钢材, freight 1200 + 36 deposit + 72 tax.
	 */
	public static JsonObject addOrder(Store store, User owner, int status) {
		int id = store.nextId();
		JsonObject o = new JsonObject();
		o.addProperty("OrderId", id);
		o.addProperty("OrderNo", "W" + LocalDate.now().toString().replace("-", "") + id);
		o.addProperty("OrderStatus", status);
		o.addProperty("InsuranceStatus", 0);
		o.addProperty("CustomerId", owner.Id);
		o.addProperty("GoodsId", store.nextId());
		o.addProperty("GoodsName", "钢材");
		o.addProperty("GoodsPhoto", "");
		JsonObject type = new JsonObject();
		type.addProperty("TypeName", "重货");
		type.addProperty("Unit", "吨");
		type.addProperty("UnitValue", "20");
		o.add("GoodsType", type);
		o.addProperty("Origin", "320100");
		o.addProperty("Destination", "330100");
		o.addProperty("DeliveryDate", LocalDate.now().plusDays(1).toString());
		o.addProperty("ShippingAmount", "1200.00");
		o.addProperty("Profits", 36.0);
		o.addProperty("TaxCost", "72.00");
		o.addProperty("TotalCost", "1308.00");
		o.addProperty("IsScheduler", 0);
		o.addProperty("IsVerify", true);
		o.addProperty("ReceiptPhoto", "");
		int driverId = store.nextId();
		o.addProperty("DriverId", driverId);
		o.addProperty("CarNo", "苏A12345");
		o.addProperty("CarrierName", "顺达物流");
		JsonObject car = new JsonObject();
		car.addProperty("DriverId", driverId);
		car.addProperty("CarrierName", "顺达物流");
		car.addProperty("CarNo", "苏A12345");
		car.addProperty("CarPhoto", "");
		car.addProperty("Driver", "王师傅");
		car.addProperty("Mobile", "13900000001");
		JsonArray attrs = new JsonArray();
		for (String v : new String[] {"厢式车", "9.6"}) {
			JsonObject a = new JsonObject();
			a.addProperty("AttributeValue", v);
			attrs.add(a);
		}
		car.add("CarAttribute", attrs);
		o.add("OrderCarSourceInfo", car);
		JsonObject invoice = new JsonObject();
		invoice.addProperty("Rate", "0.06");
		invoice.addProperty("Tax", "72.00");
		o.add("OrderInvoiceInfo", invoice);
		o.add("AddressReceipt", address("仓库", "320100", "江宁路1号", "李四", "13800000002"));
		o.add("AddressDischarge", address("门店", "330100", "西湖路2号", "张三", "13800000003"));
		store.list("orders").add(o);
		return o;
	}

	private static JsonArray address(String name, String cityId, String street, String contact, String mobile) {
		JsonObject a = new JsonObject();
		a.addProperty("Abbreviation", name);
		a.addProperty("CityId", cityId);
		a.addProperty("DistrictId", "0");
		a.addProperty("ContactAddress", street);
		a.addProperty("Contact", contact);
		a.addProperty("ContactMobile", mobile);
		JsonArray list = new JsonArray();
		list.add(a);
		return list;
	}

	/** For tests: the truck of the order reports where it is now (the driver's app, not rebuilt). */
	public static void reportPosition(Store store, JsonObject order, String latitude, String longitude, String place) {
		JsonObject p = new JsonObject();
		p.addProperty("OrderId", order.get("OrderId").getAsInt());
		p.addProperty("Latitude", latitude);
		p.addProperty("Longitude", longitude);
		p.addProperty("Place", place);
		store.list("positions").add(p);
	}
}
