// Stand-in for the ad SDK's network client (com.qq.e.comm.plugin.net.NetworkClient): its request priorities.
package com.qq.e.comm.plugin.net;

public class NetworkClient {
    public enum Priority {
        High,
        Low
    }
}
