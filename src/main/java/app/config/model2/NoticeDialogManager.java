/*
 * Reads a JSON configuration of warning entries and shows them one at a time as non-cancelable
 * dialogs over the current activity. parseConfig runs once and fills items, keyed by a
 * package-name field, plus a list of priority numbers sorted largest first. Each loadAndShow call
 * takes the highest remaining priority, selects the entry whose level equals it, and uses that
 * entry's code2 and stored preference values to either schedule its dialog after one second or
 * move straight on to the next entry. The dialog's button either ends the whole application or
 * calls loadAndShow again, so each press advances the queue by one entry. All of this state lives
 * in fields of one lazily created shared instance.
 */
package app.config.model2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;

import app.device.utils.LogHelper;
import app.device.utils.PrefsUtils;
import app.device.utils.ThreadUtils;
import app.device.utils.MainHandler;
import app.registry.ServiceLocator;
import app.registry.analytics.Analytics2;
import app.remote.config.SplashConfig;
import app.sdk.core.SdkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 警告处置
 */
public class NoticeDialogManager {
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    public static NoticeDialogManager instance;
    /**
     * Entries keyed by each object's package-name field; a repeated package name replaces the
     * earlier entry, while its order number is still appended to orderList.
     */
    public HashMap<String, AppConfig> items = new HashMap<>();
    public static String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 145);
    /**
     * Order numbers in reading order; loadAndShow later replaces this with a mutable copy of the
     * remaining sorted values.
     */
    public List<Integer> orderList = new ArrayList<>();
    public Object[] idArray;
    /**
     * Order numbers sorted largest first; each loadAndShow call consumes index 0 and rebuilds this
     * array one element shorter.
     */
    public Integer[] sortedIds;
    /**
     * Set after the first parseConfig call whether or not parsing succeeded, so later calls never
     * parse again, even when given different text.
     */
    public boolean parsed;
    /**
     * Entry picked by the latest loadAndShow; the scheduled runnables read it when they run, not
     * when they are posted.
     */
    public AppConfig currentItem;
    public TextView contentView;
    public TextView titleView;
    public Button actionButton;
    /**
     * Most recently built dialog; loadAndShow dismisses it before choosing the next entry.
     */
    public Dialog dialog;

    public static NoticeDialogManager getInstance() {
        if (instance == null) {
            instance = new NoticeDialogManager();
        }
        return instance;
    }

    /**
     * Fills items and sortedIds only when the serialized JSON contains a marker string; each array
     * element becomes one AppConfig, with numeric fields read as strings and parsed with
     * Integer.parseInt, so a non-numeric value throws NumberFormatException, which this catch does
     * not handle.
     */
    public final void parseConfig(String prefConfig) {
        if (!parsed) {
            if (!TextUtils.isEmpty(prefConfig)) {
                try {
                    JSONObject object = new JSONObject(prefConfig);
                    String prefConfig2 = object.toString();
                    // The substring check runs on the text produced by JSONObject.toString rather
                    // than the raw input.
                    if (prefConfig2.contains(HexDecryptUtils.decrypt(
                            new byte[]{-28, -117, -20, -123, -21, -91, -54, -66, -41, -76, -47}, 136))) {

                        object = object.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 207));
                        JSONArray appBeans = object.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 176));
                        LogHelper.debugMessage(logTag, HexDecryptUtils.decrypt(new byte[]{}, 26) + appBeans.length());
                        for (int i = 0; i < appBeans.length(); i++) {
                            AppConfig appConfig = new AppConfig();
                            JSONObject obj = appBeans.optJSONObject(i);
                            appConfig.setName(obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 61),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 104)));
                            appConfig.setSuffix(obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 229), ""));
                            appConfig.setPath(obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 6),
                                    HexDecryptUtils.decrypt(new byte[]{}, 64)));
                            appConfig.setLevel(Integer.parseInt(obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 45),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 181))));
                            int code = Integer.parseInt(obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 251),
                                    HexDecryptUtils.decrypt(new byte[]{}, 147)));
                            appConfig.setCode(code);
                            // Only code 1003 entries carry a size; loadAndShow uses it as the cap
                            // on how many times that entry is shown.
                            if (code == 1003) {
                                appConfig.setSize(Integer.parseInt(obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 6),
                                        HexDecryptUtils.decrypt(new byte[]{}, 204))));
                            }
                            appConfig.setOffset(Integer.parseInt(obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 91),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 236))));
                            String packageName = obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 57),
                                    HexDecryptUtils.decrypt(new byte[]{}, 47));
                            items.put(packageName, appConfig);
                            // One order number is added per array element, so orderList always has
                            // as many values as elements were read.
                            orderList.add(Integer.parseInt(obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 224),
                                    HexDecryptUtils.decrypt(new byte[]{}, 167))));
                        }
                        idArray = orderList.toArray();
                        // List.toArray returns Object[], so the values are cast back into an
                        // Integer[] for sorting.
                        sortedIds = toIntegerArray(idArray);
                        LogHelper.debugMessage(logTag, HexDecryptUtils.decrypt(new byte[]{}, 67) + idArray.length
                                + HexDecryptUtils.decrypt(new byte[]{}, 70) + sortedIds.length);
                        // 按降序排列
                        for (int i = 0; i < sortedIds.length; i++) {
                            for (int j = i + 1; j < sortedIds.length; j++) {
                                if (sortedIds[i] < sortedIds[j]) {
                                    int buf = sortedIds[i];
                                    sortedIds[i] = sortedIds[j];
                                    sortedIds[j] = buf;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached for empty input and after a caught JSONException as well.
            parsed = true;
        }
    }

    /**
     * 弹出警告对话框
     */
    public void showDialog(AppConfig item, String prefConfig) {
        Activity activity = SdkManager.getSharedInstance().getCurrentActivity();
        // Below API 17 nothing is shown: with an activity this returns, and without one the next
        // check returns; the next check also rejects finishing or destroyed activities.
        if (activity!=null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && (activity.isFinishing() || activity.isDestroyed()))) {
            return;
        }

        /**上报警告弹窗事件*/
        HashMap<String, String> map = new HashMap<>();
        // An analytics event with the entry code and a fixed second value is sent before the
        // dialog is built.
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 135), item.getCode());
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 108));
        reportEvent(activity, map);

        SplashConfig.getInstance().hideSystemUi(activity);
        dialog = new Dialog(activity, R.style.an3);
        // Back press and outside touches cannot close the dialog, so the button is its only way
        // out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout inflate;
        // Icon style 0 picks one layout and any other value the other; both must contain the three
        // view ids used below and ll_container.
        if (SplashConfig.getInstance().getIconStyle() == 0) {
            inflate = (RelativeLayout) (activity.getLayoutInflater().inflate(R.layout.e8w, null));
        } else {
            inflate = (RelativeLayout) (activity.getLayoutInflater().inflate(R.layout.fh4, null));
        }

        contentView = inflate.findViewById(R.id.k89);
        titleView = inflate.findViewById(R.id.v99);
        actionButton = inflate.findViewById(R.id.hhk);

        contentView.setText(item.getSuffix());
        titleView.setText(item.getPath());
        // Lets a long body text scroll inside its TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Offset 1 and 2 choose the button label; any other offset keeps the layout's default
        // text, and a press then only cancels the dialog.
        if (item.getOffset() == 1) {
            actionButton.setText(R.string.syp);
        } else if (item.getOffset() == 2) {
            actionButton.setText(R.string.nkw);
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeAndExit ends in System.exit, so for offset 1 the cancel call below is never
                // reached.
                if (item.getOffset() == 1) {
                    closeAndExit(NoticeDialogManager.this);
                } else if (item.getOffset() == 2) {
                    loadAndShow(prefConfig);
                }
                // For offset 2 the dialog field still refers to this dialog, because loadAndShow
                // only dismisses it and any next dialog is built at least one second later.
                getDialog(NoticeDialogManager.this).cancel();
            }
        });
        // -1 is MATCH_PARENT for both width and height.
        dialog.setContentView(inflate, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout mLl_container = (LinearLayout) inflate.findViewById(R.id.ll_container);
        // Full width (-1), content height, centered in the parent layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLl_container.setLayoutParams(layoutParams);
        dialog.show();
    }

    /**
     * Static accessors used by the anonymous classes to reach instance state.
     */
    public static AppConfig getCurrentItem(NoticeDialogManager item) {
        return item.currentItem;
    }

    public static void closeAndExit(NoticeDialogManager item) {
        item.exitApp();
    }

    public static Dialog getDialog(NoticeDialogManager item) {
        return item.dialog;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Nothing is reported when ServiceLocator.configStore is null.
     */
    public static void reportEvent(Context context, HashMap<String, String> map) {
        Analytics2 analytics = ServiceLocator.configStore;
        if (analytics != null) {
            analytics.trackEvent(context, Base64DecryptUtils.decrypt(new byte[]{}, 42), map);
        }
    }

    /**
     * Each element is cast to Integer; here the input always comes from a List<Integer>.
     */
    public Integer[] toIntegerArray(Object[] data) {
        Integer[] result = new Integer[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (Integer) data[i];
        }
        return result;
    }

    /**
     * 关闭整个应用
     */
    public final void exitApp() {
        Activity activity = SdkManager.getSharedInstance().getCurrentActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 148));
        // On API 21 and later every task returned by getAppTasks is finished and removed, then the
        // current activity is finished if still running, and System.exit(0) ends the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasklist = am.getAppTasks();
            if (tasklist != null) {
                for (ActivityManager.AppTask appTask : tasklist) {
                    LogHelper.debugMessage(logTag, HexDecryptUtils.decrypt(new byte[]{}, 77) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        System.exit(0);
    }

    /**
     * 解析配置信息，判断配置信息是否正确
     */
    public boolean isConfigValid(String prefConfig) {
        // True only for non-empty text that parses as JSON, contains the marker and leaves items
        // non-empty; a parse error or a missing marker falls through to false.
        boolean isValid = true;
        if (!TextUtils.isEmpty(prefConfig)) {
            try {
                JSONObject object = new JSONObject(prefConfig);
                String prefConfig2 = object.toString();
                if (prefConfig2.contains(HexDecryptUtils.decrypt(new byte[]{}, 173))) {
                    // Relies on parseConfig having run first, which loadAndShow ensures.
                    isValid = !items.isEmpty();
                    return isValid;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isValid = false;
        } else {
            LogHelper.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 73));
            isValid = false;
        }
        return isValid;
    }

    /**
     * 解析配置，获取应用弹窗警告信息
     */
    public void loadAndShow(String prefConfig) {
        if (dialog != null) {
            dialog.dismiss();
        }
        parseConfig(prefConfig);
        if (!isConfigValid(prefConfig)) {
            return;
        }
        // An empty array means every parsed entry has already been consumed.
        if (sortedIds.length <= 0) {
            return;
        }
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and remove(0)
        // below would throw.
        orderList = new ArrayList<>(Arrays.asList(sortedIds));
        for (Map.Entry<String, AppConfig> entry : items.entrySet()) {
            // Compares each entry's level with the highest remaining order number; when several
            // match, the last in HashMap iteration order wins, and when none match currentItem
            // keeps its previous value.
            if (entry.getValue().getLevel() == orderList.get(0)) {
                currentItem = entry.getValue();
            }
        }
        LogHelper.debugMessage(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 157) + orderList);
        // Dropping the consumed value makes the next call move to the next-highest number.
        orderList.remove(0);
        sortedIds = toIntegerArray(orderList.toArray());
        LogHelper.debugMessage(logTag, HexDecryptUtils.decrypt(new byte[]{}, 66) + sortedIds);
        if (currentItem != null) {
            items.remove(currentItem.getCode());
            LogHelper.debugMessage(logTag, HexDecryptUtils.decrypt(new byte[]{}, 134) + currentItem.getCode()
                    + HexDecryptUtils.decrypt(new byte[]{}, 232) + currentItem.getCode2());
            // 按处置方式决定是否弹出当前应用的警告，不弹出时处理下一个
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    switch (getCurrentItem(NoticeDialogManager.this).getCode2()) {
                        // Code2 1001 shows an entry at most once: the flag is stored before the
                        // dialog is scheduled, and when already set the next entry is tried
                        // instead.
                        case 1001:
                            if (!PrefsUtils.getBoolean(
                                    getLogTag(),
                                    HexDecryptUtils.decrypt(new byte[]{}, 167) +
                                            getCurrentItem(NoticeDialogManager.this).getCode(), false)) {
                                PrefsUtils.putBoolean(getLogTag(),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 111) +
                                                getCurrentItem(NoticeDialogManager.this).getCode(), true);
                                // One second later showDialog uses whatever currentItem holds at
                                // that moment.
                                MainHandler.postDelayed2(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(getCurrentItem(NoticeDialogManager.this), prefConfig);
                                    }
                                }, 1000L);
                            } else {
                                loadAndShow(prefConfig);
                            }
                            break;
                        // Code2 1002 shows at most once per day of year: a stored 45 on day 45
                        // skips to the next entry, otherwise today's number is stored and the
                        // dialog is scheduled.
                        case 1002:
                            int info = PrefsUtils.getInt(getLogTag(),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 18) +
                                            getCurrentItem(NoticeDialogManager.this).getCode(), -1);
                            int oldDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                            if (info != -1 && info == oldDayOfYear) {
                                loadAndShow(prefConfig);
                            } else {
                                PrefsUtils.putInt(
                                        getLogTag(),
                                        HexDecryptUtils.decrypt(new byte[]{}, 63) +
                                                getCurrentItem(NoticeDialogManager.this).getCode(), oldDayOfYear);
                                LogHelper.debugMessage(
                                        getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 196) +
                                                PrefsUtils.getInt(
                                                        getLogTag(),
                                                        Base64DecryptUtils.decrypt(new byte[]{}, 60) + getCurrentItem(NoticeDialogManager.this).getCode(), 0));
                                MainHandler.postDelayed2(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(getCurrentItem(NoticeDialogManager.this), prefConfig);
                                    }
                                }, 1000L);
                            }
                            break;
                        // Code2 1003 shows up to size times: with size 3, counts 0, 1 and 2 each
                        // show and store count + 1, and at count 3 the next entry is tried.
                        case 1003:
                            int count = PrefsUtils.getInt(
                                    getLogTag(),
                                    HexDecryptUtils.decrypt(new byte[]{}, 119) +
                                            getCurrentItem(NoticeDialogManager.this).getCode(), 0);
                            if (count < getCurrentItem(NoticeDialogManager.this).getSize()) {
                                PrefsUtils.putInt(
                                        getLogTag(),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 197) +
                                                getCurrentItem(NoticeDialogManager.this).getCode(), count + 1);
                                LogHelper.debugMessage(
                                        getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 241) +
                                                PrefsUtils.getInt(
                                                        getLogTag(),
                                                        Base64DecryptUtils.decrypt(new byte[]{}, 101) +
                                                                getCurrentItem(NoticeDialogManager.this).getCode(), 0));
                                MainHandler.postDelayed2(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(getCurrentItem(NoticeDialogManager.this), prefConfig);
                                    }
                                }, 1000L);
                            } else {
                                loadAndShow(prefConfig);
                            }
                            break;
                        // Other code2 values neither show a dialog nor advance, so the remaining
                        // entries wait for another loadAndShow call.
                        default:
                            break;
                    }
                }
            });
        }
    }
}
