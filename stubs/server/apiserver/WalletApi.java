// Part of the API server replacement (see ApiServer): endpoints of the wallet area.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.page;

/**
 * The user's money: User.extra "Balance", "CreditLine", "CreditUsed" and "PayPassword" (the MD5 the app sends).
 * Statement lines: Store.list("amountLogs") (DealListBean.DealDetails keys plus "CustomerId"), added with log().
 * Bank cards: Store.list("bankCards") (BankCardListBean.BankCard keys; one card a user, a new one replaces it; an
 * enterprise card waits, Audit 1, for the small deposit the "bank" sent, kept in "Deposit" and never handed out).
 * Withdrawals: Store.list("withdrawals") (WithdrawListBean.Withdraw keys plus "CustomerId"); Audit 1 in progress,
 * 2 failed, 3 done (the bank's side, which nothing here plays, moves them on).
 * Codes checked by VerifyCaptcha for the pay password: Store.list("payPasswordCodes") {Mobile, Code, At}.
 */
public class WalletApi {
	/** PaymentType values (data.json PaymentType). */
	public static final int RECHARGE = 1, WITHDRAW = 2, FREIGHT = 3, INSURANCE = 4, REPAYMENT = 5;
	public static final double MIN_WITHDRAW = 100;

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(ApiServer s) {
		s.route("/Account/UserAssets", req -> {
			User u = req.user();
			JsonObject a = new JsonObject();
			double balance = money(u, "Balance");
			double line = money(u, "CreditLine");
			double used = money(u, "CreditUsed");
			a.addProperty("AccountBalance", balance);
			a.addProperty("CreditTotal", line);
			a.addProperty("ConsumerBalance", used);
			a.addProperty("CreditBalance", round(line - used));
			a.addProperty("TotalBalance", round(balance + line - used));
			return ok(a);
		});
		s.route("/Account/PayPasswordStatus", req -> hasPayPassword(req.user()) ? ok(true) : fail("未设置支付密码"));
		s.route("/Account/VerifyCaptcha", WalletApi::verifyCaptcha);
		s.route("/Account/SetPaymentPassword", WalletApi::setPayPassword);
		s.route("/Account/ModifyPayPassword", req -> {
			User u = req.user();
			if (!checkPayPassword(u, req.str("OldPayPassword"))) {
				return fail("原支付密码不正确");
			}
			String password = req.str("NewPayPassword");
			if (password == null || password.isEmpty()) {
				return fail("请输入新密码");
			}
			u.extra.addProperty("PayPassword", password);
			return ok("修改成功", null);
		});
		s.route("/BankCard/VerifyLoginPassword", req -> {
			User u = req.user();
			if (!hasPayPassword(u)) {
				return fail("未设置支付密码");
			}
			return checkPayPassword(u, req.str("LoginPassword")) ? ok("验证成功", "") : fail("密码不正确");
		});

		s.routePrefix("/CustomerAmountLog/CustomerAmountLogs", req -> {
			User u = req.user();
			if (!u.Id.equals(req.tail())) {
				return fail(Req.NOT_LOGGED_IN, "登录已失效，请重新登录");
			}
			int type = req.num("PaymentType");
			List<JsonObject> lines = new ArrayList<>();
			for (JsonObject l : mine(req.store, "amountLogs", u)) {
				if (type == 0 || l.get("PaymentType").getAsInt() == type) {
					lines.add(0, l);
				}
			}
			return page(lines, req);
		});
		s.route("/CustomerAmountLog/GetCustomerAmountLog", req -> {
			JsonObject l = byId(mine(req.store, "amountLogs", req.user()), "PayId", req.num("PayId"));
			return l == null ? fail("记录不存在") : ok(l);
		});

		s.route("/BankCard/GetBankCardInfo", req -> {
			User u = req.user();
			JsonObject card = card(req.store, u);
			if (card == null) {
				return ok(null);
			}
			JsonObject reply = card.deepCopy();
			reply.remove("Deposit");
			reply.addProperty("TakeMoneyBalance", money(u, "Balance"));
			return ok(reply);
		});
		s.route("/BankCard/CreatPersonalBankCard", req -> addCard(req, false));
		s.route("/BankCard/CreatEnterpriseBankCard", req -> addCard(req, true));
		s.route("/BankCard/VerificationBankCard", req -> {
			User u = req.user();
			JsonObject card = card(req.store, u);
			if (card == null || card.get("Id").getAsInt() != req.num("Id")) {
				return fail("银行卡不存在");
			}
			if (card.get("Audit").getAsInt() == 3) {
				return fail("该银行卡已验证");
			}
			if (Math.round(req.dbl("PalyMoney") * 100) != Math.round(card.get("Deposit").getAsDouble() * 100)) {
				return fail("确认金额不正确");
			}
			card.addProperty("Audit", 3);
			card.remove("Deposit");
			return ok("验证成功", null);
		});
		s.route("/BankCard/RemoveBankCard", req -> {
			User u = req.user();
			JsonObject card = card(req.store, u);
			if (card == null || card.get("Id").getAsInt() != req.num("Id")) {
				return fail("银行卡不存在");
			}
			req.store.list("bankCards").remove(card);
			return ok("解绑成功", null);
		});

		s.route("/Payment/TakeMoneyRecord", WalletApi::withdraw);
		s.route("/Payment/GetTakeMoneyRecordList", req -> {
			List<JsonObject> records = new ArrayList<>(mine(req.store, "withdrawals", req.user()));
			java.util.Collections.reverse(records);
			return page(records, req);
		});
		s.route("/Payment/GetTakeMoneyRecord", req -> {
			JsonObject r = byId(mine(req.store, "withdrawals", req.user()), "Id", req.num("Id"));
			return r == null ? fail("记录不存在") : ok(r);
		});
		s.route("/Payment/CreditPay", req -> {
			double used = money(req.user(), "CreditUsed");
			JsonObject c = new JsonObject();
			c.addProperty("IsRequired", used > 0);
			c.addProperty("RepaymentAmount", used);
			return ok(c);
		});
	}

