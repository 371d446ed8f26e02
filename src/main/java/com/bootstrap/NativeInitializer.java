package com.bootstrap;

import app.device.utils.LogHelper;
import app.sdk.core.SdkManager;

/**
 * Loads the app's JNI library (RemoteConfig.ButnVn and the NativeBridge calls); the SDK is ready once it is in.
 */
public final class NativeInitializer {
    public static final String LIBRARY = "native-lib";

    public static void initNative() {
        try {
            System.loadLibrary(LIBRARY);
            SdkManager.getSharedInstance().setReady(true);
        } catch (UnsatisfiedLinkError e) {
            LogHelper.debug("NativeInitializer", "native library not loaded: " + e.getMessage());
        }
    }

    private NativeInitializer() {
    }
}
