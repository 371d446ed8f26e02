package app.report.upload;

import app.config.remote.RemoteConfigManager;
import app.remote.config.SplashConfig;

/**
 * Starts the rule engine with the rule sets of the app config.
 */
public class ReportEntry {
    // App-config setting that holds the rule sets (a JSON array of ConfigData)
    public static final String RULES_SETTING = "rules";
    private static ReportEntry instance;

    public static synchronized ReportEntry getInstance() {
        if (instance == null) {
            instance = new ReportEntry();
        }
        return instance;
    }

    public void start() {
        RemoteConfigManager.getInstance().start(SplashConfig.getInstance().getSetting(RULES_SETTING));
    }
}
