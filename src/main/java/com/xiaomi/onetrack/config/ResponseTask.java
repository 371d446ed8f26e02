package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

/**
 * ConfigManager.processResponse: a server answer, parsed and handed to processJson.
 */
public class ResponseTask implements Runnable {
    private final String response;

    public ResponseTask(String response) {
        this.response = response;
    }

    @Override
    public void run() {
        try {
            ConfigManager.processJson(new JSONObject(response));
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag("ResponseTask"), "bad response: " + e);
        }
    }
}
