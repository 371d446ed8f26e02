package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

import app.registry.ComponentCache;
import app.registry.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {
    interface Paired {
    }

    interface Unlisted {
    }

    @Test
    public void lookupGivesEveryModuleOfATypeInSlotOrderAndNoneForAnUnlistedType() {
        final SparseArray<Object> slot = new SparseArray<>();
        slot.put(1, "second");
        slot.put(0, "first");
        ServiceManager.getInstance().register(new ComponentCache() {
            public HashMap<Class, SparseArray<Object>> getInstanceMap() {
                HashMap<Class, SparseArray<Object>> map = new HashMap<>();
                map.put(Paired.class, slot);
                return map;
            }
        });
        assertEquals(Arrays.asList("first", "second"), ServiceLocator.getModules(Paired.class));
        assertTrue(ServiceLocator.getModules(Unlisted.class).isEmpty());
    }
}
