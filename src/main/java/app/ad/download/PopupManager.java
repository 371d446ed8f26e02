/*
 * Queues ad items that support popup activation and shows them as popups one at a time, on a
 * worker-thread loop. Each item must have its app installed, still be inside its install cache
 * window, and be spaced from the last exposure. enqueueAd collects items in pendingItems and
 * debounces a main-thread message. flushPending then hands them to DownloadRecordManager and
 * starts runQueue, which waits for a focused top activity and the scene rule, posts showItemNow to
 * the main thread, and holds the loop via paused until the popup is dismissed. The popup listener
 * reports analytics, removes shown items, saves exposure times and launches the app on open.
 */
package app.ad.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ads.util.AppLogger;
import ads.util.SdkGlobals;
import ads.util.ThreadPools;
import ads.util.ThreadUtils;
import ad.tracking.AnalyticsTracker;
import app.ad.popup.AdPopup;
import app.device.DeviceInfo;
import app.launch2.LauncherFactory;
import app.activity.ActivityTracker;
import ads.sdk.internal.core.impl.click.DeepLinkValidator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used through getInstance. pendingItems is cleared inside a workerExecutor task, and running,
 * paused and hasPending are polled by the worker loop while popup callbacks also change them.
 */
public class PopupManager {
    // 当前正在显示的弹窗对象
    public AdPopup currentDialog;

    // 包名与 BaseAdInfo 的映射表
    public final Map<String, BaseAdInfo> adInfoByPackage = new HashMap<>();
    // 待处理的广告配置映射表
    public final Map<Long, AdConfig> pendingItems = new HashMap<>();

    // 主线程消息处理器
    public final PopupHandler handler = new PopupHandler(Looper.getMainLooper(), this);

    // 是否正在处理队列（顺序显示）
    public boolean running;
    // 是否已暂停当前展示（等待关闭以继续）
    public boolean paused;
    // 是否有待展示的新项目（用于中断本次轮询）
    public boolean hasPending;
    // 包检查工具，用于校验
    public DeepLinkValidator packageChecker;

    /**
     * 获取单例实例
     */
    public static PopupManager getInstance() {
        // Delegates to Holder, so the single instance is created when Holder is first initialized,
        // not when PopupManager is loaded.
        return Holder.getInstance();
    }

    // 单例持有者
    public static class Holder {
        public static final PopupManager INSTANCE = new PopupManager();

        public static PopupManager getInstance() {
            return INSTANCE;
        }
    }

    // 构造函数，初始化包检查器
    public PopupManager() {
        // Built once with the application context and reused by launchOrInstall for every open
        // click.
        this.packageChecker = new DeepLinkValidator(SdkGlobals.getAppContext());
    }

    // 主线程弹窗消息处理器
    public static class PopupHandler extends Handler {
        /**
         * Held weakly so pending messages do not keep the manager alive; handleMessage silently
         * drops messages once it is collected.
         */
        public WeakReference<PopupManager> owner;

        public PopupHandler(Looper looper, PopupManager owner) {
            super(looper);
            this.owner = new WeakReference<>(owner);
        }

