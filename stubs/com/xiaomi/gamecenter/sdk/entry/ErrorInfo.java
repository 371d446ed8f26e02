// Stand-in for the game-center login/pay SDK: connection error of the service.
package com.xiaomi.gamecenter.sdk.entry;

public class ErrorInfo {
}
