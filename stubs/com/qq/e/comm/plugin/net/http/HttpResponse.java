// Stand-in for the ad SDK's HTTP response (com.qq.e.comm.plugin.net.http.HttpResponse): the member the callers use.
package com.qq.e.comm.plugin.net.http;

public class HttpResponse {
    public int getStatusCode() {
        return 0;
    }
}
