// Part of the API server replacement (see ApiServer): endpoints of the goods area.
package apiserver;

public class GoodsApi {
	static void register(ApiServer s) {
		// goods endpoints (filled by a later issue)
	}
}
