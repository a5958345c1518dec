/*
 * Stand-in for xUtils 2's RequestParams (no package registry serves xUtils): query-string parameters, sent on
 * the URL whatever the method, and body parameters, sent form-encoded in a POST's body.
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {
	private final StringBuilder query = new StringBuilder();
	private final StringBuilder body = new StringBuilder();

	/** A null value is sent as an empty one. */
	public void addQueryStringParameter(String name, String value) {
		append(query, name, value);
	}

	/** A null value is sent as an empty one. */
	public void addBodyParameter(String name, String value) {
		append(body, name, value);
	}

	/** "" when no parameter was added, else "?name=value&...". */
	public String toQueryString() {
		return query.length() == 0 ? "" : "?" + query;
	}

	/** The body parameters as "name=value&...", "" when none was added. */
	public String toBody() {
		return body.toString();
	}

	private static void append(StringBuilder to, String name, String value) {
		try {
			to.append(to.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
