package com.unitid;

/**
 * Maps an ad unit id to the id the ad network knows it by; no mapping is configured in this app, so an id
 * stands for itself.
 */
public class UnitIdResolver {

    public static String resolve(String unitId) {
        return unitId;
    }
}
