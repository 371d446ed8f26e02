package app.lifecycle3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pqw.y.AbstractAdLoader;

import app.device.utils.LogHelper;
import app.sdk.core.SdkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pay router: makes the pay plugins (by class name), hands each order to the plugin its position
 * names, checks the monthly pay limit first, and hands the result back to the one who ordered.
 */
public class PayManager {
    private static final String TAG = "PayManager";
    private static final PayManager instance = new PayManager();

    /** The pay plugins, in the order a default is chosen: the login/pay SDK's plugin, the channel chooser. */
    public static final List<String> pluginClassNames = Arrays.asList(
            "com.game.xiaomisdk.XiaomiSdkPlugin",
            "com.sh.paydialog.PayPromptHandler");
    /** The fee table, in the app's files folder or its assets. */
    public static final String FEE_TABLE = "pay_fee.xml";
    /** Where the pay limit keeps the month's sum. */
    public static final String QUOTA_PREFS = "pay_quota";

    private final List<AbstractAdLoader> plugins = new ArrayList<>();
    private final XmlConfigLoader feeTable = new XmlConfigLoader();
    private final QuotaManager quotaManager = new QuotaManager();
    /** Paid orders the game has not yet confirmed delivered, by order id. */
    private final LinkedHashMap<String, SdkOptions> paidOrders = new LinkedHashMap<>();
    /** The pay plugin the game asked to pay with first (WeChat's 10 or Alipay's 11), 0 for none. */
    public int firstPayType = 0;
    private SdkOptions currentOrder;
    private AbstractAdLoader.AdResultCallback payCallback;

    public static PayManager getInstance() {
        return instance;
    }

    /** Makes the pay plugins. */
    public synchronized void init(Context context) {
        if (!plugins.isEmpty()) {
            return;
        }
        for (String className : pluginClassNames) {
            loadPlugin(className);
        }
    }

    // Instantiates the named class if it is a plugin
    public final boolean loadPlugin(String className) {
        try {
            Class<?> type = Class.forName(className);
            if (AbstractAdLoader.class.isAssignableFrom(type)) {
                plugins.add((AbstractAdLoader) type.newInstance());
                return true;
            }
        } catch (Exception e) {
            LogHelper.debug(TAG, "plugin " + className + " not loaded", e);
        }
        return false;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // the plugins are made in init() and started once the application is created
    }

    /** Starts the plugins; reads the fee table and the pay limit's record. */
    public void applicationOnCreate(Application application) {
        quotaManager.loadPrefs(QUOTA_PREFS);
        feeTable.load(application, FEE_TABLE);
        for (AbstractAdLoader plugin : plugins) {
            plugin.init(application);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AbstractAdLoader plugin : plugins) {
            plugin.onStart(activity);
        }
    }

    public void activityOnNewIntent(Intent intent) {
        // no plugin reads new intents
    }

    public void activityOnResume(Activity activity) {
        for (AbstractAdLoader plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AbstractAdLoader plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // no plugin reads activity results
    }

    public XmlConfigLoader getFeeTable() {
        return feeTable;
    }

    /** The id of the first ready pay plugin, 0 when none is. */
    public int getDefaultPayType() {
        if (SdkManager.getManager().findPluginById(firstPayType) != null) {
            return firstPayType;
        }
        for (AbstractAdLoader plugin : plugins) {
            if (SdkManager.getManager().findPluginById(plugin.getPosition()) != null) {
                return plugin.getPosition();
            }
        }
        return 0;
    }

    /** The order in progress, as a map. */
    public HashMap<String, String> getOrderTempInfo() {
        SdkOptions order = currentOrder;
        return order == null ? null : SdkOptions.toMap(order);
    }

    public SdkOptions getCurrentOrder() {
        return currentOrder;
    }

    public synchronized List<SdkOptions> getPaidOrders() {
        return new ArrayList<>(paidOrders.values());
    }

    /** The game confirms the paid order delivered: it is no longer kept. */
    public synchronized void confirmOrder(String orderId) {
        paidOrders.remove(orderId);
    }

    /** Shows the last order's failure message in the pay limit's message dialog. */
    public void showPayFailDialog() {
        SdkOptions order = currentOrder;
        quotaManager.showMessageDialog(order == null ? "" : order.getMessage());
    }

    /** An order, as the chooser passes it on: it is answered to whoever placed the order in progress. */
    public void orderPay(Map<String, Object> params) {
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        orderPay(new SdkOptions(values));
    }

    public void orderPay(SdkOptions options, AbstractAdLoader.AdResultCallback callback) {
        payCallback = callback;
        orderPay(options);
    }

    // Type 2 orders are shown by the plugin (the chooser and the channels it offers), the others paid
    public void orderPay(SdkOptions options) {
        currentOrder = options;
        AbstractAdLoader plugin = SdkManager.getManager().findPluginById(options.getPosition());
        if (plugin == null) {
            LogHelper.debug(TAG, "no pay plugin " + options.getPosition());
            options.setStatusCode(-1);
            onPayResult(options);
            return;
        }
        if (quotaManager.checkLimit(options.getDuration())) {
            options.setStatusCode(1);
            onPayResult(options);
            return;
        }
        Activity activity = SdkManager.getSharedInstance().getCurrentActivity();
        if (options.getType() == 2) {
            plugin.showAd(activity, options);
        } else {
            plugin.startPay(activity, options);
        }
    }

    /** A plugin's result: a paid amount counts toward the month's limit; the result goes to who ordered. */
    public void onPayResult(SdkOptions options) {
        LogHelper.debug(TAG, "pay result " + options.getStatusCode() + " " + options.getContent());
        if (options.getStatusCode() == 0) {
            quotaManager.recordEvent(options);
            synchronized (this) {
                paidOrders.put(options.getContent(), options);
            }
        }
        AbstractAdLoader.AdResultCallback callback = payCallback;
        if (callback != null) {
            callback.onResult(options);
        }
    }
}
