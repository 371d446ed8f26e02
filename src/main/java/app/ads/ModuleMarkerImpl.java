/*
 * Empty implementation of the memberless AdsManager.ModuleMarker interface, adding nothing.
 */
package app.ads;

public class ModuleMarkerImpl implements AdsManager.ModuleMarker {
}
