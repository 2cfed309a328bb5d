// Part of the API server replacement (see ApiServer): endpoints of the insurance area (goods types and rates,
// policies and their states, policy templates).
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.page;

/**
 * Policies live in Store.list("insurances") with InsuranceBean's keys plus Reason (InsuranceDetailBean):
 * InsuranceId, InsuranceNo (the order number the cashier pays, PayType 4), PolicyNo, PayStatus (0 unpaid, 1 paid),
 * Status (1 in review, 2 in effect, 3 ineffective, 4 claim running, 5 claim done), CustomerId, Deleted...
 * A new policy is unpaid and in review; the lists show paid ones. The payment area sets PayStatus 1 on the row whose
 * InsuranceNo is the paid OrderNo. The insurer's side (review, claims) is not in the app: audit/claim/settle below.
 * Templates live in Store.list("insuranceTemplates") with InsuranceTemplateBean's keys.
 */
public class InsuranceApi {
	static final BigDecimal MIN_PREMIUM = new BigDecimal("5.00");
	static final BigDecimal MAX_WORTH = new BigDecimal("10000000");

	static void register(ApiServer s) {
		s.route("/Enumeration/InsuranceGoodsTypeList", req -> {
			req.user();
			return ok(req.store.table("InsuranceGoodsTypeList"));
		});
		s.route("/Insurance/CreateInsurance", InsuranceApi::createInsurance);
		s.route("/Insurance/InsuranceAll", req -> list(req, 0));
		s.route("/Insurance/InsuranceAudit", req -> list(req, 1));
		s.route("/Insurance/InsuranceEffect", req -> list(req, 2));
		s.route("/Insurance/InsuranceIneffective", req -> list(req, 3));
		s.route("/Insurance/InsuranceClaims", req -> list(req, 4));
		s.route("/Insurance/InsuranceComplete", req -> list(req, 5));
		s.route("/Insurance/Detail", req -> ok(own(req, "insurances", "InsuranceId")));
		s.route("/Insurance/DeleteInsurance", req -> {
			JsonObject p = own(req, "insurances", "InsuranceId");
			int status = p.get("Status").getAsInt();
			if (status != 3 && status != 5) {
				return fail("该保单不能删除");
			}
			p.addProperty("Deleted", true);
			return ok("删除成功", null);
		});
		s.route("/InsuranceTemplate/TemplateList", req -> {
			User u = req.user();
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject t : req.store.list("insuranceTemplates")) {
				if (t.get("CustomerId").getAsString().equals(u.Id)) {
					mine.add(0, t);
				}
			}
			return ok(mine);
		});
		s.route("/InsuranceTemplate/CreateTemplate", req -> {
			User u = req.user();
			JsonObject t = form(req);
			if (t == null) {
				return fail("请填写完整信息");
			}
			t.addProperty("InsuranceId", req.store.nextId());
			t.addProperty("Audit", 0);
			t.addProperty("CreateTime", now());
			t.addProperty("CustomerId", Integer.parseInt(u.Id));
			t.addProperty("Deleted", false);
			req.store.list("insuranceTemplates").add(t);
			return ok("模板保存成功", null);
		});
		s.route("/InsuranceTemplate/Detail", req -> ok(own(req, "insuranceTemplates", "TemplateId")));
		s.route("/InsuranceTemplate/DeleteTemplate", req -> {
			JsonObject t = own(req, "insuranceTemplates", "TemplateId");
			req.store.list("insuranceTemplates").remove(t);
			return ok("删除成功", null);
		});
	}

	/**
	 * The premium is round(Worth * Rate, 2), at least 5.00, with the rate of the chosen goods type, as the buying
	 * screen shows it; a fee or rate that disagrees is refused.
	 */
	private static Object createInsurance(Req req) {
		User u = req.user();
		JsonObject p = form(req);
		if (p == null) {
			return fail("请填写完整信息");
		}
		JsonObject type = goodsType(req.store, p.get("GoodsPType").getAsInt(), p.get("GoodsCType").getAsInt());
		if (type == null) {
			return fail("货物类型不存在");
		}
		BigDecimal rate = type.get("InsuranceRate").getAsBigDecimal();
		BigDecimal worth = BigDecimal.valueOf(req.dbl("Worth")).setScale(2, RoundingMode.HALF_UP);
		if (worth.signum() <= 0 || worth.compareTo(MAX_WORTH) > 0) {
			return fail("货值须大于0且不大于1000万");
		}
		if (BigDecimal.valueOf(req.dbl("Rate")).compareTo(rate) != 0) {
			return fail("费率与货物类型不符");
		}
		BigDecimal premium = worth.multiply(rate).setScale(2, RoundingMode.HALF_UP).max(MIN_PREMIUM);
		if (BigDecimal.valueOf(req.dbl("InsuranceFee")).compareTo(premium) != 0) {
			return fail("保费有误，应为" + premium + "元");
		}
		int id = req.store.nextId();
		String no = "BX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id;
		p.addProperty("InsuranceId", id);
		p.addProperty("InsuranceNo", no);
		p.addProperty("PolicyNo", "");
		p.addProperty("PayStatus", 0);
		p.addProperty("Worth", worth);
		p.addProperty("Rate", rate);
		p.addProperty("Premium", premium);
		p.addProperty("Audit", 0);
		p.addProperty("Status", 1);
		p.addProperty("Reason", "");
		p.addProperty("CreateTime", now());
		p.addProperty("Expired", "");
		p.addProperty("CustomerId", Integer.parseInt(u.Id));
		p.addProperty("Deleted", false);
		req.store.list("insurances").add(p);
		return ok("保单已生成，请支付保费", no);
	}

	/** The user's paid, not deleted policies in the state asked (0 = all), newest first, one page. */
	private static Object list(Req req, int status) {
		User u = req.user();
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject p : req.store.list("insurances")) {
			if (p.get("CustomerId").getAsString().equals(u.Id) && !p.get("Deleted").getAsBoolean()
					&& p.get("PayStatus").getAsInt() == 1 && (status == 0 || p.get("Status").getAsInt() == status)) {
				mine.add(0, p);
			}
		}
		return page(mine, req);
	}

	/** The logged-in user's row of the list whose InsuranceId is the parameter idKey. */
	private static JsonObject own(Req req, String list, String idKey) {
		User u = req.user();
		for (JsonObject o : req.store.list(list)) {
			if (o.get("InsuranceId").getAsInt() == req.num(idKey) && o.get("CustomerId").getAsString().equals(u.Id)
					&& !(o.has("Deleted") && o.get("Deleted").getAsBoolean())) {
				return o;
			}
		}
		throw new ApiError(4001, "保单不存在");
	}

	/** The policy form of CreateInsurance/CreateTemplate as a row, or null when a field is missing. */
	private static JsonObject form(Req req) {
		JsonObject p = new JsonObject();
		for (String k : new String[]{"Guarantor", "CardNumber", "Mobile", "GoodsName", "CarNo", "Origin", "Destination"}) {
			String v = req.str(k);
			if (v == null || v.trim().isEmpty()) {
				return null;
			}
			p.addProperty(k, v.trim());
		}
		for (String k : new String[]{"GoodsPType", "GoodsCType", "Quantity"}) {
			if (req.num(k) <= 0) {
				return null;
			}
			p.addProperty(k, req.num(k));
		}
		String mode = req.str("TransportMode");
		if (mode == null || mode.isEmpty()) {
			return null;
		}
		p.addProperty("Transport_Mode", mode);
		return p;
	}

	/** The parent type pId when cId is one of its children, else null. */
	private static JsonObject goodsType(Store store, int pId, int cId) {
		for (JsonElement e : store.table("InsuranceGoodsTypeList").getAsJsonArray()) {
			JsonObject parent = e.getAsJsonObject().getAsJsonObject("Parent");
			if (parent.get("Id").getAsInt() == pId) {
				for (JsonElement c : e.getAsJsonObject().getAsJsonArray("Child")) {
					if (c.getAsJsonObject().get("Id").getAsInt() == cId) {
						return parent;
					}
				}
			}
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static JsonObject policy(Store store, int insuranceId) {
		for (JsonObject p : store.list("insurances")) {
			if (p.get("InsuranceId").getAsInt() == insuranceId) {
				return p;
			}
		}
		throw new IllegalArgumentException("no policy " + insuranceId);
	}

	/** The insurer's review of a paid policy in review: accepted it takes effect with a policy number, else it fails. */
	public static void audit(Store store, int insuranceId, boolean accepted, String reason) {
		synchronized (store) {
			JsonObject p = policy(store, insuranceId);
			if (p.get("PayStatus").getAsInt() != 1 || p.get("Status").getAsInt() != 1) {
				throw new IllegalStateException("policy " + insuranceId + " is not a paid one in review");
			}
			p.addProperty("Audit", accepted ? 1 : 2);
			if (accepted) {
				p.addProperty("Status", 2);
				p.addProperty("PolicyNo", "PN" + p.get("InsuranceNo").getAsString().substring(2));
			} else {
				p.addProperty("Status", 3);
				p.addProperty("Reason", reason);
			}
		}
	}

	/** A claim on a policy in effect (4), and its settlement (5). */
	public static void claim(Store store, int insuranceId, boolean settled) {
		synchronized (store) {
			JsonObject p = policy(store, insuranceId);
			int from = settled ? 4 : 2;
			if (p.get("Status").getAsInt() != from) {
				throw new IllegalStateException("policy " + insuranceId + " is not in state " + from);
			}
			p.addProperty("Status", settled ? 5 : 4);
		}
	}
}
