/* Stand-in for xUtils 2's HttpException (no package registry serves xUtils). */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String message) {
		super(message);
	}
}
