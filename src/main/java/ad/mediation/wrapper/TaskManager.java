/*
 * Routes ad requests from a single shared manager to seven per-format handlers, and holds requests
 * back until the MiMoInitializer reports that the SDK is ready. Callers enter through submitEvent,
 * submitWhenReady or handleTask; while the SDK is not initialized, requests are parked either in
 * the single pendingTask slot or in the pendingTasks map, and initialize starts SDK setup at most
 * once. When setup succeeds, the callback first dispatches pendingTask and then replays every
 * queued map entry through handleTask. Loading, showing and releasing each use the same two-stage
 * type match, hash first and then string equality, to pick a handler.
 */
package ad.mediation.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;

import app.device.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告事件管理中心，将广告事件按类型分发到对应的处理器执行。
 *
 * <p>如果 MiMoInitializer 尚未初始化，任务会被暂存到待办队列，待初始化完成后再处理。</p>
 *
 * @see BannerAdManager
 * @see InterstitialAdCache
 * @see FeedAdManager
 * @see MiMoInitializer
 */
public class TaskManager {

    /**
     * Shared instance created lazily by getInstance; every request path in the program is expected
     * to go through this one object, so its pending state and handlers are shared.
     */
    public static TaskManager instance;

    /** 待初始化完成后执行的单个任务 */
    public AdInfo pendingTask;

    /** 待初始化完成后执行的任务队列（taskId -> AdInfo） */
    public Map<String, AdInfo> pendingTasks = new HashMap<String, AdInfo>();

    /**
     * Each of these seven handlers is created once in the constructor and reused by every routing
     * method; which one is picked depends on the type index worked out from AdInfo.getAdType().
     */
    public BannerAdManager sessionHandler;
    public InterstitialAdCache networkHandler;
    public TemplateAdLoader eventHandler;
    public FeedAdManager reportHandler;
    public AdSdkBridge cacheHandler;
    public RewardVideoManager retryHandler;
    public FullScreenAdManager uploadHandler;
    /**
     * Set to true just before MiMoInitializer.init is called and not cleared anywhere in this
     * class, so it blocks a second init request even while the first is still running.
     */
    public boolean initializing;

    /**
     * Each handler gets one call right after it is built; their return values are discarded, so
     * only side effects of those calls matter here.
     */
    public TaskManager() {
        sessionHandler = new BannerAdManager();
        sessionHandler.initSize();
        networkHandler = new InterstitialAdCache();
        networkHandler.isSupported();
        eventHandler = new TemplateAdLoader();
        eventHandler.hasPermissions();
        reportHandler = new FeedAdManager();
        reportHandler.updateSize();
        cacheHandler = new AdSdkBridge();
        cacheHandler.isAvailable();
        retryHandler = new RewardVideoManager();
        retryHandler.isAvailable();
        uploadHandler = new FullScreenAdManager();
        uploadHandler.isValid();
    }

    /**
     * Creates the manager on the first call and returns the same object on every later call.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    /** 根据来源标识交给 cacheHandler 或 reportHandler 处理。 */
    public final void dispatch(AdInfo info, String source) {
        // TextUtils.equals accepts null on either side, so a null source is compared without
        // throwing; only an exact match sends the info to cacheHandler.close, and every other
        // source goes to reportHandler.loadAd.
        if (TextUtils.equals(source, HexDecryptUtils.decrypt(new byte[]{}, 128))) {
            cacheHandler.close(info);
        } else {
            reportHandler.loadAd(info);
        }
    }

