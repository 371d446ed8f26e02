/*
 * Holds a rectangle as width, height and top-left x and y, all public and mutable ints. Its
 * toString joins the four values between fixed prefixes and ends with a closing brace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class FloatWindowBounds {

    /**
     * Robust插桩状态标识
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 自由区域的宽
     */
    public int width;

    /**
     * 自由区域的高
     */
    public int height;

    /**
     * 左上角的点的X坐标
     */
    public int x;

    /**
     * 左上角的点的y坐标
     */
    public int y;

    @Override
    public String toString() {

        // If the PatchProxy result's a flag is set, its b value is returned as the string instead
        // of the one built below.
        PatchProxyResult proxy = PatchProxy.a(new Object[]{}, this, changeQuickRedirect, false, 1200,
                new Class[]{}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }

        // Fields are read at call time, so the text shows the current values, in the order width,
        // height, x, y.
        return Base64DecryptUtils.decrypt(new byte[]{}, 157) + width + HexDecryptUtils.decrypt(new byte[]{}, 18) + height + Base64DecryptUtils.decrypt(new byte[]{}, 104) + x + Base64DecryptUtils.decrypt(new byte[]{}, 242) + y + "}";
    }
}
