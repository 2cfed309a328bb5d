// Part of the API server replacement (see ApiServer): endpoints of the car area (cars and car sources).
package apiserver;

public class CarApi {
	static void register(ApiServer s) {
		// car endpoints (filled by a later issue)
	}
}
