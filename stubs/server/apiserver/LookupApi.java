// Part of the API server replacement (see ApiServer): the fixed lookup tables (/Enumeration/*) of data.json.
package apiserver;

import static apiserver.ApiServer.ok;

public class LookupApi {
	static void register(ApiServer s) {
		table(s, "CarExtendProp", true);
		table(s, "TimeInterval", false);
		table(s, "CarSourceType", false);
		table(s, "GoodsTypeList", true);
		table(s, "GoodsNameList", true);
		table(s, "OrderStatusList", true);
		table(s, "PaymentType", false);
		table(s, "InvoiceTypes", true);
		table(s, "InsuranceStatusList", false);
		table(s, "Channels", true);
		table(s, "Gender", true);
	}

	/** /Enumeration/{name} answers data.json's table of that name; logged-in users only where the app sends a token. */
	private static void table(ApiServer s, String name, boolean loggedIn) {
		s.route("/Enumeration/" + name, req -> {
			if (loggedIn) {
				req.user();
			}
			return ok(req.store.table(name));
		});
	}
}