	/**
	 * Adds a statement line for the user's money that moved: amount is signed (+ in, - out), type a PaymentType
	 * value; call it after the balance has changed (the line keeps the balance after it as "Cost").
	 */
	public static JsonObject log(Store store, User user, int type, double amount, String text) {
		return log(store, user, type, amount, text, "");
	}

	public static JsonObject log(Store store, User user, int type, double amount, String text, String orderNo) {
		JsonObject l = new JsonObject();
		int id = store.nextId();
		l.addProperty("PayId", id);
		l.addProperty("CustomerId", user.Id);
		l.addProperty("PaymentType", type);
		l.addProperty("PaymentTypeDesc", typeText(store, type));
		l.addProperty("Amount", (amount >= 0 ? "+" : "-") + format(Math.abs(amount)));
		l.addProperty("Cost", format(money(user, "Balance")));
		l.addProperty("Describe", text);
		l.addProperty("OrderNo", orderNo == null ? "" : orderNo);
		l.addProperty("TradeNo", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + id);
		l.addProperty("CreateDate", now());
		store.list("amountLogs").add(l);
		return l;
	}

	/** A money value of User.extra (0 when not set). */
	public static double money(User u, String key) {
		JsonElement v = u.extra.get(key);
		return v == null ? 0 : v.getAsDouble();
	}

	public static boolean checkPayPassword(User u, String md5) {
		return hasPayPassword(u) && u.extra.get("PayPassword").getAsString().equalsIgnoreCase(md5);
	}

	static boolean hasPayPassword(User u) {
		JsonElement p = u.extra.get("PayPassword");
		return p != null && !p.getAsString().isEmpty();
	}

	static String format(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	private static String typeText(Store store, int type) {
		for (JsonElement t : store.table("PaymentType").getAsJsonArray()) {
			if (t.getAsJsonObject().get("Value").getAsInt() == type) {
				return t.getAsJsonObject().get("Text").getAsString();
			}
		}
		return "";
	}

	private static List<JsonObject> mine(Store store, String list, User u) {
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject o : store.list(list)) {
			if (u.Id.equals(o.get("CustomerId").getAsString())) {
				mine.add(o);
			}
		}
		return mine;
	}

	private static JsonObject byId(List<JsonObject> list, String key, int id) {
		for (JsonObject o : list) {
			if (o.get(key).getAsInt() == id) {
				return o;
			}
		}
		return null;
	}

	private static JsonObject card(Store store, User u) {
		List<JsonObject> cards = mine(store, "bankCards", u);
		return cards.isEmpty() ? null : cards.get(0);
	}

	/** The code sent for the pay password (scene 9) to the user's own number: checked once, kept 10 minutes. */
	private static Object verifyCaptcha(Req req) {
		User u = req.user();
		String mobile = req.str("MobileNo");
		if (!u.Mobile.equals(mobile)) {
			return fail("手机号与当前账号不符");
		}
		String code = req.str("Captcha");
		Store.Code sent = req.store.codes.get(mobile);
		if (sent == null || sent.scene != 9 || !req.store.checkCode(mobile, code)) {
			return fail(AccountApi.WRONG_CODE);
		}
		JsonObject v = new JsonObject();
		v.addProperty("Mobile", mobile);
		v.addProperty("Code", code);
		v.addProperty("At", System.currentTimeMillis());
		req.store.list("payPasswordCodes").add(v);
		return ok("验证成功", null);
	}

