package app.ad.interstitial;

import static org.junit.Assert.assertEquals;

import com.miui.zeus.mimo.sdk.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.net.download.ServedAd;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    @Test
    public void anInterstitialWhoseImageDownloadsReportsTheLoadSuccess() throws Exception {
        final AtomicInteger successes = new AtomicInteger();
        final AtomicInteger failures = new AtomicInteger();
        try (ServedAd served = new ServedAd("https://example.com/interstitial.png", "interstitial.png")) {
            new InterstitialAd().loadAd("interstitial-tag", new InterstitialAd.InterstitialAdLoadListener() {
                @Override
                public void onAdRequestSuccess() {
                }

                @Override
                public void onAdLoadSuccess() {
                    successes.incrementAndGet();
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg) {
                    failures.incrementAndGet();
                }
            });
            served.awaitOutcome(successes, failures);
            assertEquals(0, failures.get());
            assertEquals(1, successes.get());
        }
    }
}
