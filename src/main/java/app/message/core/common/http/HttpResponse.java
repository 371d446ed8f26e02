package app.message.core.common.http;

/**
 * The answer of a request: the HTTP status code (-1 when no answer came) and the body text.
 */
public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body == null ? "" : body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
