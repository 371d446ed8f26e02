package app.config.remote;

import java.util.HashMap;

public interface ResultCallback {
    void onResult(int code, String key, String condition, HashMap<String, Object> props);
}
