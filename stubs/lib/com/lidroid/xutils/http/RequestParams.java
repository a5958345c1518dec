/*
 * Stand-in for xUtils 2's RequestParams (no package registry serves xUtils): query-string parameters,
 * sent on the URL whatever the method.
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {
	private final StringBuilder query = new StringBuilder();

	/** A null value is sent as an empty one. */
	public void addQueryStringParameter(String name, String value) {
		try {
			query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** "" when no parameter was added, else "?name=value&...". */
	public String toQueryString() {
		return query.toString();
	}
}
