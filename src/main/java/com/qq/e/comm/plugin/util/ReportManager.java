/*
 * Holds reporting state: tag, key, label and value arrays, a counter map, a JSON config and a
 * listener list. Every method body forwards to a gdtadv entry point with an integer selector, a
 * flag and its own arguments. Static members pass 1, plus the manager where they take one, while
 * instance members pass 0 and this. The return type picks the entry point: getVresult for void,
 * getZresult for boolean, getIresult for int and getobjresult for objects.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.AdReportInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import yaq.gdtadv;

public class ReportManager {

    /**
     * Computed once, when the class is initialized.
     */
    public static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 91);
    public boolean enabled;
    public String tags[];
    public String keys[];
    public String labels[];
    public String values[];
    public ConcurrentHashMap<String, Integer> counters;
    public JSONObject config;
    public CopyOnWriteArrayList<String> listeners;

    /**
     * INSTANCE is built when this holder class is first initialized, which runs the constructor
     * and therefore init.
     */
    public static class InstanceHolder {
        public static ReportManager INSTANCE = new ReportManager();

        public static ReportManager instance() {
            return INSTANCE;
        }
    }

    /**
     * Does not read InstanceHolder directly; the object from getobjresult is cast, so any other
     * type would throw ClassCastException.
     */
    public static ReportManager getInstance() {
        return (ReportManager) gdtadv.getobjresult(289, 1);
    }

    public ReportManager() {
        init();
    }

    /**
     * Called from the constructor, so this forwarding call happens before any caller can use the
     * new instance.
     */
    private void init() {
        gdtadv.getVresult(291, 0, this);
    }

    private void reportEvent(int eventId, String key, String message, int param, AdReportInfo reportInfo) {
        gdtadv.getVresult(278, 0, this, eventId, key, message, param, reportInfo);
    }

    private void reportPair(String key, String value) {
        gdtadv.getVresult(279, 0, this, key, value);
    }

    private void reportTriple(String key, String value, String label, int count) {
        gdtadv.getVresult(280, 0, this, key, value, label, count);
    }

    private boolean shouldLogStack(int index, StackTraceElement caller[], String key, String value[], int count) {
        return gdtadv.getZresult(281, 0, this, index, caller, key, value, count);
    }

    /**
     * Static counterparts of the private checks, taking the manager as a parameter so code outside
     * the class can call them.
     */
    public static boolean checkStack(ReportManager manager, int index, StackTraceElement caller[], String key, String value[], int count) {
        return gdtadv.getZresult(282, 1, manager, index, caller, key, value, count);
    }

    public static boolean checkCaller(ReportManager manager, StackTraceElement caller[], String key, int count) {
        return gdtadv.getZresult(283, 1, manager, caller, key, count);
    }

    private boolean checkStackTrace(StackTraceElement caller[], String key, int count) {
        return gdtadv.getZresult(284, 0, this, caller, key, count);
    }

    private boolean appendStackTrace(StackTraceElement caller[], StringBuilder result, boolean value, String key) {
        return gdtadv.getZresult(285, 0, this, caller, result, value, key);
    }

    /**
     * Returns whatever array getobjresult yields for the given manager, cast to String[].
     */
    public static String[] getTags(ReportManager manager) {
        return (String[]) gdtadv.getobjresult(286, 1, manager);
    }

    private void saveValue(String value, String key) {
        gdtadv.getVresult(287, 0, this, value, key);
    }

    private void saveEntry(String key, String value, String label, int delta) {
        gdtadv.getVresult(288, 0, this, key, value, label, delta);
    }

    private void removeKey(String key) {
        gdtadv.getVresult(290, 0, this, key);
    }

    private void trackKey(String key) {
        gdtadv.getVresult(292, 0, this, key);
    }

    public int indexOf(String key) {
        return gdtadv.getIresult(293, 0, this, key);
    }

    public void flush() {
        gdtadv.getVresult(294, 0, this);
    }

    /**
     * Like the other public members, this only forwards its arguments and this instance to gdtadv.
     */
    public void put(String key, int value) {
        gdtadv.getVresult(295, 0, this, key, value);
    }

    public int size() {
        return gdtadv.getIresult(296, 0, this);
    }

    public int getCount(String key) {
        return gdtadv.getIresult(297, 0, this, key);
    }


}
