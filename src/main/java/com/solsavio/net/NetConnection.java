/*
 * Sends one synchronous HTTP request and returns the status code and body in a Bundle. A new
 * client with only a plain "http" socket factory is built for each call and always closed.
 */
package com.solsavio.net;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求: GET 参数放在 query string 中, 其他方法放在表单 body 中
 */
public class NetConnection {

	public static Bundle request(String url, String method, ArrayList<NameValuePair> params, Map<String, String> headers) {
		Bundle bundle = new Bundle();
		HttpMethodRequest request;
		if ("GET".equals(method)) {
			// For example, a=1 and b="x y" encode to "a=1&b=x+y"; empty or null params leave the
			// URL unchanged.
			String query = params == null || params.isEmpty() ? "" : URLEncodedUtils.format(params, "UTF-8");
			// Uses "&" when the URL already has a query, so existing parameters are kept.
			request = new HttpMethodRequest(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
		} else {
			request = new HttpMethodRequest(url);
			// With null params a non-GET request is sent with no body at all.
			if (params != null) {
				request.setEntity(new UrlEncodedFormEntity(params, org.apache.http.Consts.UTF_8));
			}
		}
		request.setMethod(method);
		// Plain HTTP only: the SSL socket factory clashes with the old org.apache.http.conn.ssl
		// classes the Android platform carries.
		CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
		try {
			// Blocks until the response arrives, so callers must not run this on the main thread.
			HttpResponse response = client.execute(request);
			// Callers get null for any exception but a Bundle for any status, so error bodies such
			// as 404 pages still arrive under "response".
			bundle.putInt("code", response.getStatusLine().getStatusCode());
			bundle.putString("response", EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// A failure while closing is ignored and does not replace the result.
				client.close();
			} catch (Exception e) {
			}
		}
		return bundle;
	}
}
