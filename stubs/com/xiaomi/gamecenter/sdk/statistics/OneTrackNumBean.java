// Stand-in for the game-center login/pay SDK: numbered tracking event (nothing is sent).
package com.xiaomi.gamecenter.sdk.statistics;

public class OneTrackNumBean {
    public static class Builder {
        public Builder num(int num) {
            return this;
        }

        public Builder step(String step) {
            return this;
        }

        public Builder eventType(String eventType) {
            return this;
        }

        public Builder exStack(String exStack) {
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean();
        }
    }
}
