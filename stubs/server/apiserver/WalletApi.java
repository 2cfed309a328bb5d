// Part of the API server replacement (see ApiServer): endpoints of the wallet area.
package apiserver;

public class WalletApi {
	static void register(ApiServer s) {
		// wallet endpoints (filled by a later issue)
	}
}
