// Stand-in for the game-center login/pay SDK: page tracking event (nothing is sent).
package com.xiaomi.gamecenter.sdk.statistics;

public class OneTrackEventBean {
    public static class Builder {
        public Builder curpageName(String name) {
            return this;
        }

        public Builder curpageId(String id) {
            return this;
        }

        public Builder curpageEventName(String name) {
            return this;
        }

        public Builder curpageEventId(String id) {
            return this;
        }

        public OneTrackEventBean build() {
            return new OneTrackEventBean();
        }
    }
}
