// Part of the API server replacement (see ApiServer): endpoints of the profile area.
package apiserver;

public class ProfileApi {
	static void register(ApiServer s) {
		// profile endpoints (filled by a later issue)
	}
}
