package adsdk.core.common.runtime.config;

/**
 * Ad display settings: the close control of popup ads (0 = the badge close, else the close icon).
 */
public class AdConfig {
    private static final AdConfig instance = new AdConfig();

    private int closeStyle;

    public static AdConfig getInstance() {
        return instance;
    }

    public int getCloseStyle() {
        return closeStyle;
    }
}
