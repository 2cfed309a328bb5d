// Part of the API server replacement (see ApiServer): endpoints of the tools area.
package apiserver;

public class ToolApi {
	static void register(ApiServer s) {
		// tools endpoints (filled by a later issue)
	}
}
