// Stand-in for the ad SDK's bidding interface (com.qq.e.comm.pi.IBidding): callers only use its identity.
package com.qq.e.comm.pi;

public interface IBidding {
}
