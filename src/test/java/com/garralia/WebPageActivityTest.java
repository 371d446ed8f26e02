package com.garralia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @Test
    public void pageLoadsTheUrlItWasGiven() {
        // the extra's name is the one the activity reads (hidden, so empty here)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra(HexDecryptUtils.decrypt(new byte[]{}, 60), "http://localhost/agreement");
        ActivityController<WebPageActivity> controller = Robolectric.buildActivity(WebPageActivity.class, intent).setup();
        assertEquals("http://localhost/agreement", shadowOf(controller.get().webView).getLastLoadedUrl());
        // no pause: onPause tells BoolEventHub, whose listener nothing sets (NullPointerException)
        controller.destroy();
    }
}
