// Small replacement of the xUtils3 library (not served by any registry), written from this app's calls: only the members the app uses.
package org.xutils.http;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A request's URL with its body (form) and query-string parameters, in the order they were added. */
public class RequestParams {
	private final String uri;
	private final List<Map.Entry<String, String>> bodyParams = new ArrayList<Map.Entry<String, String>>();
	private final List<Map.Entry<String, String>> queryStringParams = new ArrayList<Map.Entry<String, String>>();

	public RequestParams(String uri) {
		this.uri = uri;
	}

	/** A null value is kept: the name is sent with an empty value. */
	public void addBodyParameter(String name, String value) {
		bodyParams.add(new AbstractMap.SimpleEntry<String, String>(name, value));
	}

	/** A null value is kept: the name is sent with an empty value. */
	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new AbstractMap.SimpleEntry<String, String>(name, value));
	}

	public String getUri() {
		return uri;
	}

	public List<Map.Entry<String, String>> getBodyParams() {
		return bodyParams;
	}

	public List<Map.Entry<String, String>> getQueryStringParams() {
		return queryStringParams;
	}
}
