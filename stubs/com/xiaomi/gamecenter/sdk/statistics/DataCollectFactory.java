// Stand-in for the game-center login/pay SDK: tracking sink; it sends nothing.
package com.xiaomi.gamecenter.sdk.statistics;

public class DataCollectFactory {
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    private DataCollectFactory() {
    }

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackNum(OneTrackNumBean bean) {
    }

    public void trackClick(OneTrackEventBean bean) {
    }

    public void trackPV(OneTrackEventBean bean) {
    }

    public void updateFuid(String fuid) {
    }
}
