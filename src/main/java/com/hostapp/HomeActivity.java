package com.hostapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The ad's home page, opened from a native ad with the ad's id as its one int extra.
 */
public class HomeActivity extends Activity {
    public int adId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof Integer) {
                    adId = (Integer) value;
                }
            }
        }
        setContentView(new FrameLayout(this));
    }
}
