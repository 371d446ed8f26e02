/*
 * Handles an ad's click from the first tap to an app launch, an install or a landing page, keeping
 * per-ad state between those steps. onAdClick or dispatchClick gates the click and throttles it to
 * one per second, then runs handleAdClick on a background executor. handleAdClick stores the ad in
 * the adInfo field and chooses among opening the installed app, launching a deeplink or float-card
 * link, starting a download, or opening the landing page. Two broadcast receivers and
 * DownloadCallbackProxy then react to download and package events, reading that same adInfo field
 * when they report through eventReporter. unregisterReceivers releases the registrations made on
 * the application context.
 */
package ads.sdk.internal.core.impl.click;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ads.util.AppLogger;
import ads.util.CardManager;
import ads.util.Md5Utils;
import ads.util.SdkGlobals;
import ads.util.ThreadPools;
import ads.util.ThreadUtils;
import app.device.DeviceInfo;
import io.util.ApkFileUtils;
import app.ad.download.PopupManager;
import app.ad.image.MonitorReporter;
import app.launch2.LauncherFactory;
import ads.install.manager.AdInstallManager;
import ads.install.manager.DownloadListener2;
import ads.install.manager.DownloadTask;
import ads.cache.AdInfoCache;

public class AdResourceHolder<T extends BaseAdInfo> {

    /**
     * Handle from AdInstallManager for the current download; startDownload either installs its
     * finished file or replaces it with a new handle.
     */
    public DownloadTask downloadTask;

    /**
     * Set only to the application context by the constructor, so receivers registered on it are
     * not tied to any Activity and stay registered until explicitly unregistered.
     */
    public Context context;

    /**
     * Wall-clock millis of the last click canTrigger let through; it starts at 0, so the first
     * click always passes.
     */
    public long lastTriggerTime;

    /**
     * Ad of the most recent handled click; the receivers and the proxy read this field when their
     * events arrive, so a later click changes which ad their reports name.
     */
    public T adInfo;

    /**
     * Proxy with no delegate, so its callbacks only log and report; the same instance is given to
     * download handles and to the download receiver.
     */
    public DownloadListener2 downloadListener = new DownloadCallbackProxy(null);

    public MonitorReporter<T> eventReporter;

    /**
     * Null until registerDownloadReceiver runs and again after it is unregistered; the null check
     * is what prevents a second registration.
     */
    public ads.install.manager.InstallReceiver downloadReceiver;

    /**
     * Null while unregistered; registerPackageReceiver checks it, and InstallReceiver clears it
     * after handling a matching package.
     */
    public InstallReceiver installReceiver;

    public DeepLinkValidator deepLinkValidator;

    /**
     * Keeps the application context rather than the caller's, while the validator is built from
     * SdkGlobals' context instead of the one passed in.
     */
    public AdResourceHolder(Context context, MonitorReporter<T> reporter) {
        this.context = context.getApplicationContext();
        eventReporter = reporter;
        deepLinkValidator = new DeepLinkValidator(SdkGlobals.getAppContext());
    }

