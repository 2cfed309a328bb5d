// Part of the API server replacement (see ApiServer): endpoints of the waybills area.
package apiserver;

public class WaybillApi {
	static void register(ApiServer s) {
		// waybills endpoints (filled by a later issue)
	}
}
