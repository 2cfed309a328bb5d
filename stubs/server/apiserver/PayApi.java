// Part of the API server replacement (see ApiServer): endpoints of the payment area.
package apiserver;

import com.google.gson.JsonObject;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

/**
 * The cashier's payments. The channel list and PaymentType are lookup tables (LookupApi).
 * A payment made through a channel is a billing charge: SendCharge keeps it in Store.list("charges") with the
 * charge's keys (id, order_no, amount in fen, channel...) plus "PayType" (1 repayment, 2 waybill, 3 recharge,
 * 4 insurance), "CustomerId" and "Used"; the billing service answers the app, which then reports the payment
 * (SetPayment, Recharge, CreditRepayment, InsurancePay): each report uses up one charge of its order number and
 * amount, and only then moves the money or the state. A payment by balance (BalancePay, InsuranceBalancePay)
 * checks the pay password and takes the amount from User.extra "Balance"; for a waybill it keeps a paid charge of
 * channel "balance", which the app's SetPayment then uses up.
 * Orders (Store.list("orders")): SetPayment moves a paid order from 5 (unpaid) to 10 (paid, waiting for the carrier).
 * Policies (Store.list("insurances")): a paid premium sets PayStatus 1 on the row whose InsuranceNo is the OrderNo.
 */
public class PayApi {
	static final int REPAYMENT = 1, WAYBILL = 2, RECHARGE = 3, INSURANCE = 4;

	static void register(ApiServer s) {
		s.routePrefix("/Payment/UserBalance", req -> {
			User u = req.user();
			if (!u.Id.equals(req.tail().replace("/", ""))) {
				return fail(Req.NOT_LOGGED_IN, "登录已失效，请重新登录");
			}
			JsonObject b = new JsonObject();
			b.addProperty("Balance", WalletApi.money(u, "Balance"));
			return ok(b);
		});
		s.route("/Payment/SendCharge", PayApi::sendCharge);
		s.route("/Order/SetPayment", req -> {
			User u = req.user();
			JsonObject o = order(req.store, u, "OrderId", req.str("OrderId"));
			if (o == null) {
				return fail(WaybillApi.NO_ORDER);
			}
			if (o.get("OrderStatus").getAsInt() != 5) {
				return fail("运单已支付");
			}
			JsonObject c = useCharge(req.store, u, WAYBILL, o.get("OrderNo").getAsString(), fen(o.get("TotalCost").getAsDouble()));
			if (c == null) {
				return fail("运单未支付");
			}
			o.addProperty("OrderStatus", 10);
			return ok("支付成功", null);
		});
		s.route("/Payment/BalancePay", req -> {
			User u = req.user();
			JsonObject o = order(req.store, u, "OrderNo", req.str("OrderNo"));
			if (o == null) {
				return fail(WaybillApi.NO_ORDER);
			}
			if (o.get("OrderStatus").getAsInt() != 5) {
				return fail("运单已支付");
			}
			return payByBalance(req, u, WAYBILL, o.get("OrderNo").getAsString(), o.get("TotalCost").getAsDouble());
		});
		s.route("/Payment/InsuranceBalancePay", req -> {
			User u = req.user();
			JsonObject p = policy(req.store, u, req.str("OrderNo"));
			if (p == null || p.get("PayStatus").getAsInt() != 0) {
				return fail(p == null ? "保单不存在" : "保费已支付");
			}
			Object reply = payByBalance(req, u, INSURANCE, req.str("OrderNo"), p.get("Premium").getAsDouble());
			if (isOk(reply)) {
				p.addProperty("PayStatus", 1);
			}
			return reply;
		});
		s.route("/Payment/InsurancePay", req -> {
			User u = req.user();
			JsonObject p = policy(req.store, u, req.str("OrderNo"));
			if (p == null) {
				return fail("保单不存在");
			}
			if (useCharge(req.store, u, INSURANCE, req.str("OrderNo"), fen(p.get("Premium").getAsDouble())) == null) {
				return fail("保费未支付");
			}
			p.addProperty("PayStatus", 1);
			return ok("支付成功", null);
		});
		s.route("/Payment/Recharge", req -> {
			User u = req.user();
			double amount = req.dbl("Amount");
			if (useCharge(req.store, u, RECHARGE, req.str("OrderNo"), fen(amount)) == null) {
				return fail("充值未支付");
			}
			u.extra.addProperty("Balance", WalletApi.round(WalletApi.money(u, "Balance") + amount));
			WalletApi.log(req.store, u, WalletApi.RECHARGE, amount, "余额充值", req.str("OrderNo"));
			return ok("充值成功", null);
		});
		s.route("/Payment/CreditRepayment", req -> {
			User u = req.user();
			double amount = req.dbl("Amount");
			if (useCharge(req.store, u, REPAYMENT, req.str("OrderNo"), fen(amount)) == null) {
				return fail("还款未支付");
			}
			u.extra.addProperty("CreditUsed", WalletApi.round(Math.max(0, WalletApi.money(u, "CreditUsed") - amount)));
			WalletApi.log(req.store, u, WalletApi.REPAYMENT, -amount, "信用还款", req.str("OrderNo"));
			return ok("还款成功", null);
		});
	}

