/*
 * Fires a GET request at a report URL and only logs the outcome, returning nothing to the caller.
 * The shorter get overloads fill in high priority, no headers and no callback, and all of them
 * funnel into the four-argument version. That version builds the request, attaches the headers and
 * hands the request to RequestExecutor.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.net.HttpCallback;
import com.qq.e.comm.plugin.net.NetworkClient.Priority;
import com.qq.e.comm.plugin.net.RequestExecutor;
import com.qq.e.comm.plugin.net.http.GetRequest;
import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.net.http.HttpRequest2.HttpMethod;
import com.qq.e.comm.plugin.net.http.HttpResponse;

import java.util.Map;
import java.util.Map.Entry;

public class ReportSender {
	public static void get(String url) {
		get(url, true, null);
	}

	public static void get(String url, boolean isHighPrior) {
		get(url, isHighPrior, null);
	}

	public static void get(String url, boolean isHighPrior, HttpCallback callback) {
		get(url, isHighPrior, null, callback);
	}

	/**
	 * An empty or null url is logged and dropped. isHighPrior selects Priority.High or
	 * Priority.Low. Without a callback, a default one logs the status code on success or the
	 * exception message on failure.
	 */
	public static void get(String url, boolean isHighPrior, Map<String, String> headers, HttpCallback callback) {
		if (TextUtils.isEmpty(url)) {
			Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 226));
			return;
		}
		Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 97) + url);
		HttpRequest2 request = new GetRequest(url, HttpMethod.GET, null);
		if (headers != null) {
			for (Entry<String, String> header : headers.entrySet()) {
				request.addHeader(header.getKey(), header.getValue());
			}
		}
		String paramInfo = Logger2.describe(request);
		Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 186), paramInfo);
		RequestExecutor.getInstance().execute(request, isHighPrior ? Priority.High : Priority.Low, callback == null ? new HttpCallback() {
			@Override
			public void onSuccess(HttpRequest2 request, HttpResponse response) {
				Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 155) + url + Base64DecryptUtils.decrypt(new byte[]{}, 251) + response.getStatusCode());
			}

			@Override
			public void onFailure(Exception e) {
				Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 122) + url + HexDecryptUtils.decrypt(new byte[]{}, 241) + e.getMessage());
			}
		}
		: callback);
	}
}