    /**
     * 构造广告信息并分发；SDK 未初始化时先触发初始化。
     *
     * @param adSdkId 广告SDK ID
     * @param adType 广告类型
     * @param packageName 包名
     * @param videoUrl 视频地址
     */
    public void submitEvent(String adSdkId, String adType, String packageName, String videoUrl) {
        // Builds the string map that the AdInfo constructor reads; the keys and two fixed values
        // come from the decrypt helpers at run time.
        HashMap<String, String> data = new HashMap<>();
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 77), adSdkId);
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), adType);
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 252), packageName);
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 0), videoUrl);
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 122));
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 16));
        AdInfo adInfo = new AdInfo(data);
        // Only one deferred request fits in pendingTask, so a second call before initialization
        // finishes replaces the first; videoUrl is also passed along as the source that dispatch
        // will later receive.
        if (!MiMoInitializer.getInstance().isInitialized()) {
            pendingTask = adInfo;
            initialize(adSdkId, videoUrl);
            return;
        }
        // Already initialized: the videoUrl argument doubles as the source that dispatch compares
        // to pick cacheHandler or reportHandler.
        dispatch(adInfo, videoUrl);
    }

    /**
     * Activity 创建时回调，当前为空实现。
     *
     * @param activity 创建的 Activity
     */
    public void onActivityCreated(Activity activity) {
    }

    /**
     * 按广告类型将加载任务分发到对应的处理器；SDK 未初始化时暂存到待办队列。
     *
     * @param info 广告信息
     */
    public void handleTask(AdInfo info) {
        String subType = info.getAdType();

        // Unlike submitEvent, this path only queues and does not start initialization itself; the
        // entry stays until some other call runs initialize and its success callback replays the
        // map.
        if (!MiMoInitializer.getInstance().isInitialized()) {
            // Keyed by the task id as a string, so two requests with the same id keep only the
            // later one.
            pendingTasks.put("" + info.getTaskId(), info);
            return;
        }

        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 67) + subType + Base64DecryptUtils.decrypt(new byte[]{}, 188) + info.getTaskId() + Base64DecryptUtils.decrypt(new byte[]{}, 166) + pendingTasks.size());

        // 先按哈希值、再按字符串匹配广告类型
        int typeIndex = -1;
        // The hash switch narrows the candidates and equals confirms the match, so a different
        // string that happens to share a hash is not misrouted; a getAdType() result of null would
        // throw here.
        switch (subType.hashCode()) {
            case -2143881299:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 221))) {
                    typeIndex = 0;
                }
                break;
            case -1733298371:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 107))) {
                    typeIndex = 1;
                }
                break;
            case -1643404568:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 105))) {
                    typeIndex = 2;
                }
                break;
            case -1396342996:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
                    typeIndex = 3;
                }
                break;
            case -985760068:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 73))) {
                    typeIndex = 4;
                }
                break;
            case -895866265:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 190))) {
                    typeIndex = 5;
                }
                break;
            case 108417:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 107))) {
                    typeIndex = 6;
                }
                break;
            case 112202875:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 178))) {
                    typeIndex = 7;
                }
                break;
            case 115328330:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 50))) {
                    typeIndex = 8;
                }
                break;
            case 433879839:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 88))) {
                    typeIndex = 9;
                }
                break;
            default:
                break;
        }

        // An unmatched type leaves typeIndex at -1 and falls to default, so the request is dropped
        // with no handler call and no log. Indices 0, 1, 2 and 6 share reportHandler, and 4 and 9
        // share uploadHandler.
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
            case 6:
                reportHandler.loadForType(info);
                break;
            case 3:
                sessionHandler.closeSlot(info);
                break;
            case 4:
                LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 186) + subType + Base64DecryptUtils.decrypt(new byte[]{}, 29) + info.getTaskId() + Base64DecryptUtils.decrypt(new byte[]{}, 94) + info.getPlacementId());
                uploadHandler.loadAd(info);
                break;
            case 5:
                cacheHandler.markShown(info);
                break;
            case 7:
                LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 138) + subType + HexDecryptUtils.decrypt(new byte[]{}, 228) + info.getTaskId() + HexDecryptUtils.decrypt(new byte[]{}, 138) + info.getPlacementId());
                retryHandler.loadAd(info);
                break;
            case 8:
                eventHandler.loadAdOnUiThread(info);
                break;
            case 9:
                LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 12) + subType + Base64DecryptUtils.decrypt(new byte[]{}, 135) + info.getTaskId() + HexDecryptUtils.decrypt(new byte[]{}, 137) + info.getPlacementId());
                uploadHandler.loadAd(info);
                break;
            default:
                break;
        }
    }

    /**
     * 将当前任务广播给所有处理器。
     *
     * @param info 当前广告任务
     */
    public void broadcastTask(AdInfo info) {
        // Calls one method on each of the seven handlers in this fixed order, whatever the type of
        // info.
        sessionHandler.releaseBanner(info);
        networkHandler.destroyAd(info);
        eventHandler.removeAd(info);
        reportHandler.removeAd(info);
        cacheHandler.showInterstitial(info);
        retryHandler.destroyAd(info);
        uploadHandler.destroyAd(info);
    }

    /**
     * 初始化入口，触发广告 SDK 初始化。
     *
     * @param params 第一个元素为广告SDK ID
     * @return 始终返回 true（异步初始化）
     */
    public boolean init(String... params) {
        // Reads only the first argument, so calling with no arguments throws
        // ArrayIndexOutOfBoundsException; passing null as the source means a pendingTask
        // dispatched on success receives a null source.
        initialize(params[0], null);
        // Returns true even when initialization was already running or finished, because it only
        // starts the asynchronous setup.
        return true;
    }

    /**
     * 如果 SDK 已初始化直接分发，否则暂存任务并触发初始化。
     *
     * @param info 广告信息
     * @param subType 分发时使用的来源标识
     */
    public void submitWhenReady(AdInfo info, String subType) {
        // Same deferral as submitEvent, but for an AdInfo the caller already built; the SDK id
        // comes from info.getAdSdkId() and subType becomes the dispatch source.
        if (!MiMoInitializer.getInstance().isInitialized()) {
            pendingTask = info;
            initialize(info.getAdSdkId(), subType);
        } else {
            dispatch(info, subType);
        }
    }

    /**
     * 展示广告到视图容器。
     * 将广告根据类型分发到对应的广告处理器进行展示。
     *
     * @param info 广告信息
     * @param container 广告容器视图
     */
    public void dispatchToManager(AdInfo info, WebViewHost container) {
        String subType = info.getAdType();

        // 先按哈希值、再按字符串匹配广告类型
        int typeIndex = -1;
        // Same two-stage type match as handleTask, repeated here so that showing picks the handler
        // by the same type indices.
        switch (subType.hashCode()) {
            case -2143881299:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 79))) {
                    typeIndex = 0;
                }
                break;
            case -1733298371:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 166))) {
                    typeIndex = 1;
                }
                break;
            case -1643404568:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 242))) {
                    typeIndex = 2;
                }
                break;
            case -1396342996:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 248))) {
                    typeIndex = 3;
                }
                break;
            case -985760068:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 138))) {
                    typeIndex = 4;
                }
                break;
            case -895866265:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 112))) {
                    typeIndex = 5;
                }
                break;
            case 108417:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 37))) {
                    typeIndex = 6;
                }
                break;
            case 112202875:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 175))) {
                    typeIndex = 7;
                }
                break;
            case 115328330:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 249))) {
                    typeIndex = 8;
                }
                break;
            case 433879839:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 28))) {
                    typeIndex = 9;
                }
                break;
            default:
                break;
        }

        // Each branch hands over the container together with info; unmatched types do nothing, as
        // in handleTask.
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
            case 6:
                reportHandler.onAdReady(info, container);
                break;
            case 3:
                sessionHandler.requestBanner(info, container);
                break;
            case 4:
                LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 152) + subType + HexDecryptUtils.decrypt(new byte[]{}, 180) + info.getTaskId() + Base64DecryptUtils.decrypt(new byte[]{}, 43) + info.getPlacementId());
                uploadHandler.showAd(info, container);
                break;
            case 5:
                cacheHandler.load(info, container);
                break;
            case 7:
                LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 168) + subType + Base64DecryptUtils.decrypt(new byte[]{}, 11) + info.getTaskId() + HexDecryptUtils.decrypt(new byte[]{}, 7) + info.getPlacementId());
                retryHandler.showAd(info, container);
                break;
            case 8:
                eventHandler.onAdReady(info, container);
                break;
            case 9:
                LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 100) + subType + Base64DecryptUtils.decrypt(new byte[]{}, 121) + info.getTaskId() + Base64DecryptUtils.decrypt(new byte[]{}, 53) + info.getPlacementId());
                uploadHandler.showAd(info, container);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化广告 SDK，只触发一次；完成后处理暂存的任务。
     *
     * @param adSdkId 传给 MiMoInitializer 的 ID
     * @param videoUrl 初始化完成后分发 pendingTask 时使用的来源标识
     */
    public void initialize(String adSdkId, String videoUrl) {
        // Runs setup only when the SDK is not yet initialized and no earlier call has started it;
        // later calls in that window still change pendingTask through their callers, but the
        // source captured here stays the one from the first call.
        if (!MiMoInitializer.getInstance().isInitialized() && !initializing) {
            initializing = true;
            MiMoInitializer.getInstance().init(adSdkId, new MiMoInitializer.InitCallback() {
                @Override
                public void onSuccess() {
                    // The log shows how many queued map entries will be replayed.
                    LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 102) + pendingTasks.size());
                    if (pendingTask != null) {
                        // The single deferred request is handled before the queued map, using the
                        // source captured when initialization began.
                        dispatch(pendingTask, videoUrl);
                    }

                    if (pendingTasks != null && pendingTasks.size() > 0) {
                        // Replays each queued entry; if isInitialized reports true by this point,
                        // handleTask dispatches it instead of putting it back in the map.
                        for (AdInfo info : pendingTasks.values()) {
                            handleTask(info);
                        }
                        // Cleared only after the loop finishes, because removing entries while
                        // iterating over values() would throw ConcurrentModificationException.
                        pendingTasks.clear();
                    }
                }
            });
        }
    }

    /**
     * 释放广告资源。
     * 按广告类型通知对应的处理器释放。
     *
     * @param info 广告信息
     */
    public void updateStatus(AdInfo info) {
        String subType = info.getAdType();
        // Logs the type before matching, so a release request shows up in the log even when its
        // type is unknown.
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 61) + subType);

        // 先按哈希值、再按字符串匹配广告类型
        int typeIndex = -1;
        // Third copy of the hash-then-equals match, so releasing reaches the same handler that
        // loaded and showed the ad.
        switch (subType.hashCode()) {
            case -2143881299:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 207))) {
                    typeIndex = 0;
                }
                break;
            case -1733298371:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 250))) {
                    typeIndex = 1;
                }
                break;
            case -1643404568:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 167))) {
                    typeIndex = 2;
                }
                break;
            case -1396342996:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                    typeIndex = 3;
                }
                break;
            case -985760068:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                    typeIndex = 4;
                }
                break;
            case -895866265:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 104))) {
                    typeIndex = 5;
                }
                break;
            case 108417:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 122))) {
                    typeIndex = 6;
                }
                break;
            case 112202875:
                if (subType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
                    typeIndex = 7;
                }
                break;
            case 115328330:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 155))) {
                    typeIndex = 8;
                }
                break;
            case 433879839:
                if (subType.equals(HexDecryptUtils.decrypt(new byte[]{}, 107))) {
                    typeIndex = 9;
                }
                break;
            default:
                break;
        }

        // Indices 4 and 9 both close through uploadHandler here, the same handler that load and
        // show use for them.
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
            case 6:
                reportHandler.releaseAd(info);
                break;
            case 3:
                sessionHandler.addSlot(info);
                break;
            case 4:
            case 9:
                uploadHandler.closeAd(info);
                break;
            case 5:
                cacheHandler.destroy(info);
                break;
            case 7:
                retryHandler.closeAd(info);
                break;
            case 8:
                eventHandler.dismiss(info);
                break;
            default:
                break;
        }
    }

    /**
     * Static accessor for the given manager's single deferred request.
     */
    public static AdInfo getPendingTask(TaskManager manager) {
        return manager.pendingTask;
    }

    /**
     * Returns the manager's live map itself, so changes made by the caller affect what the success
     * callback replays.
     */
    public static Map getPendingTasks(TaskManager manager) {
        return manager.pendingTasks;
    }

    /**
     * Static entry into dispatch for the given manager, with value as the source that selects
     * cacheHandler or reportHandler.
     */
    public static void dispatchTo(TaskManager manager, AdInfo info, String value) {
        manager.dispatch(info, value);
    }
}
