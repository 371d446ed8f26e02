package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.pm.PackageInfo;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCenterSdkTest {

    @Test
    public void aRewardQueryWithoutAnAnswerReportsAnError() {
        final List<Integer> errors = new ArrayList<>();
        MiAppInfo appInfo = MiCommplatform.appInfo;
        MiCommplatform.appInfo = new MiAppInfo();
        try {
            // The SDK's reward query gives no answer here.
            new RewardQueryTask(MiCommplatform.getInstance(), "com.ex.game", new PackageInfo(), new RewardListener() {
                @Override
                public void onSuccess(String reward, String message, boolean received) {
                    fail("no reward was answered");
                }

                @Override
                public void onError(int code) {
                    errors.add(code);
                }
            }).run();
        } finally {
            MiCommplatform.appInfo = appInfo;
        }
        assertEquals(Collections.singletonList(-1), errors);
    }
}
