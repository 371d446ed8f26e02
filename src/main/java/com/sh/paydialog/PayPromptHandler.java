/*
 * Shows a non-cancelable payment prompt dialog that offers two payment plugins, the loaders with
 * ids 11 and 10, on its first and second buttons. showAd builds the dialog with createDialog, then
 * lets showFirstPrompt and showSecondPrompt bind each loaded plugin to its button. If both bind,
 * the dialog is shown. If only one binds, that plugin is launched directly. Button clicks place an
 * order through PayManager. Showing the dialog, clicking a payment button and clicking the close
 * image each report an event built from PayManager's order temp info, sent through
 * PluginDispatcher.
 */
package com.sh.paydialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.plugin.dispatch.PluginDispatcher;
import com.adlauncher.AdLauncher;
import com.pqw.y.AbstractAdLoader;
import com.reyun.tracking.utils.az;

import app.device.utils.LogHelper;
import app.device.utils.AppConfig;
import app.lifecycle3.SdkOptions;
import app.sdk.core.SdkManager;
import app.lifecycle3.PayManager;
import sdk.core.dialog.CustomDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * type=2，固定id=13：
 * 1.先判断id=11 的插件是否已载入，已载入则绑定到对话框第一个按钮
 * 2.再判断id=10 的插件是否已载入，已载入则绑定到对话框第二个按钮
 */
public class PayPromptHandler extends AbstractAdLoader {

    /**
     * Type 2 is the same type that showFirstPrompt and showSecondPrompt set on the options copies
     * they pass to the payment plugins.
     */
    @Override
    public int getAdType() {
        return 2;
    }

    /**
     * Position 13 is this loader's own slot; the payment plugins it offers use positions 11 and
     * 10.
     */
    @Override
    public int getPosition() {
        return 13;
    }

    @Override
    public String getAdName() {
        // The name is produced at runtime by Base64DecryptUtils from a byte array and key 93, so
        // no literal name appears in the source.
        return Base64DecryptUtils.decrypt(new byte[]{}, 93);
    }

