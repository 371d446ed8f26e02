// Stand-in for the ad SDK's HTTP callback (com.qq.e.comm.plugin.net.HttpCallback).
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.net.http.HttpResponse;

public interface HttpCallback {
    void onSuccess(HttpRequest2 request, HttpResponse response);

    void onFailure(Exception e);
}
