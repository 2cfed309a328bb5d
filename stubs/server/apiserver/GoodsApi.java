// Part of the API server replacement (see ApiServer): endpoints of the goods area.
package apiserver;

public class GoodsApi {
	static void register(ApiServer s) {
		// goods endpoints (filled by a later issue)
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
	}
}
