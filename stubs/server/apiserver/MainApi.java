// Part of the API server replacement (see ApiServer): endpoints of the main screen area.
package apiserver;

public class MainApi {
	static void register(ApiServer s) {
		// main screen endpoints (filled by a later issue)
	}
}
