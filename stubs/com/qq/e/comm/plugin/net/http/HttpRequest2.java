// Stand-in for the ad SDK's HTTP request (com.qq.e.comm.plugin.net.http.HttpRequest2): a url and its headers.
package com.qq.e.comm.plugin.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest2 {
    public enum HttpMethod {
        GET
    }

    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest2(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public String toString() {
        return url + " " + headers;
    }
}
