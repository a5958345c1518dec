/* Stand-in for xUtils 2's HttpRequest (no package registry serves xUtils): the methods this app uses. */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