	/** VerifyCode: a pay-password code just sent, or one VerifyCaptcha has checked (the reset's second step). */
	private static Object setPayPassword(Req req) {
		User u = req.user();
		String code = req.str("VerifyCode");
		boolean valid = false;
		for (Iterator<JsonObject> it = req.store.list("payPasswordCodes").iterator(); it.hasNext(); ) {
			JsonObject v = it.next();
			if (v.get("Mobile").getAsString().equals(u.Mobile) && v.get("Code").getAsString().equals(code)) {
				it.remove();
				valid = System.currentTimeMillis() - v.get("At").getAsLong() <= Store.CODE_LIFETIME_MILLIS;
			}
		}
		Store.Code sent = req.store.codes.get(u.Mobile);
		if (!valid && (sent == null || sent.scene != 9 || !req.store.checkCode(u.Mobile, code))) {
			return fail(AccountApi.WRONG_CODE);
		}
		String password = req.str("PayPassword");
		if (password == null || password.isEmpty()) {
			return fail("请输入支付密码");
		}
		u.extra.addProperty("PayPassword", password);
		return ok("设置成功", null);
	}

	private static Object addCard(Req req, boolean enterprise) {
		User u = req.user();
		if (!checkPayPassword(u, req.str("LoginPassword"))) {
			return fail("支付密码不正确");
		}
		String[] keys = enterprise ? new String[] {"Holders", "BankCardNo", "BankName", "BankAccount"}
				: new String[] {"Holders", "BankCardNo", "BankName", "BankAccount", "Mobile", "Identifiers"};
		JsonObject card = new JsonObject();
		for (String k : keys) {
			String v = req.str(k);
			if (v == null || v.trim().isEmpty()) {
				return fail("请填写完整信息");
			}
			card.addProperty(k, v.trim());
		}
		if (!card.get("BankCardNo").getAsString().matches("\\d{16}|\\d{19}")) {
			return fail("银行卡号不正确");
		}
		card.addProperty("Id", req.store.nextId());
		card.addProperty("CustomerId", u.Id);
		card.addProperty("CreatedOn", now());
		card.addProperty("Nature", enterprise ? 2 : 1);
		card.addProperty("Audit", enterprise ? 1 : 3);
		if (enterprise) {
			// the bank's small transfer to the account, which the user reads at the counter or in online banking
			double deposit = (1 + RANDOM.nextInt(99)) / 100.0;
			card.addProperty("Deposit", deposit);
			// Nothing here moves money between accounts; the deposit is only printed to standard
			// output and kept in the card's "Deposit". A test therefore has to take the amount
			// from the console or from the stored card before calling VerificationBankCard.
			System.out.println("[bank] to account " + card.get("BankCardNo").getAsString() + ": " + format(deposit));
		}
		JsonObject old = card(req.store, u);
		if (old != null) {
			req.store.list("bankCards").remove(old);
		}
		req.store.list("bankCards").add(card);
		return ok("添加成功", null);
	}

	private static Object withdraw(Req req) {
		User u = req.user();
		JsonObject card = card(req.store, u);
		if (card == null || card.get("Id").getAsInt() != req.num("BankId")) {
			return fail("银行卡不存在");
		}
		if (card.get("Audit").getAsInt() != 3) {
			return fail("银行卡尚未验证");
		}
		if (!checkPayPassword(u, req.str("LoginPassword"))) {
			return fail("支付密码不正确");
		}
		double amount = round(req.dbl("Amount"));
		if (amount < MIN_WITHDRAW) {
			return fail("提现金额不能少于100元");
		}
		double balance = money(u, "Balance");
		if (amount > balance) {
			return fail("可提现余额不足");
		}
		u.extra.addProperty("Balance", round(balance - amount));
		String no = card.get("BankCardNo").getAsString();
		String bank = card.get("BankName").getAsString() + "(尾号" + no.substring(no.length() - 4) + ")";
		JsonObject r = new JsonObject();
		r.addProperty("Id", req.store.nextId());
		r.addProperty("CustomerId", u.Id);
		r.addProperty("Amount", format(amount));
		r.addProperty("Audit", 1);
		r.addProperty("CreatedOn", now());
		r.addProperty("AuditDate", "");
		r.addProperty("Balance", format(money(u, "Balance")));
		r.addProperty("BankName", card.get("BankName").getAsString());
		r.addProperty("BankCardNo", no);
		req.store.list("withdrawals").add(r);
		log(req.store, u, WITHDRAW, -amount, "提现到" + bank);
		return ok("提现申请已提交", null);
	}
}