    @Override
    public void showAd(final Activity activity, final SdkOptions options) {
        // When this loader is not loaded, status -2 goes back through onAdResult and no dialog is
        // built, so neither plugin is touched.
        if (!isLoaded())  {
            options.setStatusCode(-2);
            onAdResult(options);
            return;
        }
        // createDialog returns null when the dialog has no window; the prompt binders below take
        // the result as it comes.
        final CustomDialog customDialog = createDialog(options);
        // Both binders run before the branch, so every loaded plugin gets its dismiss callback and
        // button listener even when the dialog ends up not shown.
        boolean rtn1 = showFirstPrompt(customDialog, options);
        boolean rtn2 = showSecondPrompt(customDialog, options);
        // Example: plugin 11 not loaded and plugin 10 loaded gives rtn1 false and rtn2 true, so
        // the else branch launches id 10 (!rtn1 is true). With neither loaded, nothing is shown
        // and onAdResult is not called.
        if (rtn1 && rtn2) {
            // 两个插件均可用: 显示支付提示框
            customDialog.show();

            // 上报订单事件
            HashMap<String, String> tmp = PayManager.getInstance().getOrderTempInfo();
            // The show event is sent only when order temp info exists and is non-empty; otherwise
            // showing the dialog reports nothing.
            if (tmp != null && !tmp.isEmpty()) {
                HashMap<String, Object> properties = new HashMap<String, Object>();
                // The first two properties come from az calls rather than from the order info.
                properties.put(HexDecryptUtils.decrypt(new byte[]{}, 208), az.IWsVbvbkQsLqX());
                properties.put(HexDecryptUtils.decrypt(new byte[]{}, 95), az.IMPEQyrLWwHR());
                properties.put(HexDecryptUtils.decrypt(new byte[]{}, 103), tmp.get(HexDecryptUtils.decrypt(new byte[]{}, 177)));
                properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 187), tmp.get(HexDecryptUtils.decrypt(new byte[]{}, 238)));
                properties.put(HexDecryptUtils.decrypt(new byte[]{}, 144), tmp.get(HexDecryptUtils.decrypt(new byte[]{}, 120)));
                properties.put(HexDecryptUtils.decrypt(new byte[]{}, 1), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 67)));
                properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), tmp.get(HexDecryptUtils.decrypt(new byte[]{}, 177)));
                // Optional JSON from the order info is flattened into the properties last, so its
                // keys replace any same-named keys set above.
                String jsonStr = tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 237));
                if (jsonStr != null && jsonStr.length() > 0) {
                    try {
                        // A parse failure is only logged at debug level, and the event still goes
                        // out with the base fields.
                        properties.putAll(AppConfig.toMap(jsonStr));
                    } catch (Exception e) {
                        String tipMsg = Base64DecryptUtils.decrypt(new byte[]{}, 82) + e.toString();
                        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 247), tipMsg);
                    }
                }
                // The event goes out through PluginDispatcher with the SDK's safe context, not the
                // calling activity.
                PluginDispatcher.getInstance().event(SdkManager.getSharedInstance().getSafeContext(), Base64DecryptUtils.decrypt(new byte[]{}, 127), properties);
            }
        } else if (rtn1 || rtn2) {
            // Only one of the two plugins is ready: launch that one directly
            AdLauncher.launch(options.getType(), options.getPosition(), !rtn1 ? 10 : 11,
                    options.getAppId(), options.getChannelId());
        }
    }

    /**
     * first pay prompt dialog: 绑定id=11 的插件
     */
    public final boolean showFirstPrompt(final CustomDialog customDialog, final SdkOptions options) {
        // The first button is bound only to the plugin with id 11, and only while it reports
        // isLoaded.
        AbstractAdLoader firstAdLoader = SdkManager.getManager().findPluginById(11);
        if (firstAdLoader != null && firstAdLoader.isLoaded()) {
            // When plugin 11 reports a result, the prompt is dismissed; the callback ignores the
            // result itself.
            firstAdLoader.setResultCallback(new AdResultCallback() {
                @Override
                public void onResult(SdkOptions result) {
                    if (customDialog != null) {
                        customDialog.dismiss();
                    }
                }
            });
            // 拷贝options对象
            HashMap<String, String> optionsMap = SdkOptions.toMap(options);
            // A new SdkOptions is built from the map form of options, and type 2 and position 11
            // are set on that new object rather than on the caller's options.
            final SdkOptions tmp = new SdkOptions(optionsMap);
            tmp.setType(2);
            tmp.setPosition(11);
            // Each click of the first button builds a fresh parameter map and places a new order;
            // repeated clicks repeat the order and the event.
            customDialog.setFirstClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> param = new HashMap<String, Object>();
                    Integer adType = tmp.getType();
                    param.put(HexDecryptUtils.decrypt(new byte[]{}, 95), adType);
                    Integer adPosition = tmp.getPosition();
                    param.put(Base64DecryptUtils.decrypt(new byte[]{}, 32), adPosition);
                    // The description is taken from the caller's options, not from the rebuilt
                    // tmp.
                    String description = options.getDescription();
                    param.put(Base64DecryptUtils.decrypt(new byte[]{}, 163), description);
                    Integer adId = tmp.getAdId();
                    param.put(HexDecryptUtils.decrypt(new byte[]{}, 137), adId);

                    String appId = tmp.getAppId();
                    param.put(HexDecryptUtils.decrypt(new byte[]{}, 77), appId);
                    String channelId = tmp.getChannelId();
                    param.put(Base64DecryptUtils.decrypt(new byte[]{}, 131), channelId);

                    // Extra params are merged after the fixed fields, so an extra key with the
                    // same name overwrites the fixed value.
                    HashMap objMap = tmp.getExtraParams();
                    if (objMap != null && !objMap.isEmpty()) {
                        // The cast assumes every extra-param key is a String; a key of another
                        // type throws ClassCastException inside the click handler.
                        for (String key : (Set<String>) objMap.keySet()) {
                            param.put(key, objMap.get(key));
                        }
                    }
                    // 支付载入
                    PayManager.getInstance().orderPay(param);

                    // 上报订单事件
                    HashMap<String, String> tmp = PayManager.getInstance().getOrderTempInfo();
                    // The local tmp declared just above shadows the captured SdkOptions tmp, so
                    // from here on tmp is the order-info map. It is read after orderPay returns,
                    // so it holds whatever order info exists at that moment.
                    if (tmp != null && !tmp.isEmpty()) {
                        HashMap<String, Object> properties = new HashMap<String, Object>();
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 19), az.IWsVbvbkQsLqX());
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 238), az.IMPEQyrLWwHR());
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), tmp.get(HexDecryptUtils.decrypt(new byte[]{}, 133)));
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 122), tmp.get(HexDecryptUtils.decrypt(new byte[]{}, 10)));
                        properties.put(HexDecryptUtils.decrypt(new byte[]{}, 99), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 3)));
                        properties.put(HexDecryptUtils.decrypt(new byte[]{}, 32), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 33)));
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 88), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 160)));
                        // The string "11" marks in the event that the first, id-11 button was
                        // clicked.
                        String typeInfo = String.valueOf(11);
                        properties.put(HexDecryptUtils.decrypt(new byte[]{}, 235), typeInfo);
                        String jsonStr = tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 48));
                        if (jsonStr != null && jsonStr.length() > 0) {
                            try {
                                // As in showAd, JSON fields override same-named base fields, and a
                                // parse failure is logged but does not stop the event.
                                properties.putAll(AppConfig.toMap(jsonStr));
                            } catch (Exception e) {
                                String tipMsg = HexDecryptUtils.decrypt(new byte[]{}, 6) + e.toString();
                                LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 68), tipMsg);
                            }
                        }
                        // The click event is sent only when order info is non-empty; the order
                        // itself has already been placed either way.
                        PluginDispatcher.getInstance().event(SdkManager.getSharedInstance().getSafeContext(), Base64DecryptUtils.decrypt(new byte[]{}, 197), properties);
                    }

                }
            });
            // True means the first button is wired; false leaves the first button without a
            // listener from this method.
            return true;
        }
        return false;
    }

    /**
     * Builds the dialog with the safe context, the caller's position and description, and wires
     * the close image; it does not show the dialog.
     */
    public final CustomDialog createDialog(final SdkOptions options) {
        final CustomDialog dialog = new CustomDialog(SdkManager.getSharedInstance().getSafeContext(), options.getPosition(), options.getDescription());
        // Non-cancelable, so the back key does not close it; only the close image listener or a
        // plugin result callback dismisses it.
        dialog.setCancelable(false);
        dialog.setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 46));
        // Without a window no view lookup is possible, so the method returns null before any
        // listener or progress is set.
        if (dialog.getWindow() == null) return null;
        Window window = dialog.getWindow();
        Resources resources = SdkManager.getSharedInstance().getSafeContext().getResources();
        String pkg = az.fyHgDKLQhysUogkqznqW();
        // The close button's id is looked up by resource name and type in the package returned by
        // az, not from a compiled R constant.
        int closeBtnId = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 29),
                Base64DecryptUtils.decrypt(new byte[]{}, 25), pkg);
        // 啟動叉叉圖及機制
        ImageButton closeBtn = (ImageButton) window.findViewById(closeBtnId);
        // When the id resolves to an ImageButton, clicking it reports a close event, returns
        // status 2 through onAdResult, then dismisses.
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 上报订单事件
                    HashMap<String, String> tmp = PayManager.getInstance().getOrderTempInfo();
                    if (tmp != null && !tmp.isEmpty()) {
                        HashMap<String, Object> properties = new HashMap<String, Object>();
                        properties.put(HexDecryptUtils.decrypt(new byte[]{}, 254), az.IWsVbvbkQsLqX());
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 237), az.IMPEQyrLWwHR());
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 218), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 247)));
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 72), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 22)));
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 99)));
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 69)));
                        properties.put(HexDecryptUtils.decrypt(new byte[]{}, 141), tmp.get(HexDecryptUtils.decrypt(new byte[]{}, 213)));
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 4)));
                        String jsonStr = tmp.get(HexDecryptUtils.decrypt(new byte[]{}, 128));
                        if (jsonStr != null && jsonStr.length() > 0) {
                            try {
                                properties.putAll(AppConfig.toMap(jsonStr));
                            } catch (Exception e) {
                                String tipMsg = HexDecryptUtils.decrypt(new byte[]{}, 133) + e.toString();
                                LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 143), tipMsg);
                            }
                        }
                        PluginDispatcher.getInstance().event(SdkManager.getSharedInstance().getSafeContext(), HexDecryptUtils.decrypt(new byte[]{}, 94), properties);
                    }

                    // Status 2 is reported only after the event attempt, and the dialog is
                    // dismissed last.
                    options.setStatusCode(2);
                    onAdResult(options);
                    dialog.dismiss();
                }
            });
        } else {
            // Fallback: look the close image up as an ImageView
            Window window2 = dialog.getWindow();
            // The fallback repeats the resource lookup with a different name and type and treats
            // the result as a plain ImageView.
            Resources resources2 = SdkManager.getSharedInstance().getSafeContext().getResources();
            String pkg2 = az.fyHgDKLQhysUogkqznqW();
            int closeBtnId2 = resources2.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 57),
                    Base64DecryptUtils.decrypt(new byte[]{}, 133), pkg2);
            ImageView closeBtn2 = (ImageView) window2.findViewById(closeBtnId2);
            // An info log line is written whenever the fallback path runs, whether or not the
            // ImageView is found.
            LogHelper.info(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 122));
            // If neither lookup finds a view, the dialog has no close handler and can only be
            // dismissed by a plugin result callback.
            if (closeBtn2 != null) {
                closeBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The fallback click logs first, then follows the same steps as the
                        // ImageButton handler: event, status 2, dismiss.
                        LogHelper.info(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 43));
                        // 上报订单事件
                        HashMap<String, String> tmp = PayManager.getInstance().getOrderTempInfo();
                        if (tmp != null && !tmp.isEmpty()) {
                            HashMap<String, Object> properties = new HashMap<String, Object>();
                            properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 171), az.IWsVbvbkQsLqX());
                            properties.put(HexDecryptUtils.decrypt(new byte[]{}, 73), az.IMPEQyrLWwHR());
                            properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 58), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 175)));
                            properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 179), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 80)));
                            properties.put(HexDecryptUtils.decrypt(new byte[]{}, 97), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 237)));
                            properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 209), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 89)));
                            properties.put(HexDecryptUtils.decrypt(new byte[]{}, 19), tmp.get(HexDecryptUtils.decrypt(new byte[]{}, 140)));
                            properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 2), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 90)));
                            String jsonStr = tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 12));
                            if (jsonStr != null && jsonStr.length() > 0) {
                                try {
                                    properties.putAll(AppConfig.toMap(jsonStr));
                                } catch (Exception e) {
                                    String tipMsg = Base64DecryptUtils.decrypt(new byte[]{}, 198) + e.toString();
                                    LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 113), tipMsg);
                                }
                            }
                            PluginDispatcher.getInstance().event(SdkManager.getSharedInstance().getSafeContext(), HexDecryptUtils.decrypt(new byte[]{}, 52), properties);
                        }

                        // The fallback reports the same status 2 as the ImageButton path, so
                        // callers cannot tell which close view was used.
                        options.setStatusCode(2);
                        onAdResult(options);
                        dialog.dismiss();
                    }
                });
            }
        }
        // Progress from options is applied on every path that reaches here, with or without a
        // close handler.
        dialog.setProgress(options.getProgress());
        return dialog;
    }

    /**
     * Second pay prompt dialog instance: 绑定id=10 的插件
     */
    public final boolean showSecondPrompt(final CustomDialog customDialog, final SdkOptions options) {
        // The second button is bound only to the plugin with id 10; the rest mirrors
        // showFirstPrompt with position 10.
        AbstractAdLoader secondAdLoader = SdkManager.getManager().findPluginById(10);
        if (secondAdLoader != null && secondAdLoader.isLoaded()) {
            // A result from plugin 10 also dismisses the shared dialog, so either plugin finishing
            // closes the prompt.
            secondAdLoader.setResultCallback(new AdResultCallback() {
                @Override
                public void onResult(SdkOptions result) {
                    if (customDialog != null) {
                        customDialog.dismiss();
                    }
                }
            });
            // 拷贝options对象
            HashMap<String, String> optionsMap = SdkOptions.toMap(options);
            final SdkOptions tmp = new SdkOptions(optionsMap);
            tmp.setType(2);
            // Position 10 on the rebuilt options is what the click handler sends as the position
            // parameter in the order.
            tmp.setPosition(10);
            customDialog.setSecondClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> param = new HashMap<String, Object>();
                    Integer adType = tmp.getType();
                    param.put(HexDecryptUtils.decrypt(new byte[]{}, 239), adType);
                    Integer adPosition = tmp.getPosition();
                    param.put(HexDecryptUtils.decrypt(new byte[]{}, 204), adPosition);
                    // As with the first button, the description comes from the caller's options
                    // rather than from tmp.
                    String description = options.getDescription();
                    param.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), description);
                    Integer adId = tmp.getAdId();
                    param.put(Base64DecryptUtils.decrypt(new byte[]{}, 245), adId);

                    String appId = tmp.getAppId();
                    param.put(HexDecryptUtils.decrypt(new byte[]{}, 165), appId);
                    String channelId = tmp.getChannelId();
                    param.put(HexDecryptUtils.decrypt(new byte[]{}, 75), channelId);

                    // Extra params again overwrite same-named fixed fields, and every key must be
                    // a String.
                    HashMap objMap = tmp.getExtraParams();
                    if (objMap != null && !objMap.isEmpty()) {
                        for (String key : (Set<String>) objMap.keySet()) {
                            param.put(key, objMap.get(key));
                        }
                    }
                    // 支付载入
                    PayManager.getInstance().orderPay(param);

                    // 上报订单事件
                    HashMap<String, String> tmp = PayManager.getInstance().getOrderTempInfo();
                    if (tmp != null && !tmp.isEmpty()) {
                        HashMap<String, Object> properties = new HashMap<String, Object>();
                        properties.put(HexDecryptUtils.decrypt(new byte[]{}, 142), az.IWsVbvbkQsLqX());
                        properties.put(HexDecryptUtils.decrypt(new byte[]{}, 189), az.IMPEQyrLWwHR());
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 48)));
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), tmp.get(HexDecryptUtils.decrypt(new byte[]{}, 12)));
                        properties.put(HexDecryptUtils.decrypt(new byte[]{}, 105), tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 179)));
                        properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), tmp.get(HexDecryptUtils.decrypt(new byte[]{}, 204)));
                        properties.put(HexDecryptUtils.decrypt(new byte[]{}, 168), tmp.get(HexDecryptUtils.decrypt(new byte[]{}, 114)));
                        // The string "10" marks in the event that the second, id-10 button was
                        // clicked.
                        String typeInfo = String.valueOf(10);
                        properties.put(HexDecryptUtils.decrypt(new byte[]{}, 56), typeInfo);
                        String jsonStr = tmp.get(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                        if (jsonStr != null && jsonStr.length() > 0) {
                            try {
                                properties.putAll(AppConfig.toMap(jsonStr));
                            } catch (Exception e) {
                                String tipMsg = HexDecryptUtils.decrypt(new byte[]{}, 116) + e.toString();
                                LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 172), tipMsg);
                            }
                        }
                        // The event is sent only with non-empty order info, after orderPay has
                        // run.
                        PluginDispatcher.getInstance().event(SdkManager.getSharedInstance().getSafeContext(), HexDecryptUtils.decrypt(new byte[]{}, 67), properties);
                    }

                }
            });
            // True means the second button is wired and plugin 10 has this prompt's dismiss
            // callback.
            return true;
        }
        return false;
    }

    /**
     * A loaded loader returns true at once without notifying or registering again. Otherwise it
     * tries loadAd, and only on success notifies the manager and then registers itself.
     */
    @Override
    public boolean isAvailable(final Context context) {
        if (isLoaded()) {
            return true;
        }
        // On a failed load nothing is notified or registered, so a later call will try loadAd
        // again.
        if (loadAd(context)) {
            SdkManager.getManager().notifyPluginReady(this);  // tell dispatcher runnable ready
            register();  // add myself into list
            return true;
        }
        return false;
    }

}
