package com.startup;

import analytics.report.EventTracker;

import app.sdk.core.SdkManager;

/**
 * Runs first in the analytics start (AnalyticsSdk.init), before the tracker plugins load: starts the
 * own stats pipeline (report queue database, server time, upload timer) that the tracker plugin feeds.
 */
public class StartupHook {

    public static void run() {
        EventTracker.getInstance().init(SdkManager.getSharedInstance().getApplication());
    }
}
