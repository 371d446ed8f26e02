// Stand-in for the ad SDK's request executor (com.qq.e.comm.plugin.net.RequestExecutor): the SDK's network layer is not here, so no request is sent and no callback comes.
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.HttpRequest2;

public class RequestExecutor {
    private static final RequestExecutor INSTANCE = new RequestExecutor();

    public static RequestExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(HttpRequest2 request, NetworkClient.Priority priority, HttpCallback callback) {
    }
}
