/*
 * Loads a splash ad through MMAdSplash into a full-screen FrameLayout and passes its lifecycle to
 * an AdInfo listener or, when none is set, to AdInfo.reportEvent. requestAd and start both store
 * the listener and call showAd. showAd picks an Activity, builds the config and container, then
 * loads the ad. The singleton's fields (listener, slotId, container) carry state between showAd,
 * the ad callbacks and release. A missing Activity, a skip, a dismissal and an error each end in
 * release, which notifies the listener and detaches the container.
 */
package ad.mediation.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.remote.config.SplashConfig;
import app.sdk.core.SdkManager;
import app.device.utils.LogHelper;
import app.toast.AdViewHelper;
import ad.agent.base.AdController;
import ad.agent.base.AdController2;
import ad.agent.base.AdInfo;
import ad.agent.base.AdInfo.AdErrorCode;
import ad.agent.base.WebViewHost;

/**
 * Xiaomi splash ad loader.
 */
public class SplashAd2 {

  /**
   * Created lazily and shared, so each new request overwrites the listener, slotId and container
   * left by the previous one.
   */
  public static SplashAd2 instance;
  public AdInfo listener;
  public String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 139);
  public FrameLayout container;
  public String slotId;
  public View adView;

  /**
   * Creates the instance on the first call and returns that same object on later calls.
   */
  public static SplashAd2 getInstance() {

    if (instance == null) {
      instance = new SplashAd2();
    }

    return instance;
  }

  /**
   * start splash
   */
  public void requestAd(AdInfo listener, final WebViewHost webView) {
      // Stored before showAd runs, because the callbacks and release read this field rather than a
      // parameter.
      this.listener = listener;
      String slotId = listener.getPlacementId();
      showAd(slotId, webView);
  }

  /**
   * Does nothing.
   */
  public void attachListener(AdInfo listener) {

  }

  /**
   * show splash
   */
  public final void showAd(final String slotId, final WebViewHost webViewHost) {
      Activity activity;
      // A WebViewHost supplies its own Activity; without one, the SDK manager's active Activity is
      // used.
      if (webViewHost != null) {
          activity = webViewHost.getActivity();
      } else {
          activity = SdkManager.getSharedInstance().getActiveActivity();
      }
      // With no Activity nothing can be shown, so the failure is reported and release runs at
      // once. Without a listener, the event carries this.slotId, which still holds the previous
      // request's value because it is only assigned below.
      if (activity == null) {
          if (listener != null) {
              listener.onAdFailed(HexDecryptUtils.decrypt(new byte[]{}, 180),
                      HexDecryptUtils.decrypt(new byte[]{},145), "", "");
          } else {
              AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},127),
                      AdErrorCode.ERROR, this.slotId);
          }
          release();
          return;
      }

      // Assigned here so the anonymous listener and release report this request's slot.
      this.slotId = slotId;

      // 打印日志
      String logmessage = logTag + HexDecryptUtils.decrypt(new byte[]{}, 60) + this.slotId;
      LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 177), logmessage);

      MMAdSplash mMAdSplash = new MMAdSplash(activity, this.slotId);

      MMAdConfig mAdConfig = new MMAdConfig();
      // Portrait dimensions: 1080 wide by 1920 high.
      mAdConfig.imageHeight = 1920;
      mAdConfig.imageWidth = 1080;
      mAdConfig.supportDeeplink = true;
      mAdConfig.splashAdTimeOut = 6000;
      mAdConfig.setSplashActivity(activity);
      // A fresh container is made on every call and is later the view that release detaches.
      container = new FrameLayout(activity);
      try {
          // With a host, the container is handed to runScript and not attached here. Otherwise a
          // view from SplashConfig fills it with MATCH_PARENT (-1) on both axes, and the container
          // is added to a parent obtained from AdController.
          if (webViewHost != null) {
              webViewHost.runScript(container, Base64DecryptUtils.decrypt(new byte[]{}, 129));
          } else {
              adView = SplashConfig.getInstance().createView(SdkManager.getSharedInstance().getCurrentActivity(), false);
              if (adView != null) {
                  container.addView(adView, new FrameLayout.LayoutParams(-1, -1));
              }
              AdController.getInstance2().getContainer(HexDecryptUtils.decrypt(new byte[]{}, 85))
                      .addView(container, new ViewGroup.LayoutParams(-1, -1));
          }
          mAdConfig.setSplashContainer(container);
          mAdConfig.sloganColor = -1;
      } catch (Throwable ignored) {
          ignored.printStackTrace();
      }
      // 打印日志
      logmessage = logTag + HexDecryptUtils.decrypt(new byte[]{}, 58);
      LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 40), logmessage);

      // The callbacks below run later, once the SDK reports show, skip, dismissal, click or error.
      mMAdSplash.load(mAdConfig, new MMAdSplash.SplashAdInteractionListener() {
          @Override
          public void onAdShow() {
              // 打印日志
              String logmessage = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 241);
              LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 70), logmessage);

              // With a listener, onAdShow is followed by onAdExposure. Without one, the two
              // matching events are reported in the same order.
              if (listener != null) {
                  listener.onAdShow();
                  listener.onAdExposure();
              } else {
                  AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},114),
                          AdErrorCode.SHOW, SplashAd2.this.slotId);
                  AdInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{},40),
                          AdErrorCode.EXPOSURE, SplashAd2.this.slotId);
              }
          }

          @Override
          public void onAdSkip() {
              // 打印日志
              String logmessage = logTag + HexDecryptUtils.decrypt(new byte[]{}, 135);
              LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 224), logmessage);
              if (listener != null) {
                  listener.onAdClosed();
              }
              // Skip and dismissal behave alike: the listener receives onAdClosed, then
              // onSplashFinished from release.
              release();
          }

          @Override
          public void onAdDismissed() {
              // 打印日志
              String logmessage = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 93);
              LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 38), logmessage);

              if (listener != null) {
                  listener.onAdClosed();
              }
              release();
          }

          @Override
          public void onAdClicked() {
              // 打印日志
              String logmessage = logTag + HexDecryptUtils.decrypt(new byte[]{}, 64);
              LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 49), logmessage);

              if (listener != null) {
                  listener.onAdClicked();
              } else {
                  AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},95),
                          AdErrorCode.CLICK, SplashAd2.this.slotId);
              }
          }

          @Override
          public void onError(MMAdError mMAdError) {
              // 打印日志
              String logmessage = logTag + HexDecryptUtils.decrypt(new byte[]{}, 42) + mMAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{},140)
                      + mMAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{},47) + mMAdError.errorMessage;
              LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{},48), logmessage);

              // The SDK's errorCode becomes the third argument as a string. The fourth argument
              // joins externalErrorCode and errorMessage.
              if (listener != null) {
                  listener.onAdFailed(HexDecryptUtils.decrypt(new byte[]{},194), "", String.valueOf(mMAdError.errorCode),
                          HexDecryptUtils.decrypt(new byte[]{},215) + mMAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{},156)
                                  + mMAdError.errorMessage);
              } else {
                  AdInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{},230),
                          AdErrorCode.ERROR, SplashAd2.this.slotId);
              }
              release();
          }
      });
  }

  /**
   * start splash
   */
  public void start(AdInfo listener) {
      // Same as requestAd but with no host, so showAd takes the Activity from the SDK manager and
      // attaches the container itself.
      this.listener = listener;
      String slotId = listener.getPlacementId();
      showAd(slotId, null);
  }

  /**
   * Release resource
   */
  public final void release() {

      // With a listener, AdController2 is asked to open the listener's package name before
      // onSplashFinished fires. Otherwise a CLOSE event is reported for the current slotId.
      if (listener != null) {
          AdController2.obtain().openPackage(listener.getPackageName());
          listener.onSplashFinished();
      } else {
          AdInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},130), AdErrorCode.CLOSE, slotId);
      }
      // Detaches the container created by the latest showAd.
      AdViewHelper.removeFromParent(container);
  }
}
