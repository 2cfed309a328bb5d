// Part of the API server replacement (see ApiServer): endpoints of the addresses area.
package apiserver;

public class AddressApi {
	static void register(ApiServer s) {
		// addresses endpoints (filled by a later issue)
	}
}