	/** A billing charge for the order (a waybill, a policy) or, for a recharge or a repayment, a new order number. */
	private static Object sendCharge(Req req) {
		User u = req.user();
		int type = req.num("PayType");
		double amount = req.dbl("Amount");
		String orderNo = req.str("OrderNo");
		String subject;
		if (type == REPAYMENT || type == RECHARGE) {
			if (amount <= 0) {
				return fail("金额不正确");
			}
			if (type == REPAYMENT && amount > WalletApi.money(u, "CreditUsed")) {
				return fail("还款金额大于待还金额");
			}
			orderNo = (type == RECHARGE ? "CZ" : "HK") + req.store.nextId();
			subject = type == RECHARGE ? "余额充值" : "信用还款";
		} else if (type == INSURANCE) {
			JsonObject p = policy(req.store, u, orderNo);
			if (p == null || p.get("PayStatus").getAsInt() != 0) {
				return fail(p == null ? "保单不存在" : "保费已支付");
			}
			amount = p.get("Premium").getAsDouble();
			subject = "保险支付";
		} else {
			type = WAYBILL;
			JsonObject o = order(req.store, u, "OrderNo", orderNo);
			if (o == null || o.get("OrderStatus").getAsInt() != 5) {
				return fail(o == null ? WaybillApi.NO_ORDER : "运单已支付");
			}
			amount = o.get("TotalCost").getAsDouble();
			subject = "运费支付";
		}
		if (fen(amount) != fen(req.dbl("Amount"))) {
			return fail("支付金额不正确");
		}
		JsonObject c = charge(req.store, u, type, orderNo, amount, req.str("Channel"));
		c.addProperty("subject", subject);
		c.addProperty("body", subject);
		c.addProperty("description", subject);
		JsonObject credential = new JsonObject();
		JsonObject channel = new JsonObject();
		channel.addProperty("orderInfo", "out_trade_no=" + orderNo + "&total_fee=" + WalletApi.format(amount));
		credential.addProperty("object", "credential");
		credential.add(req.str("Channel"), channel);
		c.add("credential", credential);
		JsonObject reply = c.deepCopy();
		reply.remove("PayType");
		reply.remove("CustomerId");
		reply.remove("Used");
		return ok(reply);
	}

	private static Object payByBalance(Req req, User u, int type, String orderNo, double amount) {
		if (!WalletApi.checkPayPassword(u, req.str("PayPassword"))) {
			return fail("支付密码不正确");
		}
		if (fen(amount) != fen(req.dbl("Amount"))) {
			return fail("支付金额不正确");
		}
		double balance = WalletApi.money(u, "Balance");
		if (fen(balance) < fen(amount)) {
			return fail("余额不足");
		}
		u.extra.addProperty("Balance", WalletApi.round(balance - amount));
		WalletApi.log(req.store, u, type == INSURANCE ? WalletApi.INSURANCE : WalletApi.FREIGHT, -amount,
				type == INSURANCE ? "保险支付" : "运费支付", orderNo);
		if (type == WAYBILL) {
			charge(req.store, u, type, orderNo, amount, "balance").addProperty("paid", true);
		}
		return ok("支付成功", null);
	}

	private static JsonObject charge(Store store, User u, int type, String orderNo, double amount, String channel) {
		JsonObject c = new JsonObject();
		c.addProperty("id", "ch_" + store.newToken().substring(0, 24));
		c.addProperty("object", "charge");
		c.addProperty("created", System.currentTimeMillis() / 1000);
		c.addProperty("livemode", false);
		c.addProperty("paid", false);
		c.addProperty("channel", channel);
		c.addProperty("order_no", orderNo);
		c.addProperty("client_ip", "127.0.0.1");
		c.addProperty("amount", fen(amount));
		c.addProperty("currency", "cny");
		c.addProperty("PayType", type);
		c.addProperty("CustomerId", u.Id);
		c.addProperty("Used", false);
		store.list("charges").add(c);
		return c;
	}

	/** Marks the user's unused charge of that kind, order number and amount used, and returns it (null: none). */
	private static JsonObject useCharge(Store store, User u, int type, String orderNo, long fen) {
		for (JsonObject c : store.list("charges")) {
			if (!c.get("Used").getAsBoolean() && c.get("PayType").getAsInt() == type && u.Id.equals(c.get("CustomerId").getAsString())
					&& c.get("order_no").getAsString().equals(orderNo) && c.get("amount").getAsLong() == fen) {
				c.addProperty("Used", true);
				c.addProperty("paid", true);
				return c;
			}
		}
		return null;
	}

	/** The user's order whose key (OrderId or OrderNo) is value, or null. */
	private static JsonObject order(Store store, User u, String key, String value) {
		for (JsonObject o : store.list("orders")) {
			if (o.get(key).getAsString().equals(value) && u.Id.equals(o.get("CustomerId").getAsString())) {
				return o;
			}
		}
		return null;
	}

	private static JsonObject policy(Store store, User u, String insuranceNo) {
		for (JsonObject p : store.list("insurances")) {
			if (p.get("InsuranceNo").getAsString().equals(insuranceNo) && u.Id.equals(p.get("CustomerId").getAsString())) {
				return p;
			}
		}
		return null;
	}

	private static boolean isOk(Object reply) {
		return Integer.valueOf(4000).equals(((java.util.Map<?, ?>) reply).get("Code"));
	}

	static long fen(double yuan) {
		return Math.round(yuan * 100);
	}
}
