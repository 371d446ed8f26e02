package app.message.core.common.http;

import java.nio.charset.StandardCharsets;

/**
 * Posts a text body and answers with the status code and the body text.
 */
public class ApiClient {

    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }

    public HttpResponse postString(String url, String body) {
        return HttpClient.getInstance().postBytes(url, (body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
    }
}