    public void unregisterReceivers() {
        try {
            // The listener is cleared before unregistering so the download receiver stops
            // forwarding to downloadListener; each field is nulled so a later register call can
            // create a fresh receiver.
            if (downloadReceiver != null) {
                downloadReceiver.clearListener();
                context.unregisterReceiver(downloadReceiver);
                downloadReceiver = null;
            }
            if (installReceiver != null) {
                context.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
        } catch (Exception e) {
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 204));
        }
    }

    /**
     * Compares the installed version code of a fixed package with 1914670; tryLaunchDeeplink only
     * starts its intent when this returns true.
     */
    public boolean isSupportedHost(Context context) {
        //first check the host is valid
        return DeviceInfo.getVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 169)) >= 1914670;
    }

    // Lets a click through at most once per second.
    public final boolean canTrigger() {
        long current = System.currentTimeMillis();
        // Strictly greater than 1000 ms: after a pass at 5000, a click at 6000 gives 1000 and is
        // rejected, while 6001 passes. Rejected clicks do not update the timestamp, so they never
        // extend the wait.
        if (current - lastTriggerTime > 1000L) {
            lastTriggerTime = current;
            return true;
        }
        return false;
    }

    public final void registerDownloadReceiver(String packageName) {
        // Registers at most once and only while a listener exists; the receiver is built for the
        // given package and forwards events to downloadListener.
        if (downloadListener != null && downloadReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 138));
            downloadReceiver = new ads.install.manager.InstallReceiver(packageName);
            downloadReceiver.setListener(downloadListener);
            context.registerReceiver(downloadReceiver, filter);
        }
    }

    /**
     * Used when opening the ad's app failed: it reports the start, then re-checks installation and
     * reports success or failure accordingly. A null package name counts as failure.
     */
    public final void reportAppLaunch(T adInfo) {
        eventReporter.report(AdEvent.APP_LAUNCH_START_PACKAGENAME, adInfo);
        if (adInfo.getPackageName() != null && DeviceInfo.isInstalled(context, adInfo.getPackageName())) {
            eventReporter.report(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
        } else {
            eventReporter.report(AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, adInfo);
        }
    }

    /**
     * Runs on the executor thread from dispatchClick. Each branch either returns after acting or
     * falls through to openLandingPage.
     */
    public final void handleAdClick(T adInfo) {
        if (adInfo == null) {
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 17));
            return;
        }
        // Stored before routing because the receivers and download callbacks read this field
        // later.
        this.adInfo = adInfo;

        final String jumpTargetType = adInfo.getJumpTargetType();
        // Compared with a fixed value; when true, openLandingPage hands even http(s) URLs to the
        // launcher instead of the in-app WebView.
        final boolean onlyInApp = TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 109), jumpTargetType);

        if (adInfo.isAppDownloadAd()) {
            String packageName = adInfo.getPackageName();
            if (DeviceInfo.isPackageInstalled(context, packageName)) {
                // tryOpenDeeplink returns true both when the validator accepts the ad and when
                // launchUrl succeeds. The success report then names the deeplink or the package
                // depending on whether a deeplink is set.
                boolean isValid = tryOpenDeeplink(adInfo);
                if (!isValid) {
                    reportAppLaunch(adInfo);
                } else {
                    if (TextUtils.isEmpty(adInfo.getDeeplink())) {
                        eventReporter.report(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
                    } else {
                        eventReporter.report(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                    }
                }
                return;
            } else {
                // Prefers the float-card data and falls back to the landing page URL, so an ad
                // with only a landing page still takes the link route below.
                String floatCardData = TextUtils.isEmpty(adInfo.getFloatCardData()) ? adInfo.getLandingPageUrl() : adInfo.getFloatCardData();
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 7) + floatCardData + HexDecryptUtils.decrypt(new byte[]{}, 78);
                AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 28), msg);
                // Registered before either route so that an install of this package is reported
                // whether it comes from the SDK download or from the launched link.
                registerPackageReceiver();
                // With neither float-card data nor landing page URL, the SDK downloads the package
                // itself and the landing page is skipped.
                if (TextUtils.isEmpty(floatCardData)) {
                    startDownload(adInfo);
                    return;
                }
                registerDownloadReceiver(adInfo.getPackageName());
                // A non-scheme link, an unsupported host or a failed startActivity returns false,
                // and control falls through to openLandingPage.
                if (tryLaunchDeeplink(floatCardData)) {
                    return;
                }
            }
        } else if (!TextUtils.isEmpty(adInfo.getDeeplink())) {
            boolean isValid = tryOpenDeeplink(adInfo);
            if (isValid) {
                eventReporter.report(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                return;
            }
        }
        openLandingPage(adInfo, onlyInApp);
    }

    /**
     * Returns null for null input and otherwise whatever cloneByJson returns; onPause uses it so
     * the start time is set on the result rather than on the shared field.
     */
    public final BaseAdInfo copyInfo(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.cloneByJson();
    }

    /**
     * Unregisters the download receiver, if any.
     */
    public void unregisterDownloadReceiver() {
        // The listener is cleared first, as in unregisterReceivers; exceptions such as
        // unregistering a receiver the context no longer holds are logged, not thrown.
        try {
            if (downloadReceiver != null) {
                downloadReceiver.clearListener();
                context.unregisterReceiver(downloadReceiver);
                downloadReceiver = null;
            }
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 239), e);
        }
    }

    /**
     * Delegates to a launcher from LauncherFactory and returns its result; packageName is null
     * when opening a landing page.
     */
    public final boolean launchUrl(String url, String packageName) {
        AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 120));
        return LauncherFactory.createLauncher().launch(context, url, packageName);
    }

    public final void reportActionUrl() {
        // Runs on a worker thread and reads the adInfo field when it runs, building the file name
        // from the MD5 of the action URL placed between fixed prefix and suffix under the external
        // directory.
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApkFileUtils.touchFile(CardManager.getExternalDirPath(context)
                        + HexDecryptUtils.decrypt(new byte[]{}, 81)
                        + Md5Utils.md5(adInfo.getActionUrl())
                        + HexDecryptUtils.decrypt(new byte[]{}, 124));
            }
        });
    }

    /**
     * Throttled clicks are dropped silently; accepted ones run handleAdClick off the caller's
     * thread.
     */
    public void dispatchClick(final T adInfo) {
        if (!canTrigger()) {
            return;
        }
        ThreadUtils.CACHED_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                handleAdClick(adInfo);
            }
        });
    }

    public final void startDownload(T adInfo) {
        // A task whose paused flag is set is left alone, so repeated clicks during that state
        // create no new handle.
        if (downloadTask != null && downloadTask.paused) {
            return;
        }

        // A task with status 8 whose file is a valid APK is installed from that file; any other
        // state, including no task, requests a new handle that reports through downloadListener.
        if (downloadTask != null && downloadTask.status == 8 && ApkFileUtils.isValidApk(downloadTask.filePath)) {
            downloadTask.installApk();
        } else {
            downloadTask = AdInstallManager.getInstance().obtainHandle(context, adInfo, downloadListener);
        }
    }

    /**
     * Does nothing for a null ad or an empty landing page URL; exceptions from starting the
     * activity are logged.
     */
    public final void openWebView(Context context, T adInfo) {
        if (adInfo == null) {
            return;
        }
        try {
            String url = adInfo.getLandingPageUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The ad is cached under its id because only the id travels in the intent extra, so
            // WebViewActivity can look the ad up.
            AdInfoCache.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(context, WebViewActivity.class);
            // Required because the context here is the application context, which cannot start an
            // activity in an existing task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 246), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 181));
            context.startActivity(intent);
            AppLogger.infoLong(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 2));
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 255), e);
        }
    }

    public final void registerPackageReceiver() {
        // Registers only once. The filter takes two actions and a data scheme at priority 1000,
        // and onReceive reads the package name from the data's scheme-specific part.
        if (installReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.setPriority(1000);
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 107));
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 174));
            filter.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 134));
            installReceiver = new InstallReceiver();
            context.registerReceiver(installReceiver, filter);
        }
    }

    public final boolean tryLaunchDeeplink(String url) {
        // An empty URL or one without either accepted prefix is rejected before any host check.
        if (TextUtils.isEmpty(url) || !isSchemeUrl(url)) {
            return false;
        }
        if (isSupportedHost(context)) {
            try {
                Intent intent = new Intent();
                Uri data = Uri.parse(url);
                intent.setData(data);
                // The intent is bound to one fixed package, so only that app can receive the link.
                intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 156));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 必须有，否则无法在非Activity的Context中唤起
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.getApplicationContext().startActivity(intent);
                // Returns true once startActivity returns; any exception it throws, such as no
                // matching activity, is logged and reported as false.
                return true;
            } catch (Exception e) {
                AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 51), e);
                return false;
            }
        }
        return false;
    }

    public final boolean isSchemeUrl(String url) {
        // Dereferences url directly, so callers must pass non-null; tryLaunchDeeplink checks
        // emptiness first.
        return url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 77)) || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 137));
    }

    /**
     * Classifies the click by area before dispatching: a null area dispatches without setting a
     * click event type, a disabled click is only logged, and other types are logged and then
     * dispatched.
     */
    public void onAdClick(final T adInfo, final ClickAreaType areaType) {
        if (adInfo == null) {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 189));
            return;
        }
        if (areaType == null) {
            AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 16));
            dispatchClick(adInfo);
            return;
        }
        ClickEventType eventType = ClickEventType.typeOf(areaType, adInfo);
        if (eventType == ClickEventType.CLICK_DISABLE) {
            String msg;
            String tag;
            if (adInfo.isAppDownloadAd()) {
                msg = HexDecryptUtils.decrypt(new byte[]{}, 200) + areaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 105);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 17);
            } else {
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 35) + areaType.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 19);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 168);

            }
            AppLogger.debugLong(tag, msg);
            return;
        } else {
            String msg;
            String tag;
            // The switch only chooses the log message; every non-disabled type continues to the
            // same dispatch.
            switch (eventType) {
                case CLICK_AUTO_DOWNLOAD:
                    msg = Base64DecryptUtils.decrypt(new byte[]{}, 7) + areaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 153);
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 39);
                    AppLogger.debugLong(tag, msg);
                    break;
                case CLICK_NO_AUTO_DOWNLOAD:
                    msg = Base64DecryptUtils.decrypt(new byte[]{}, 192) + areaType.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 52);
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 116);
                    AppLogger.debugLong(tag, msg);
                    break;
                case DEFAULT:
                    if (adInfo.isAppDownloadAd()) {
                        msg = HexDecryptUtils.decrypt(new byte[]{}, 99) + areaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 155);
                        tag = HexDecryptUtils.decrypt(new byte[]{}, 207);
                    } else {
                        msg = Base64DecryptUtils.decrypt(new byte[]{}, 196) + areaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 133);
                        tag = HexDecryptUtils.decrypt(new byte[]{}, 73);
                    }
                    AppLogger.debugLong(tag, msg);
                    break;
                default:
                    break;
            }
            // Set before dispatch because handleAdClick runs later on another thread and needs the
            // type already on the ad.
            adInfo.setClickEventType(eventType);
            dispatchClick(adInfo);
        }
    }

    public final void openLandingPage(T adInfo, boolean onlyInApp) {
        String landingPageUrl = adInfo.getLandingPageUrl();
        // With an empty landing page URL nothing is reported or opened.
        if (!TextUtils.isEmpty(landingPageUrl)) {
            {
                eventReporter.report(AdEvent.APP_H5_LAUNCH_START, adInfo);
            }
            // Network URLs open in the SDK WebView unless onlyInApp is set; other URLs, or any URL
            // when onlyInApp is set, go to the launcher with no package.
            if (URLUtil.isNetworkUrl(landingPageUrl) && !onlyInApp) {
                //默认使用 SDK 内部的WebViewActivity
                openWebView(context, adInfo);
            } else {
                launchUrl(adInfo.getLandingPageUrl(), null);
            }
        }
    }

    /**
     * Applies the same classification as onAdClick without dispatching; a null area counts as
     * enabled, a null ad as disabled.
     */
    public boolean checkClickEnabled(T adInfo, ClickAreaType areaType) {
        if (adInfo == null) {
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 225),
                    Base64DecryptUtils.decrypt(new byte[]{}, 154));
            return false;
        }
        if (areaType != null) {
            ClickEventType eventType = ClickEventType.typeOf(areaType, adInfo);
            if (eventType == ClickEventType.CLICK_DISABLE) {
                String msg;
                String tag;
                if (adInfo.isAppDownloadAd()) {
                    msg = Base64DecryptUtils.decrypt(new byte[]{}, 175) + areaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 32);
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 95);
                } else {
                    msg = HexDecryptUtils.decrypt(new byte[]{}, 239) + areaType.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 14);
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 24);
                }
                AppLogger.debugLong(tag, msg);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true without launching anything when the validator accepts the ad. On rejection it
     * launches the deeplink with the package name and returns the launcher's result. Any Throwable
     * yields false.
     */
    public final boolean tryOpenDeeplink(BaseAdInfo adInfo) {
        try {
            String deeplink = adInfo.getDeeplink();
            // 不符合规则，跳包名
            if (!deepLinkValidator.isValid(adInfo.getValidationInfo(), adInfo.getPackageName(), deeplink)) {
                return launchUrl(adInfo.getDeeplink(), adInfo.getPackageName());
            }
            return true;
        } catch (Throwable throwable) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 138), throwable);
            return false;
        }
    }

    /**
     * Matches package broadcasts against the current ad's package. On a match it reports install
     * success, drops both receivers, tries to open the app for AA ads on a background thread, and
     * touches the action-URL file.
     */
    public class InstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are ignored; matching also requires data, because the package
            // name comes from it.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            final String action = intent.getAction();
            if ((action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 236))
                    || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 159)))
                    && intent.getData() != null) {
                final String packageName = intent.getData().getSchemeSpecificPart();
                // Compares with the adInfo field at receipt time, so only the most recently
                // handled ad's package triggers the install handling.
                if (TextUtils.equals(adInfo.getPackageName(), packageName)) {
                    AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 6));
                    eventReporter.report(AdEvent.APP_INSTALL_SUCCESS, adInfo);
                    unregisterDownloadReceiver();
                    try {
                        // The receiver unregisters itself; an IllegalArgumentException, such as
                        // from a receiver already unregistered, is logged and installReceiver
                        // keeps its value.
                        AdResourceHolder.this.context.unregisterReceiver(installReceiver);
                        installReceiver = null;
                    } catch (IllegalArgumentException e) {
                        AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 225), e);
                    }
                    // only invoked for AA ad
                    if (adInfo.isAA()) {
                        ThreadUtils.CACHED_EXECUTOR.execute(new Runnable() {

                            @Override
                            public void run() {
                                if (eventReporter != null && adInfo != null) {
                                    // Failure here is reported as a deeplink launch failure
                                    // whether or not the ad has a deeplink.
                                    if (tryOpenDeeplink(adInfo)) {
                                        if (TextUtils.isEmpty(adInfo.getDeeplink())) {
                                            eventReporter.report(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
                                        } else {
                                            eventReporter.report(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                                        }
                                    } else {
                                        eventReporter.report(AdEvent.APP_LAUNCH_FAIL_DEEPLINK, adInfo);
                                    }
                                }
                            }
                        });
                    }
                    reportActionUrl();
                }
            }
        }
    }

    /**
     * Wraps an optional delegate: every callback logs or reports for the current adInfo. onPause,
     * onComplete, onProgressChanged, onMessage and onError also forward to the delegate when it is
     * non-null; the rest do not forward.
     */
    public class DownloadCallbackProxy implements DownloadListener2 {

        public DownloadListener2 delegate;

        public DownloadCallbackProxy(DownloadListener2 downloadListener2) {
            delegate = downloadListener2;
        }

        @Override
        public void onStart() {
            AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 21));
            eventReporter.report(AdEvent.APP_DOWNLOAD_CANCEL, adInfo);
        }

        @Override
        public void onCode(int errorCode) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 199) + errorCode;
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 68), msg);
            eventReporter.report(AdEvent.APP_INSTALL_FAIL, adInfo);
        }

        @Override
        public void onPause(DownloadTask task) {
            AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 111));
            // A copy stamped with the current time is handed to PopupManager, leaving the shared
            // adInfo's own start time unchanged.
            BaseAdInfo adInfo = copyInfo(AdResourceHolder.this.adInfo);
            if (adInfo != null) {
                adInfo.setDownloadStartTime(System.currentTimeMillis());
            }
            PopupManager.getInstance().addAdInfo(adInfo);

            eventReporter.report(AdEvent.APP_START_DOWNLOAD, AdResourceHolder.this.adInfo);
            if (delegate != null) {
                delegate.onPause(task);
            }
        }

        @Override
        public void onComplete(DownloadTask task) {
            AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 47));
            if (delegate != null) {
                delegate.onComplete(task);
            }
        }

        @Override
        public void onProgressChanged(DownloadTask task, int progress) {
            AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 2));
            if (delegate != null) {
                delegate.onProgressChanged(task, progress);
            }
        }

        @Override
        public void onInstallStart() {
            AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 15));
            eventReporter.report(AdEvent.APP_INSTALL_START, adInfo);
        }

        @Override
        public void onInstallSuccess() {
            AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 251));
        }

        @Override
        public void onMessage(DownloadTask task, String filePath) {
            AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 249));
            // Download success is reported and forwarded first; installation starts only when the
            // file at filePath is a valid APK.
            eventReporter.report(AdEvent.APP_DOWNLOAD_SUCCESS, adInfo);
            if (delegate != null) {
                delegate.onMessage(task, filePath);
            }
            if (ApkFileUtils.isValidApk(filePath)) {
                eventReporter.report(AdEvent.APP_INSTALL_START, adInfo);
                DeviceInfo.installApk(context, filePath);
            }
        }

        @Override
        public void onError(DownloadTask task, int error) {
            AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 119));
            // Reports failure for the ad in the shared field, then forwards the task and error
            // code to the delegate.
            eventReporter.report(AdEvent.APP_DOWNLOAD_FAIL, adInfo);
            if (delegate != null) {
                delegate.onError(task, error);
            }
        }
    }
}
