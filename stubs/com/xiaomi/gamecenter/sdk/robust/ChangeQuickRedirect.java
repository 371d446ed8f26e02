// Stand-in for the game-center login/pay SDK: hot-patch redirect type (no patch is ever installed).
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
