/*
 * Identifier source that hands the actual read to d_2 and offers a static check that two system
 * lookups both yield non-empty text.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.i;

/**
 * 通过 d_2 读取设备标识
 */
public class c_2 extends a_2 {

    /**
     * 两项系统值都非空时返回 true
     */
    public static boolean a() {
        // Both results must be non-empty; the second lookup runs only when the first passes.
        return !TextUtils.isEmpty(i.a(HexDecryptUtils.decrypt(new byte[]{}, 250)))
                && !TextUtils.isEmpty(i.a(HexDecryptUtils.decrypt(new byte[]{}, 111)));
    }

    /**
     * 读取设备标识
     * @param ctx 上下文
     * @return 标识字符串，失败时为 null
     */
    @Override
    public String a(Context ctx) {
        // Yields null whenever d_2 failed to load its instance or method, the call throws, or it
        // returns null.
        return d_2.a(ctx);
    }
}
