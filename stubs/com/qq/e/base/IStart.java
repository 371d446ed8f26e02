// Stand-in for the ad SDK's marker interface of a start activity.
package com.qq.e.base;

public interface IStart {
}
