// Part of the API server replacement (see ApiServer): endpoints of the self area (the user's own pages).
package apiserver;

public class SelfApi {
	static void register(ApiServer s) {
		// self endpoints (filled by a later issue)
	}
}
