/*
 * Stand-in for xUtils 2's HttpUtils, which no package registry serves: a small working replacement with
 * only the members this app calls. It hands each request on to HttpURLConnection on a worker thread and
 * calls the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
	private static final int TIMEOUT_MILLIS = 15000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Unlike xUtils, which returns an HttpHandler that can cancel the request, this stub returns
	 * nothing and starts a new daemon thread for each call. A status of 300 or more reaches
	 * onFailure as an HttpException holding only text, without the status code that xUtils
	 * supplies.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String result = request(method, url + params.toQueryString(), params.toBody());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(result));
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.toString()),
									e.getMessage() != null ? e.getMessage() : e.toString());
						}
					});
				}
			}
		});
		worker.setDaemon(true);
		worker.start();
	}

	private static String request(HttpRequest.HttpMethod method, String url, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestMethod(method.name());
			if (method == HttpRequest.HttpMethod.POST) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			int code = connection.getResponseCode();
			if (code >= 300) {
				throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				return new String(out.toByteArray(), StandardCharsets.UTF_8);
			}
		} finally {
			connection.disconnect();
		}
	}
}
