package app.sdk.core.report.config;

import app.config.store.HttpClient;

import network.Response;

/**
 * Posts a report body with the app's OkHttp client (app.config.store.HttpClient) and answers its status.
 */
public class ReportUploader {
    private static ReportUploader instance;

    public static synchronized ReportUploader getInstance() {
        if (instance == null) {
            instance = new ReportUploader();
        }
        return instance;
    }

    public Response post(String url, byte[] body) {
        okhttp3.Response response = HttpClient.getInstance().post(url, body);
        if (response == null) {
            return new Response(-1, "no answer");
        }
        try {
            return new Response(response.code(), response.message());
        } finally {
            response.close();
        }
    }
}
