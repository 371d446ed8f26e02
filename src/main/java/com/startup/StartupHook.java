package com.startup;

/**
 * Runs first in the analytics start (AnalyticsSdk.init), before the tracker plugins load.
 */
public class StartupHook {

    public static void run() {
    }
}
