package app.net.request;

import java.io.InputStream;

public class HttpResponse {

    public int statusCode;

    public InputStream body;

    public String statusMessage;

    public HttpResponse(int statusCode,
                        String statusMessage,
                        long contentLength,
                        InputStream body) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.body = body;
    }

    /**
     * Returns a stream where the body of this response can be read.
     *
     * @return stream where the body of the associated request is available
     */
    public InputStream getBody() {
        return body;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Returns {@code true} if the status code is 200.
     */
    public boolean isSuccessful() {
        return statusCode == 200;
    }

    /**
     * Returns the status code of this response.
     */
    public int getStatusCode() {
        return statusCode;
    }

}
