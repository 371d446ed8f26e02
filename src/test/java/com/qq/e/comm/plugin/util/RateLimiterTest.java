package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateLimiterTest {

    @Test
    public void callsEvery100MsGetATokenAgainWithinASecondAfterRunningOut() {
        RateLimiter limiter = new RateLimiter(60);
        limiter.tryConsume(); // the first call only starts the clock
        while (!limiter.tryConsume()) {
            // uses up the 60 tokens
        }
        boolean served = false;
        for (int i = 0; i < 12 && !served; i++) {
            SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 100);
            served = !limiter.tryConsume();
        }
        assertTrue(served);
    }
}
