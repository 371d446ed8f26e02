// Stand-in for the ad SDK's GET request (com.qq.e.comm.plugin.net.http.GetRequest).
package com.qq.e.comm.plugin.net.http;

public class GetRequest extends HttpRequest2 {
    public GetRequest(String url, HttpMethod method, byte[] body) {
        super(url);
    }
}
