package com.xiaomi.ad.common.device;

import android.content.Context;

/**
 * A device identifier source: a(Context) reads the identifier, or gives null.
 */
public abstract class a_2 {
    public abstract String a(Context ctx);
}
