// Stand-in for the analytics SDK's action: the added parameters in order.
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

public class Action {
    public final List<Object> params = new ArrayList<>();

    public Action addParam(String key, String value) {
        params.add(value);
        return this;
    }

    public Action addParam(String key, int value) {
        params.add(value);
        return this;
    }

    public Action addParam(String key, long value) {
        params.add(value);
        return this;
    }
}
