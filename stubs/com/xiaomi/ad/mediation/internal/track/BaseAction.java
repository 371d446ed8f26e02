// Stand-in for the mediation SDK's tracking action: its content is empty.
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONObject;

public class BaseAction {
    public JSONObject mContent = new JSONObject();

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder action(String name) {
            return this;
        }

        public Builder tagId(String tagId) {
            return this;
        }

        public Builder triggerId(String triggerId) {
            return this;
        }

        public BaseAction build() {
            return new BaseAction();
        }
    }
}
