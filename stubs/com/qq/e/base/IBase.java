// Stand-in for the ad SDK's marker interface of a base activity.
package com.qq.e.base;

public interface IBase {
}
