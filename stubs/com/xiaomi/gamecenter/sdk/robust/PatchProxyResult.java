// Stand-in for the game-center login/pay SDK: answer of the hot-patch proxy, read in both field forms.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
    public boolean a;
    public Object b;
}
