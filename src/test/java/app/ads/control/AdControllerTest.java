package app.ads.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.control.api.RewardListener;
import app.ads.control.support.AdFallbackProvider;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    @Test
    public void aRewardIsGrantedWithAFallbackProviderSet() {
        final List<String> calls = new ArrayList<>();
        AdController.auxProvider = new AdFallbackProvider() {
            @Override
            public void handle(Integer code) {
                calls.add("handle " + code);
            }
        };
        AdController.rewardListener = new RewardListener() {
            @Override
            public void onReward(boolean success, String tag) {
                calls.add("reward " + success + " " + tag);
            }
        };
        try {
            AdController.grantReward("coins");
        } finally {
            AdController.auxProvider = null;
        }
        assertEquals("[handle 0, reward true coins]", calls.toString());
        assertNull(AdController.rewardListener);
    }
}
