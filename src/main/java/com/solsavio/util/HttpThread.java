/*
 * Performs a single blocking GET on its own thread and always posts a ResponseDispatcher to the
 * request's handler, whether the request worked or not.
 */
package com.solsavio.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the url, keeps the body in request.response (null on failure) and hands the result to
 * the request's Handler.
 */
class HttpThread extends Thread {
	final HttpRequest request;
	final RequestCallback callback;
	private final String url;

	HttpThread(HttpRequest request, RequestCallback callback, String url) {
		this.request = request;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read each wait at most 10 seconds before failing.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Only a 200 response is read; any other code leaves request.response unchanged.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				in.close();
				// The body is decoded as UTF-8 whatever charset the server declares.
				request.response = out.toString("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		// Posted outside the try block, so the callback runs on the handler's thread after
		// failures too.
		request.handler.post(new ResponseDispatcher(this));
	}
}
