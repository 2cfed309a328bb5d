package com.drabevo.owner.http;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Static helpers over x.http(): the map's entries become the request's parameters (values as text; a null
 * value still sends its key, with an empty value). The callback's type argument decides how the reply is read.
 */
public class XUtilHttp {

	public static <T> Callback.Cancelable Post(String url, Map<String, ?> map, Callback.CommonCallback<T> callback) {
		RequestParams params = new RequestParams(url);
		// A null map sends the request with no parameters.
		if (map != null) {
			for (Map.Entry<String, ?> entry : map.entrySet()) {
				params.addBodyParameter(entry.getKey(), toText(entry.getValue()));
			}
		}
		// The returned handle can cancel the request.
		return x.http().post(params, callback);
	}

	public static <T> Callback.Cancelable Post(String url, Callback.CommonCallback<T> callback) {
		return Post(url, null, callback);
	}

	/**
	 * Same as Post, but the entries go into the query string.
	 */
	public static <T> Callback.Cancelable Get(String url, Map<String, ?> map, Callback.CommonCallback<T> callback) {
		RequestParams params = new RequestParams(url);
		if (map != null) {
			for (Map.Entry<String, ?> entry : map.entrySet()) {
				params.addQueryStringParameter(entry.getKey(), toText(entry.getValue()));
			}
		}
		return x.http().get(params, callback);
	}

	/**
	 * Other values become their String.valueOf text, e.g. 3 as "3" and true as "true".
	 */
	private static String toText(Object value) {
		return value == null ? null : String.valueOf(value);
	}
}
