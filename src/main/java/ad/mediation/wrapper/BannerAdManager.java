/*
 * Loads, shows and tears down banner ads through the mediation SDK, with every entry keyed by the
 * AdInfo's slot id. requestBanner schedules loadBanner on MainHandler. loadBanner builds a
 * container pinned to the bottom centre, sizes the ad from adWidth, starts the load and stores the
 * loader and container. Load and display callbacks report to the AdInfo, and showAd shows the
 * first ad returned. The three SparseArrays share slot id keys, and releaseBanner, releaseAll and
 * addSlot remove entries and detach containers.
 */
package ad.mediation.wrapper;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;
import app.device.utils.LogHelper;
import app.device.DeviceInfo;
import app.device.utils.IntPair;
import app.device.utils.MainHandler;
import app.sdk.core.SdkManager;
import app.toast.AdViewHelper;
import app.toast.DensityUtils;

import java.util.List;

/**
 * 横幅管理
 */
public class BannerAdManager
{
	/**
	 * Set by initSize to the smaller screen dimension and 0 until it runs; loadBanner passes it
	 * through DensityUtils.dpToPx.
	 */
	public int adWidth;
	/**
	 * Loaders are stored at the end of loadBanner and dropped by the release methods and addSlot.
	 */
	public SparseArray<MMAdBanner> banners = new SparseArray<>();
	public SparseArray<FrameLayout> containers = new SparseArray<>();
	/**
	 * Slots queued by addSlot; onAdShow walks them and then clears the whole array.
	 */
	public SparseArray<AdInfo> slots = new SparseArray<>();
	/**
	 * Delay handed to MainHandler.postDelayed in requestBanner.
	 */
	public int loadDelay = 0;

