// Stand-in for the ad SDK's install-action batch (com.qq.e.comm.plugin.ad.ApkInstallBatch): collects nothing and sends nothing.
package com.qq.e.comm.plugin.ad;

public class ApkInstallBatch {
    public void add(String traceId, int action) {
    }

    public void flush() {
    }
}
