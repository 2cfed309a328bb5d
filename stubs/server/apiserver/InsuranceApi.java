// Part of the API server replacement (see ApiServer): endpoints of the insurance area.
package apiserver;

public class InsuranceApi {
	static void register(ApiServer s) {
		// insurance endpoints (filled by a later issue)
	}
}
