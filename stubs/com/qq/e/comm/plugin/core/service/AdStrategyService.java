// Stand-in for the ad SDK's strategy service (com.qq.e.comm.plugin.core.service): the member the callers use.
package com.qq.e.comm.plugin.core.service;

public interface AdStrategyService {
    void setStrategyCode(int code);
}
