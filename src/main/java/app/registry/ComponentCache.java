package app.registry;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A registry of module instances, keyed by the module type they implement.
 */
public interface ComponentCache {
    HashMap<Class, SparseArray<Object>> getInstanceMap();
}
