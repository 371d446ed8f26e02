// Stand-in for the ad SDK's response data (com.qq.e.comm.plugin.net.response.ResponseData): the member the callers use.
package com.qq.e.comm.plugin.net.response;

public class ResponseData {
    public int getCode() {
        return 0;
    }
}
