package app.lifecycle3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.utils.KvStore;
import app.registry.ServiceLocator;
import app.remote.config.SplashConfig;
import app.sdk.base.common.service.auth.AuthHandler;

/**
 * The monthly pay limit by age level (amounts in fen). The level is kept under a hidden key, "" with
 * the strings stripped; the month's sum comes from the amount keeper when one is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotaManagerTest {
    private int monthSum = 0;

    @Before
    public void setUp() {
        SplashConfig.getInstance().setVibrate(true);
        ServiceLocator.soundPlayer = new AuthHandler() {
            @Override
            public void onDurationRecorded(int duration) {
                monthSum += duration;
            }

            @Override
            public int getAmount() {
                return monthSum;
            }
        };
    }

    @After
    public void tearDown() {
        ServiceLocator.soundPlayer = null;
        SplashConfig.getInstance().setVibrate(false);
    }

    private static QuotaManager forLevel(int level) {
        KvStore.putString("", String.valueOf(level));
        QuotaManager quota = new QuotaManager();
        quota.loadPrefs(PayManager.QUOTA_PREFS);
        return quota;
    }

    @Test
    public void underEightNothingIsAllowed() {
        assertTrue(forLevel(7).checkLimit(100));
    }

    @Test
    public void underSixteenFiftyASinglePayAndTwoHundredAMonth() {
        QuotaManager quota = forLevel(12);
        assertFalse(quota.checkLimit(5000));
        assertTrue(quota.checkLimit(5001));
        monthSum = 16000;
        assertFalse(quota.checkLimit(4000));
        assertTrue(quota.checkLimit(4001));
    }

    @Test
    public void underEighteenAHundredASinglePayAndFourHundredAMonth() {
        QuotaManager quota = forLevel(17);
        assertFalse(quota.checkLimit(10000));
        assertTrue(quota.checkLimit(10001));
        monthSum = 30001;
        assertTrue(quota.checkLimit(10000));
    }

    @Test
    public void adultsHaveNoLimit() {
        monthSum = 100000;
        assertFalse(forLevel(18).checkLimit(50000));
    }
}
