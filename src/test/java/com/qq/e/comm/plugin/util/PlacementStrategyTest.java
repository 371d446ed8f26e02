package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.model.AdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlacementStrategyTest {

    @Test
    public void anAdWithoutABidIsRequestedWhenTheConfigAllowsIt() {
        // The placement config gives its default (1, allowed) and no SDK limit is set.
        assertTrue(PlacementStrategy.needsRequest(new AdItem()));
    }
}
