// Stand-in for the ad SDK's shared creative cache service: there is no such service here, every call answers "not done" (-1).
package com.miui.zeus.mimo.sdk.server.cache;

import android.app.Application;

public class MsaDiskLruCacheProxyService {

    public MsaDiskLruCacheProxyService(Application application) {
    }

    /** Copies the file at path into the shared cache; 0 when done. */
    public int a(String path) {
        return -1;
    }

    /** Copies the shared cache's file for path back; 0 when done. */
    public int b(String path) {
        return -1;
    }
}
