/*
 * Contract for sending an HttpRequest and getting back an HttpResponse.
 */
package app.net.request;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

public interface HttpClient {

    HttpResponse execute(HttpRequest request);

}