        // 消息处理：延时处理队列
        @Override
        public void handleMessage(Message msg) {
            if (owner == null) {
                return;
            }
            PopupManager manager = owner.get();
            if (manager == null) {
                return;
            }
            switch (msg.what) {
                // 延时处理队列
                case 1001:
                    // Message 1001 is only posted by enqueueAd, always with a 300 ms delay.
                    manager.flushPending();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 将广告信息加入待处理队列
     *
     * @param item 广告基础信息
     * @param installedAt 时间戳
     */
    public void enqueueAd(BaseAdInfo item, long installedAt) {
        if (item == null) {
            return;
        }
        // 仅处理支持弹窗激活的项目
        if (item.isPopupActivate()) {
            // Keyed by the config id, so enqueueing the same id again before the flush replaces
            // the earlier config instead of duplicating it.
            AdConfig config = AdConfig.fromAdInfo(item, installedAt);
            pendingItems.put(config.getId(), config);
            // 移除之前的延时消息
            handler.removeMessages(1001);
            // 300ms 后执行处理
            handler.sendEmptyMessageDelayed(1001, 300L);
        }
    }

    /**
     * 同步待处理队列：将待处理项目保存并准备展示
     */
    public final void flushPending() {
        // onPrepare runs on the worker before the running check. New items are therefore saved,
        // and hasPending is set, even when a loop is already active; that active loop then breaks
        // out of its wait and re-reads the list.
        runQueue(new QueueCallback() {
            @Override
            public void onPrepare() {
                List<AdConfig> all = new ArrayList<>();
                for (Map.Entry<Long, AdConfig> entry : pendingItems.entrySet()) {
                    AdConfig item = entry.getValue();
                    if (item == null) {
                        continue;
                    }
                    all.add(item);
                }
                pendingItems.clear();
                // Set only when at least one non-null item was moved out of pendingItems.
                hasPending = !all.isEmpty();
                DownloadRecordManager.save(all, true);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void startProcessing() {
        // Starts the loop over already saved records without adding new ones.
        runQueue(null);
    }

    public void runQueue(final QueueCallback callback) {
        // All queue work runs on workerExecutor; the loop sleeps on that thread and only the popup
        // display is posted to the main thread.
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPrepare();
                }
                // 若正在处理队列，直接返回
                if (running) {
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }
                // Guard so only one loop drains the list; a second call runs its callbacks and
                // returns at once.
                running = true;

                // 循环处理队列列表
                while (!DownloadRecordManager.isEmpty()) {
                    // 如果被暂停（等待用户关闭），则等待
                    if (paused) {
                        // While a popup is shown the loop polls every 300 ms without touching the
                        // list; onDismissed clears paused.
                        try {
                            Thread.sleep(300L);
                        } catch (Exception e) {

                            String msg = e.getMessage();
                            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 9), msg);
                        }
                        continue;
                    }

                    // 获取第一个待展示项目
                    AdConfig item = DownloadRecordManager.getFirst();
                    if (item == null) {
                        // A null first entry makes the whole record list be cleared rather than
                        // skipped.
                        DownloadRecordManager.clear();
                        continue;
                    }

                    long now = System.currentTimeMillis();
                    // 检查是否满足显示条件
                    if (canShow(item, now)) {
                        // 计算距离上次显示的时间间隔
                        long expectTime = item.getPopExposedIntervalMillis();
                        // Spacing example: expectTime 60000, last saved value 20000 ms ago, so
                        // interval 20000 < 60000. canShow is checked at now + 60000, later than
                        // the real wake time, and if it passes the thread sleeps 40000 ms.
                        long lastTime = DownloadRecordManager.getSavedLong();
                        long interval = now - lastTime;
                        if (interval < expectTime) {
                            long nextTime = now + expectTime;
                            // 下次间隔时间也满足弹窗条件
                            if (canShow(item, nextTime)) {
                                try {
                                    Thread.sleep(expectTime - interval);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // 间隔时间内不满足条件
                            else {
                                // 移除该项目
                                DownloadRecordManager.remove(item);
                                // Dropped because it would no longer be showable after the wait;
                                // continue re-reads the first item.
                                continue;
                            }
                        }
                        // 等待弹窗时机：如果没有新广告且无 topActivity 则等待
                        for (; ; ) {
                            // Exits only when new items arrived or a focused top activity passes
                            // checkEligible; otherwise it keeps polling every 300 ms with no
                            // limit.
                            if (hasPending) {
                                break;
                            }
                            // 获取当前顶层Activity
                            Activity top = ActivityTracker.getInstance().getCurrentActivity();
                            // Equivalent to top != null && top.hasWindowFocus().
                            if (!(top == null || !top.hasWindowFocus())) {
                                if (checkEligible(item)) {
                                    break;
                                }
                            }
                            // 不满足条件，300ms 后再检查
                            try {
                                Thread.sleep(300L);
                            } catch (InterruptedException e) {
                                String msg = e.getMessage();
                                AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 36), msg);
                            }
                        }
                        // 如果有新广告推送，直接去处理
                        if (hasPending) {
                            // Cleared here, then the loop restarts with whatever getFirst now
                            // returns, leaving the current item in the list.
                            hasPending = false;
                            // 继续下一个，刷新待处理
                            continue;
                        }
                        // 重新检查可显示性
                        if (canShow(item, System.currentTimeMillis())) {
                            // 标记已暂停，等待用户关闭
                            paused = true;
                            // paused is set before posting, so the loop cannot pick another item
                            // before the main thread shows this one. The item stays in the list
                            // until onShown removes it.
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    showItemNow(item, ActivatePopupStyleType.typeOf(item.getPopStyle()), System.currentTimeMillis());
                                }
                            });
                            continue;
                        }
                    }
                    // Reached when canShow fails at the start or at the final recheck; the item is
                    // discarded.
                    DownloadRecordManager.remove(item);
                }
                // Cleared only once the list is empty, so a later flushPending or startProcessing
                // starts a new loop.
                running = false;
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    /**
     * onPrepare runs on the worker before the running guard. onFinished runs after the loop
     * drains, or at once if another loop is active.
     */
    public interface QueueCallback {
        void onPrepare();
        void onFinished();
    }

    /**
     * 检查广告是否可以显示：检查缓存时间以及设备已安装应用
     */
    public final boolean canShow(AdConfig item, long now) {
        // 检查广告是否已超过缓存时间
        if (isCooldownOver(item, now)) {
            // A true result means the cache window has elapsed, so the item is no longer shown.
            return false;
        }
        // 检查应用是否有安装
        if (!DeviceInfo.isPackageInstalled(SdkGlobals.getApplication(), item.getPackageName())) {
            return false;
        }
        return true;
    }

    /**
     * 显示指定项目的弹窗
     */
    public final void showItemNow(AdConfig item, ActivatePopupStyleType type, long time) {
        // 上报事件
        String upid = item.getUpId();
        String event = HexDecryptUtils.decrypt(new byte[]{}, 21);
        // The detail value depends on whether the top activity is the item's download activity.
        String detail = isTopActivity(item) ?
                Base64DecryptUtils.decrypt(new byte[]{}, 59) :
                Base64DecryptUtils.decrypt(new byte[]{}, 114);
        String upInfo = "";
        AnalyticsTracker.trackEvent(upid, event, detail, time, upInfo);
        // Any previous popup is closed first, so at most one popup is held in currentDialog.
        dismissDialog();
        // 创建并显示弹窗
        currentDialog = type.create();
        currentDialog.show(item, new AdPopup.Listener() {

            @Override
            public void onDismissed() {
                // Lets the paused worker loop continue with the next record.
                paused = false;
                currentDialog = null;
                // 上报事件
                String upid = item.getUpId();
                String event = HexDecryptUtils.decrypt(new byte[]{}, 244);
                String detail = Base64DecryptUtils.decrypt(new byte[]{}, 150);
                String upInfo = "";
                AnalyticsTracker.trackEvent(upid, event, detail, time, upInfo);
                // 保存记录时长
                ThreadPools.workerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Saves the dismissal time on the worker thread.
                        DownloadRecordManager.saveDuration(System.currentTimeMillis());
                    }
                });

            }

            @Override
            public void onOpenClick(View v) {
                // 上报事件
                String upid = item.getUpId();
                String event = Base64DecryptUtils.decrypt(new byte[]{}, 142);
                String detail = Base64DecryptUtils.decrypt(new byte[]{}, 187);
                String upInfo = "";
                AnalyticsTracker.trackEvent(upid, event, detail, time, upInfo);
                // 关闭弹窗并拉起应用
                dismissDialog();
                // The launcher is only reached when validation fails; see launchOrInstall.
                launchOrInstall(item);
            }

            @Override
            public void onShown() {
                // 上报事件
                String upid = item.getUpId();
                String event = HexDecryptUtils.decrypt(new byte[]{}, 103);
                String detail = type == ActivatePopupStyleType.POPUP_A ?
                        HexDecryptUtils.decrypt(new byte[]{}, 41) :
                        Base64DecryptUtils.decrypt(new byte[]{}, 220);
                String upInfo = "";
                AnalyticsTracker.trackEvent(upid, event, detail, time, upInfo);
                ThreadPools.workerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 从记录中移除该项目
                        DownloadRecordManager.remove(item);
                        // 保存记录时长
                        DownloadRecordManager.saveDuration(System.currentTimeMillis() + item.getPopExposedTimeMillis());
                    }
                });
            }

            @Override
            public void onCancelClick(View v) {
                // 关闭弹窗
                dismissDialog();
            }
        });
    }

    /**
     * 检查当前场景是否允许展示
     */
    public final boolean checkEligible(AdConfig item) {
        int scene = item.getPopSceneType();
        // Any nonzero scene type passes; only scene 0 requires the item's download activity to be
        // on top.
        if (scene != 0) {
            return true;
        }
        // 需检查顶层 activity
        return isTopActivity(item);
    }

    /**
     * 校验失败时通过启动器拉起应用
     */
    public final void launchOrInstall(AdConfig item) {
        try {
            String desUrl = item.getDeeplink();
            String packageName = item.getPackageName();
            String promotionLinkName = item.getValidationInfo();
            // 验证传递参数
            boolean success = packageChecker.isValid(promotionLinkName, packageName, desUrl);
            // When isValid returns true, nothing more is done here.
            if (!success) {
                LauncherFactory.createLauncher().launch(SdkGlobals.getApplication(), desUrl, packageName);
            }
        } catch (Throwable e) {
            // Any Throwable is logged and swallowed, so an open click never crashes the caller.
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 95), e);
        }
    }

    public final boolean isTopActivity(AdConfig item) {
        // 获取当前顶层Activity
        Activity top = ActivityTracker.getInstance().getCurrentActivity();
        if (top == null) {
            return false;
        } else {
            // Compares fully qualified class names; TextUtils.equals treats two nulls as equal and
            // one null as unequal.
            return TextUtils.equals(item.getDownloadActivityClassName(), top.getClass().getName());
        }
    }

    /**
     * 移除当前弹窗并清空引用
     */
    public final void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * 判断当前是否超过缓存时间
     */
    public final boolean isCooldownOver(AdConfig item, long now) {
        // Example: timestamp 1000, cache 5000, now 6000 gives 5000 >= 5000, true, so canShow
        // returns false exactly at the boundary.
        return now - item.getTimestamp() >= item.getInstallCacheMillis();
    }

    public void addAdInfo(BaseAdInfo info) {
        if (info == null) {
            return;
        }
        String packageName = info.getPackageName();
        // Null or empty package names are ignored; a later info for the same package replaces the
        // earlier one.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        adInfoByPackage.put(packageName, info);
    }

    public BaseAdInfo removeAdInfo(String packageName) {
        // Returns null when no info was stored for the package.
        return adInfoByPackage.remove(packageName);
    }
}
