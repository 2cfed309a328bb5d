// Part of the API server replacement (see ApiServer): endpoints of the tools area.
package apiserver;

import com.google.gson.JsonObject;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

/**
 * Free calls placed through the server: no real call is made. A call is kept in Store.list("calls") with its
 * CallSid (made from the two numbers and a running number), the numbers and a Status ("calling", "cancelled").
 */
public class ToolApi {
	static void register(ApiServer s) {
		s.route("/Account/VoiceCall", req -> {
			String caller = req.str("CallerNum");
			String called = req.str("CalledNum");
			if (caller == null || caller.isEmpty() || called == null || called.isEmpty()) {
				return fail("主叫或被叫号码为空");
			}
			String sid = caller + called + req.store.nextId();
			JsonObject call = new JsonObject();
			call.addProperty("CallSid", sid);
			call.addProperty("CallerNum", caller);
			call.addProperty("CalledNum", called);
			call.addProperty("Status", "calling");
			req.store.list("calls").add(call);
			// the reply text of a call gateway: key=value pairs, each ended by ";"
			return ok("呼叫成功", "statusCode=000000;callSid=" + sid + ";");
		});
		s.route("/Account/CancelVoiceCall", req -> {
			JsonObject call = call(req.store, req.str("CallSid"));
			if (call == null || !"calling".equals(call.get("Status").getAsString())) {
				return fail("呼叫不存在或已结束");
			}
			call.addProperty("Status", "cancelled");
			return ok(null);
		});
	}

	static JsonObject call(Store store, String sid) {
		for (JsonObject c : store.list("calls")) {
			if (c.get("CallSid").getAsString().equals(sid)) {
				return c;
			}
		}
		return null;
	}
}
