// Part of the API server replacement (see ApiServer): endpoints of the payment area.
package apiserver;

public class PayApi {
	static void register(ApiServer s) {
		// payment endpoints (filled by a later issue)
	}
}
