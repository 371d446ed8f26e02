package app.message.core.common.http;

import android.net.Uri;

import app.device.utils.LogHelper;
import app.task.TaskExecutor;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GET and POST over the app's OkHttp client (app.config.store.HttpClient); every call answers with
 * an HttpResponse, code -1 and an empty body when no answer came.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";
    private static HttpClient instance;

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public HttpResponse get(String url) {
        try {
            Request request = new Request.Builder().url(url).get().build();
            return read(app.config.store.HttpClient.getInstance().client.newCall(request).execute());
        } catch (Throwable e) {
            LogHelper.debugTrace(TAG, "get failed: " + e);
            return new HttpResponse(-1, "");
        }
    }

    /** Runs get(url + query of params) on the task executor and hands the answer to the callback. */
    public void getAsync(final String url, final Map<String, String> params,
                         final ApiClient.ResponseCallback callback, final String tag) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                String fullUrl = url;
                if (params != null && !params.isEmpty()) {
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                    fullUrl = builder.build().toString();
                }
                HttpResponse response = get(fullUrl);
                LogHelper.debug(TAG, tag + " " + response.getCode());
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    public HttpResponse postBytes(String url, byte[] body) {
        try {
            return read(app.config.store.HttpClient.getInstance().post(url, body));
        } catch (Throwable e) {
            LogHelper.debugTrace(TAG, "post failed: " + e);
            return new HttpResponse(-1, "");
        }
    }

    private static HttpResponse read(Response response) throws java.io.IOException {
        if (response == null) {
            return new HttpResponse(-1, "");
        }
        try {
            ResponseBody body = response.body();
            return new HttpResponse(response.code(), body == null ? "" : body.string());
        } finally {
            response.close();
        }
    }
}
