// Stand-in for the ad SDK's HTTP request model: url, method, headers and form params as the app's clients read them.
package com.miui.zeus.mimo.sdk.server.http;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.net.request.Header;

public class HttpRequest {

    public enum Method {
        GET, POST
    }

    private final String url;
    private Method method = Method.GET;
    private final List<Header> headers = new ArrayList<>();
    private final List<Header> params = new ArrayList<>();

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest a(String url) {
        return new HttpRequest(url);
    }

    /** The url. */
    public String a() {
        return url;
    }

    public void a(Method method) {
        this.method = method;
    }

    /** Adds a header. */
    public void a(String name, String value) {
        headers.add(new Header(name, value));
    }

    /** Adds a form parameter. */
    public void b(String name, String value) {
        params.add(new Header(name, value));
    }

    /** The headers. */
    public List<Header> b() {
        return headers;
    }

    /** The method's name. */
    public String c() {
        return method.name();
    }

    /** The method. */
    public Method d() {
        return method;
    }

    /** The url's path. */
    public String e() {
        try {
            return new URL(url).getPath();
        } catch (Exception e) {
            return "";
        }
    }

    /** The form parameters. */
    public List<Header> f() {
        return params;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
