package analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.startup.StartupHook;

import app.base.ShareDelegate;
import app.device.utils.ConfigLoader;
import app.device.utils.KvStore;
import app.device.utils.LogHelper;
import app.remote.config.SplashConfig;
import app.singleton.SingletonManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AnalyticsSdk extends SingletonManager {

    // Tracker plugin class names
    private static final List<String> pluginClasses = new ArrayList<String>();
    private static final List<String> applicationClasses = new ArrayList<String>();

    private int activeFlag = 0;
    private final List<TrackerPlugin> plugins = new ArrayList<TrackerPlugin>();
    private boolean initialized = false;
    private Application application = null;

    /**
     * Load all tracking plugins using reflection
     */
    private void loadPluginClasses() {
        for (String pluginClass : pluginClasses) {
            loadPlugin(pluginClass);
        }
    }

    /**
     * Load a single plugin using reflection
     *
     * @param pluginClassName plugin class name
     * @return true if the class is a known plugin type
     */
    private boolean loadPlugin(String pluginClassName) {
        if (pluginClassName == null)
            return false;
        LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 66), pluginClassName);
        try {
            Class<?> trackerPlugin = TrackerPlugin.class;
            Class<?> plugin = Class.forName(pluginClassName);
            if (trackerPlugin.isAssignableFrom(plugin)) {
                TrackerPlugin tp = (TrackerPlugin) plugin.newInstance();
                if (tp.isEnabled(application)) {
                    // If enabled, add plugin to list
                    plugins.add(tp);
                }
                return true;
            } else if (PluginInitializer.class.isAssignableFrom(plugin)) {
                PluginInitializer base = (PluginInitializer) plugin.newInstance();
                base.initPlugin(application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Load tracking configuration
     */
    private void loadRemoteConfig() {
        pluginClasses.clear();
        applicationClasses.clear();
        if (application == null)
            return;
        try {
            String configUrl = ShareDelegate.shared().read(Base64DecryptUtils.decrypt(new byte[]{}, 54));
            LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 3) + configUrl);
            List<String> bodies = ConfigLoader.loadConfigFiles(application, configUrl);
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 221);
            LogHelper.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 182) + bodies.size());
            for (int i = 0; i < bodies.size(); i++) {
                String body = bodies.get(i);
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                try {
                    documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // parser does not support these features
                }
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                InputStream inputStream = new ByteArrayInputStream(body.getBytes());
                Document document = documentBuilder.parse(inputStream);
                Element root = document.getDocumentElement();
                if (root == null)
                    continue;
                NodeList pluginNodes = root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 205));
                Node pluginNode = pluginNodes.item(0);
                Element pluginItem = (Element) pluginNode;
                if (pluginItem != null) {
                    if (!pluginClasses.contains(pluginItem.getTextContent())) {
                        pluginClasses.add(pluginItem.getTextContent());
                    }
                }
                pluginNodes = root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 199));
                pluginNode = pluginNodes.item(0);
                pluginItem = (Element) pluginNode;
                if (pluginItem != null) {
                    if (!applicationClasses.contains(pluginItem.getTextContent())) {
                        applicationClasses.add(pluginItem.getTextContent());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Get Analytics SDK instance
     *
     * @return AnalyticsSdk instance
     */
    public static AnalyticsSdk getInstance() {
        return (AnalyticsSdk) SingletonManager.getInstance(AnalyticsSdk.class);
    }

    ////////////////////////////////////////////////////////////////
    //////////////////// Analytics Event List ////////////////////////////
    ////////////////////////////////////////////////////////////////

    /**
     * Notify all plugins of Activity lifecycle onActivityResult callback
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (TrackerPlugin plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Notify all plugins of Activity lifecycle onActivityCreated callback
     *
     * @param activity
     */
    public void activityOnCreate(Activity activity) {
        for (TrackerPlugin plugin : plugins) {
            plugin.onActivityCreated(activity);
        }
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 134));
        DebugConfig.getInstance().onAppStart();
    }

    /**
     * Notify all plugins of Activity lifecycle onActivityDestroyed callback
     *
     * @param activity
     */
    public void activityOnDestroy(Activity activity) {
        for (TrackerPlugin plugin : plugins) {
            plugin.onActivityDestroyed(activity);
        }
        DebugConfig.getInstance().onActivityShown(activity);
    }

    /**
     * Notify all plugins of Activity lifecycle onActivityPaused callback
     *
     * @param activity
     */
    public void activityOnPause(Activity activity) {
        for (TrackerPlugin plugin : plugins) {
            plugin.onActivityPaused(activity);
        }
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 135));
        DebugConfig.getInstance().onPause();
    }

    /**
     * Notify all plugins of Activity lifecycle onActivityResumed callback
     *
     * @param activity
     */
    public void activityOnResume(Activity activity) {
        for (TrackerPlugin plugin : plugins) {
            plugin.onActivityResumed(activity);
        }
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 145));
        DebugConfig.getInstance().onResume();

    }

    /**
     * Application attachBaseContext callback
     *
     * @param application
     * @param context
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 188));

    }

    /**
     * Application onCreate callback
     *
     * @param application
     */
    public void applicationOnCreate(Application application) {
        this.application = application;
        loadRemoteConfig();
        for (String pluginClass : applicationClasses) {
            loadPlugin(pluginClass);
        }

        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 227),
                HexDecryptUtils.decrypt(new byte[]{}, 229) + applicationClasses.size()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 63) + pluginClasses.size());
    }

    /**
     * Register event tracking
     * eventValue: String
     *
     * @param eventName  event name
     * @param eventValue event value
     */
    public void event(String eventName, String eventValue) {
        for (TrackerPlugin plugin : plugins) {
            plugin.onEventWithValue(getApplication(), eventName, eventValue);
        }
    }

    /**
     * Register event tracking
     * Additional HashMap parameters
     *
     * @param eventName event name
     * @param param     HashMap
     */
    public void event(String eventName, HashMap<String, String> param) {
        if (param == null) {
            param = new HashMap<String, String>();
        }
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 119),
                Base64DecryptUtils.decrypt(new byte[]{}, 60) + eventName +
                        HexDecryptUtils.decrypt(new byte[]{}, 70) + param.toString());
        HashMap<String, String> properties = new HashMap<String, String>();
        try {
            if (param.size() > 0) {
                properties.putAll(param);
            }
            for (TrackerPlugin plugin : plugins) {
                plugin.onEventWithParams(getApplication(), eventName, new HashMap<String, String>(properties));
            }
        } catch (Throwable exp) {
            exp.printStackTrace();
        }
        keyBehaviorEvent(eventName, properties);
        EventStore.getInstance().recordEvent(eventName, properties);
    }

    /**
     * Get active flag
     *
     * @return int active flag
     */
    public int getActiveFlag() {
        try {
            String newFag = SplashConfig.getInstance().getSetting(HexDecryptUtils.decrypt(new byte[]{}, 212));
            if (!TextUtils.isEmpty(newFag)) {
                int flag = Integer.parseInt(newFag);
                DebugConfig.getInstance().saveInt(flag);
                return flag;
            }
            return KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 71), 0);
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 214) + e);
            return activeFlag;
        }
    }

    /**
     * Get Application context
     *
     * @return Application
     */
    public Application getApplication() {
        return application;
    }

    /**
     * Initialize Analytics SDK
     */
    public void init() {
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 254));
        if (initialized) return;
        initialized = true;
        StartupHook.run();
        loadPluginClasses();
        DebugConfig.getInstance().init();

    }

    /**
     * Query whether an event has been triggered
     *
     * @param eventName event name
     * @return boolean  true / false   true = triggered, false = not triggered
     */
    public boolean isQueryEventTrigger(String eventName) {
        return EventStore.getInstance().isEventTriggered(eventName);
    }

    /**
     * Report a key behavior event
     *
     * @param eventID         event ID
     * @param messageDataItem values collected in the event
     */
    public void keyBehaviorEvent(String eventID, HashMap<String, String> messageDataItem) {
        if (messageDataItem == null) {
            messageDataItem = new HashMap<String, String>();
        }
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 143),
                Base64DecryptUtils.decrypt(new byte[]{}, 43) + eventID +
                        Base64DecryptUtils.decrypt(new byte[]{}, 24) + messageDataItem);
        DebugConfig.getInstance().event(eventID, messageDataItem);

    }

    /**
     * Track payment orders
     *
     * @param orderNum     order amount
     * @param currencyType currency type
     * @param money        order amount
     */
    public void pay(double orderNum, double money, int currencyType) {
        for (TrackerPlugin plugin : plugins) {
            plugin.onPay(orderNum, money, currencyType);
        }

    }

    /**
     * Track payment orders with order details
     *
     * @param orderNum     order amount
     * @param payId        order ID
     * @param ordeStatus   order status
     * @param money        order amount
     * @param currencyType currency type
     */
    public void pay(double orderNum, String payId, int ordeStatus, double money, int currencyType) {
        for (TrackerPlugin plugin : plugins) {
            plugin.onPayDetail(orderNum, payId, ordeStatus, money, currencyType);
        }

    }

    /**
     * Get ad display count
     *
     * @param adTypeName ad type
     * @return int count 0 - ∞
     */
    public int queryAdTypeDisPlayCount(String adTypeName) {
        return EventStore.getInstance().getAdDisplayCount(adTypeName);
    }

    /**
     * Get ad display count, ignoring ads shown outside
     *
     * @param adTypeName ad type
     * @return int count 0 - ∞
     */
    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adTypeName) {
        return EventStore.getInstance().getAdDisplayIgnoreOutsideCount(adTypeName);
    }

    /**
     * Get last time a single event was triggered
     *
     * @param eventName event name
     * @return long time  timestamp of last trigger
     */
    public long queryEventTriggerNewTime(String eventName) {
        return EventStore.getInstance().getEventTriggerTime(eventName);
    }

    /**
     * Register a single event for monitoring
     *
     * @param events list of event names
     */
    public void registerMonitorEvent(ArrayList<String> events) {
        EventStore.getInstance().registerMonitor(events);
    }

    /**
     * Set active flag
     *
     * @param activeFlag active flag
     */
    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
        DebugConfig.getInstance().saveInt(this.activeFlag);
    }

    /**
     * Listen for a specific event; callback triggers when event fires
     *
     * @param listener EventCallback
     */
    public void setAppointEventListener(EventStore.EventCallback listener) {
        EventStore.getInstance().setCallback(listener);
    }

}
