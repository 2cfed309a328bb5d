// Part of the API server replacement (see ApiServer): one call, with its form and query parameters merged.
package apiserver;

import java.util.Map;

public class Req {
	public static final int NOT_LOGGED_IN = 4003;

	public final Store store;
	public final String method;
	/** The path below /api as sent, e.g. "/Account/RegisterPush/1001". */
	public final String path;
	public final Map<String, String> params;
	private final String tail;

	Req(Store store, String method, String path, String tail, Map<String, String> params) {
		this.store = store;
		this.method = method;
		this.path = path;
		this.tail = tail;
		this.params = params;
	}

	/** The parameter as sent ("" when sent empty), or null when not sent. */
	public String str(String k) {
		return params.get(k);
	}

	/** The parameter as an int; 0 when not sent or empty (a decimal like "9.0" is cut to 9). */
	public int num(String k) {
		return (int) dbl(k);
	}

	public double dbl(String k) {
		String v = params.get(k);
		if (v == null || v.trim().isEmpty()) {
			return 0;
		}
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			throw new ApiError(4001, "参数格式错误：" + k);
		}
	}

	/** For a prefix route: what follows the prefix and its "/" ("" when nothing does). */
	public String tail() {
		return tail;
	}

	/**
	 * The logged-in user: the one holding the AccessToken sent, whose id must equal AuthenticationCustomerId and
	 * CustomerId when these are sent.
	 */
	public User user() {
		User u = store.userByToken(str("AccessToken"));
		if (u == null || !sameId(u, "AuthenticationCustomerId") || !sameId(u, "CustomerId")) {
			throw new ApiError(NOT_LOGGED_IN, "登录已失效，请重新登录");
		}
		return u;
	}

	private boolean sameId(User u, String k) {
		String v = str(k);
		return v == null || v.equals(u.Id);
	}
}