	/**
	 * 加载横幅
	 */
	public void loadBanner(final AdInfo adInfo, final WebViewHost host)
	{
		final Activity activity = host.getActivity();
		// Without an activity the container cannot be built, so the request ends in an error
		// report and nothing is stored.
		if (activity == null) {
			LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 104),
				HexDecryptUtils.decrypt(new byte[]{}, 1));
			adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 187),
				Base64DecryptUtils.decrypt(new byte[]{}, 98), "", "");
			return;
		}

		LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 104),
			Base64DecryptUtils.decrypt(new byte[]{}, 200));

		// 配置横幅广告参数
		MMAdConfig adConfig = new MMAdConfig();
		final FrameLayout bannerContainer = new FrameLayout(activity);
		FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The container fills the width and wraps its height, and the gravity places it at the
		// bottom centre when its parent is a FrameLayout.
		flParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		bannerContainer.setLayoutParams(flParams);
		host.runScript(bannerContainer, HexDecryptUtils.decrypt(new byte[]{}, 244));
		// The requested image size stays 640 by 100 whatever the screen size.
		int imgWidth = 640;
		int imgHeight = 100;
		adConfig.supportDeeplink = true;
		adConfig.imageWidth = imgWidth;
		adConfig.imageHeight = imgHeight;
		adConfig.viewWidth = DensityUtils.dpToPx(activity, adWidth);
		// The height keeps a 360:54 ratio with integer division: a width of 1080 px gives
		// 1080*54/360 = 162 px.
		adConfig.viewHeight = adConfig.viewWidth * 54 / 360;
		adConfig.setBannerContainer(bannerContainer);
		adConfig.setBannerActivity(activity);

		MMAdBanner bannerAd = new MMAdBanner(activity, adInfo.getPlacementId());
		bannerAd.onCreate();
		bannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {

			@Override
			public void onBannerAdLoadError(MMAdError error) {
				// The error code, external code and message are joined with separator strings for
				// the log, and the same three values go to reportError.
				final String strLoadError = HexDecryptUtils.decrypt(new byte[]{}, 12) + error.errorCode
					+ HexDecryptUtils.decrypt(new byte[]{}, 54) + error.externalErrorCode
					+ HexDecryptUtils.decrypt(new byte[]{}, 60) + error.errorMessage;
				LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 118), strLoadError);
				adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 151), "", ""+error.errorCode,
					HexDecryptUtils.decrypt(new byte[]{}, 115) + error.externalErrorCode
						+ HexDecryptUtils.decrypt(new byte[]{}, 253) + error.errorMessage);
			}

			@Override
			public void onBannerAdLoaded(List<MMBannerAd> list) {
				// onLoaded runs before the state check, so the check reads the state it leaves
				// behind.
				adInfo.onLoaded();
				if (adInfo.getState() == AdInfo.STATE_LOADING) {
					// Only the first ad of a non-empty list is shown, and the rest are ignored.
					if (list != null && list.size() > 0) {
						LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 106),
							Base64DecryptUtils.decrypt(new byte[]{}, 251));
						showAd(adInfo, list.get(0));
					} else {
						LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 198),
							HexDecryptUtils.decrypt(new byte[]{}, 137));
						adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 217),
							HexDecryptUtils.decrypt(new byte[]{}, 76), "", "");
					}
				} else {
					// A load that completes while the slot is no longer loading is reported as an
					// error and not shown.
					adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 42),
						HexDecryptUtils.decrypt(new byte[]{}, 220), "", "");
				}
			}
		});

		// A later load for the same slot id overwrites both entries.
		banners.put(adInfo.getSlotId(), bannerAd);
		containers.put(adInfo.getSlotId(), bannerContainer);
	}

	/**
	 * 销毁横幅
	 */
	public void releaseBanner(AdInfo adInfo)
	{
		// Any exception ends the block silently, which leaves the remaining removals undone.
		try {
			int slotid = adInfo.getSlotId();
			banners.remove(slotid);
			FrameLayout bannerContainer = containers.get(slotid);
			if (bannerContainer != null) {
				AdViewHelper.removeView(bannerContainer);
				containers.remove(slotid);
			}
			// Unlike releaseAll, this also drops the queued slot.
			slots.remove(slotid);
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * 销毁所有横幅
	 */
	public void releaseAll() {
		// 从后往前遍历，删除元素时不会跳过后续条目
		for (int i = banners.size() - 1; i >= 0; i--) {
			int key = banners.keyAt(i);
			banners.remove(key);
			// A container is removed only when its slot still has a loader, and the slots array is
			// left untouched.
			FrameLayout bannerContainer = containers.get(key);
			if (bannerContainer != null) {
				AdViewHelper.removeView(bannerContainer);
				containers.remove(key);
			}
		}
	}

	/**
	 * 请求横幅
	 */
	public void requestBanner(final AdInfo adInfo, final WebViewHost host)
	{
		LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 97),
			Base64DecryptUtils.decrypt(new byte[]{}, 122));
		MainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadBanner(adInfo, host);
			}
		}, loadDelay);
	}

	/**
	 * 关闭横幅
	 */
	public void closeSlot(AdInfo adInfo) {
		// Only the AdInfo is destroyed, and the loader, container and slot entries stay until a
		// release method runs.
		adInfo.destroy();
	}

	// 初始化尺寸
	public boolean initSize(String... params)
	{
		// 取屏幕宽高中较小者作为广告宽度
		IntPair winSize = DeviceInfo.getScreenSize(SdkManager.getSharedInstance().getApplication());
		// For a 1080 by 2340 screen adWidth becomes 1080. The params are ignored and the result is
		// always true.
		this.adWidth = winSize.getLeft();
		int adHeight = winSize.getRight();
		if (this.adWidth > adHeight) {
			this.adWidth = adHeight;
		}
		return true;
	}

	// 展示广告
	public final void showAd(final AdInfo adInfo, MMBannerAd ad) {
		ad.show(new MMBannerAd.AdBannerActionListener() {
			@Override
			public void onAdClicked() {
				LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 163),
					Base64DecryptUtils.decrypt(new byte[]{}, 49));
				adInfo.onClicked();
			}

			@Override
			public void onAdShow() {
				adInfo.beginShow();
				for (int i = 0; i < slots.size(); i++) {
					int key = slots.keyAt(i);
					AdInfo cacheInfo = slots.get(key);
					// A queued AdInfo with the shown slot id is passed to addSlot, which first
					// releases every banner and then re-queues it.
					if (cacheInfo.getSlotId() == adInfo.getSlotId()) {
						LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 61),
							Base64DecryptUtils.decrypt(new byte[]{}, 121) + key);
						addSlot(cacheInfo);
					}
				}
				// Anything that addSlot queued during the loop is cleared here, before endShow.
				slots.clear();
				adInfo.endShow();
			}

			@Override
			public void onAdDismissed() {
				LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 65),
					Base64DecryptUtils.decrypt(new byte[]{}, 74));
				// After a dismissal the AdInfo state is reset.
				adInfo.resetState();
			}

			@Override
			public void onAdRenderFail(int errCode, String errMsg) {
				LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 171),
					Base64DecryptUtils.decrypt(new byte[]{}, 43));
				adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 174), "",
					""+errCode, errMsg);
				// A render failure is reported first and the state is reset afterwards.
				adInfo.resetState();
			}
		});
	}

	public void addSlot(AdInfo adInfo) {
		// Every loader and container is released first, so adding any slot tears down all the
		// others.
		releaseAll();
		if (adInfo != null) {
			MMAdBanner ad = banners.get(adInfo.getSlotId());
			if (ad != null) {
				banners.remove(adInfo.getSlotId());
			}
			slots.put(adInfo.getSlotId(), adInfo);
			adInfo.resetState();
		}
	}

}
