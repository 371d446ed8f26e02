package com.adlauncher;

import app.device.utils.LogHelper;
import app.lifecycle3.PayManager;
import app.lifecycle3.SdkOptions;

/**
 * Starts one plugin directly for the order in progress, when a chooser has only that one to offer.
 */
public class AdLauncher {
    private static final String TAG = "AdLauncher";

    public static void launch(int type, int position, int pluginId, String appId, String channelId) {
        LogHelper.debug(TAG, "launch " + pluginId + " for " + type + "/" + position);
        SdkOptions options = new SdkOptions(PayManager.getInstance().getOrderTempInfo());
        options.setType(type);
        options.setPosition(pluginId);
        options.addExtra("appId", appId);
        options.addExtra("channelId", channelId);
        PayManager.getInstance().orderPay(options);
    }
}
