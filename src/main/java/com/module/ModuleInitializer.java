/*
 * Registers an application module that only writes debug log lines under sdkTag: one when the base
 * context is attached and one when the application is created.
 */
package com.module;

import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.appinit.base.ApplicationModule;

import app.device.utils.LogHelper;

public class ModuleInitializer extends ApplicationModule {
    /**
     * An instance field, so the tag is decrypted each time an instance is constructed.
     */
    public String sdkTag = Base64DecryptUtils.decrypt(new byte[]{}, 189);

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void attachBaseContext(Application context, Context attachContext) {
        LogHelper.debug(sdkTag, HexDecryptUtils.decrypt(new byte[]{}, 9));
    }

    @Override
    public void onCreate(Application context) {
        LogHelper.debug(sdkTag, Base64DecryptUtils.decrypt(new byte[]{}, 216));
    }
}
