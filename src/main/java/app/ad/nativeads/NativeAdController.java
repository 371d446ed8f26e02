/*
 * Keeps two registries keyed by ad id: the ad sources (AdViewBase) and the views currently on
 * screen (AdInteraction). dispatchNativeAd gets the source for an AdInfo from AdController and
 * picks a view class from the ad type, the action type and the subType. It then waits 200 ms and
 * calls show, which stores the view under its ad id, attaches an ad listener, and installs a close
 * listener that clears both registries. Splash views are also held in their own field. The close
 * methods look up a registered view and call render on it, and eventCallBack forwards clicks to
 * the registered view.
 */
package app.ad.nativeads;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hostapp.HomeActivity;

import app.sdk.core.SdkManager;
import app.device.utils.LogHelper;
import app.device.utils.MainHandler;
import ad.agent.base.AdController;
import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;
import app.ad.view.AdViewBase;
import app.ad.view.NativeAdView;
import ad.overlay.view.AdInteraction;
import ad.overlay.view.CloseListener;
import ads.nativead.view.AdPopupView;
import ads.nativead.view.BannerAdView;
import ads.nativead.view.CardPairView;
import ads.nativead.view.FullScreenAdView;
import ads.nativead.view.NativeAdView2;
import ads.nativead.view.NativeGifAdView;
import ads.nativead.view.NativeGifAdView2;
import ads.nativead.view.NativeShakeAdView;
import ads.nativead.view.SplashAdView;

import java.util.List;

public class NativeAdController {
	public String TAG = HexDecryptUtils.decrypt(new byte[]{}, 99);
	/**
	 * Ad sources by ad id. putNativeData keeps the first entry stored for an id and never stores a
	 * negative id.
	 */
	private SparseArray<AdViewBase> nativeDataArray = new SparseArray<AdViewBase>();
	/**
	 * Views shown by show, by ad id. A later put for the same id overwrites, and the close
	 * listener removes the entry.
	 */
	private SparseArray<AdInteraction> nativeViewArray = new SparseArray<AdInteraction>();

	// 原生广告的开屏
	private SplashAdView nativeSplashView;

	//根据打开方式获取消息广告view
	private AdInteraction getMsgViewByOpentype(Context context, AdInfo adInfo, NativeAdView adView) {
		// actionType must be non-null, because hashCode is called on it directly.
		String openType = adInfo.getActionType();
		int subType = adInfo.getSubType();
		// 先按哈希值匹配, 再比较字符串内容
		int typeIndex;
		// The hash only picks a candidate, and equals confirms it. Text whose hash matches but
		// whose content differs gives -1, and so a null view.
		switch (openType.hashCode()) {
			case -1396342996:
				typeIndex = openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 253)) ? 2 : -1;
				break;
			case -985760068:
				typeIndex = openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 120)) ? 3 : -1;
				break;
			case -895866265:
				typeIndex = openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 146)) ? 4 : -1;
				break;
			case 108417:
				typeIndex = openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 221)) ? 1 : -1;
				break;
			case 3226745:
				typeIndex = openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 3)) ? 0 : -1;
				break;
			case 112202875:
				typeIndex = openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 209)) ? 5 : -1;
				break;
			default:
				typeIndex = -1;
				break;
		}
		// view stays null for an unmatched type and for case 5, which starts an activity instead
		// of building a view.
		AdInteraction view = null;
		switch (typeIndex) {
			case 0:
				view = new NativeGifAdView2(context, adView);
				break;
			case 1:
				view = new ads.core.ad.view.nativead.NativeAdView(context, adView);
				break;
			case 2:
				// Example: subType 5 gives the shake view, 6 to 8 give the gif view, and any other
				// value, such as 4 or 9, gives the banner view.
				view = subType == 5?new NativeShakeAdView(context, adView):(subType > 5 && subType < 9?new NativeGifAdView(context, adView):new BannerAdView(context, adView));
				break;
			case 3:
				// subType 27 parses a parameter into a list of AdInfo. Two entries with a
				// non-empty code give the paired card view, and fewer than two fall back to full
				// screen. More than two, or an empty code with two, leave view null.
				if (subType == 27) {
					String code = adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 11));
					List<AdInfo> adInfos =AdController.getInstance2().parseAdInfos(code);
					if (!TextUtils.isEmpty(code) && adInfos.size() == 2) {
						view = new CardPairView(context,code);
					} else {
						if (adInfos != null && adInfos.size() < 2) {
							view = new FullScreenAdView(context,  adView);
						}
					}
				} else {
					// subTypes 16 to 18 use NativeAdView2, and every other subType uses the
					// full-screen view.
					switch (subType) {
						case 16:
						case 17:
						case 18:
							view = new NativeAdView2(context, adView);
							break;
						default:
							view = new FullScreenAdView(context, adView);
							break;
					}
				}
				break;
			case 4:
				view = new SplashAdView(context, adView);
				break;
			case 5:
				Intent homePageIntent = new Intent(context, HomeActivity.class);
				homePageIntent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 76), adInfo.getAdId());
				// dispatchNativeAd passes the Application here, and starting an activity from a
				// non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
				homePageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(homePageIntent);
				break;
		}
		return view;
	}
	//展示广告view
	private void show(AdInfo adInfo, WebViewHost viewHost, AdInteraction nativeView) {
		nativeView.setOnCloseListener(new CloseListener() {
			@Override
			public void onClose() {
				// An ad id of -1 marks a splash whose view was never put in the registry, so only
				// the splash field is cleared.
				if (adInfo.getAdId() != -1) {
					removeBaseNativeView(adInfo.getAdId());
					removeNativeData(adInfo.getAdId());
				} else {
					nativeSplashView = null;
				}
			}
		});
		//nativeView 需要保存
		putBaseNativeView(adInfo.getAdId(), nativeView);
		// A supplied host becomes the listener. Otherwise AdController builds one from adInfo.
		if (null != viewHost) {
			nativeView.setAdListener(viewHost);
		} else {
			nativeView.setAdListener(AdController.getInstance2().createAdListener(adInfo));
		}

	}

	//返回nativeView
	public AdInteraction getBaseNativeViewById(int id) {
		// Negative ids return null without a lookup, and a missing id also yields null from
		// SparseArray.
		if (id >= 0) {
			return nativeViewArray.get(id);
		}

		return null;
	}

	//返回nativeData
	public Object getNativeDataById(int id) {
		if (id >= 0) {
			return nativeDataArray.get(id);
		}

		return null;
	}

	//存储nativeData
	public void putNativeData(int id, Object object) {
		if (id >= 0) {
			// The first stored source wins. The cast throws ClassCastException unless the object
			// is an AdViewBase.
			if (nativeDataArray.get(id) != null) {
				return;
			}
			nativeDataArray.put(id, (AdViewBase) object);
		}
	}

	//存储nativeView
	public void putBaseNativeView(int id, AdInteraction baseNativeView) {
		if (id >= 0) {
			nativeViewArray.put(id, baseNativeView);
		}
	}
	//删除nativeData
	public void removeNativeData(int id) {
		LogHelper.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 121));
		// There is no sign check here, and a missing id only logs.
		if (nativeDataArray.get(id) != null) {
			LogHelper.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 235) + id + HexDecryptUtils.decrypt(new byte[]{}, 197) + nativeDataArray.size());
			nativeDataArray.remove(id);
			LogHelper.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 223) + nativeDataArray.size());
		} else {
			LogHelper.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 11) + id);
		}
	}

	//删除nativeView
	public void removeBaseNativeView(int id) {
		if (id >= 0) {
			nativeViewArray.remove(id);
		}

	}
	//关闭原生广告
	public void closeNativeAD(String code) {
		try {
			// Scans sources in key order and stops at the first whose unit id equals code and that
			// has a registered view, so at most one ad closes per call. Any exception in the scan
			// is logged and swallowed.
			for (int i = 0; i < nativeDataArray.size(); i++) {
				AdViewBase adViewBase = nativeDataArray.valueAt(i);
				AdInfo adInfo = adViewBase.getAdRequest();
				LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 158) + adInfo.getAdUnitId());
				if (TextUtils.equals(adInfo.getAdUnitId(), code) && nativeViewArray.get(adInfo.getAdId()) != null) {
					LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 14)+adInfo.getAdId());
					closeNativeAdById(adInfo.getAdId());
					break;
				}
			}
		}catch (Exception e){
			LogHelper.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 75),Base64DecryptUtils.decrypt(new byte[]{}, 109), e);
		}
	}

	public void closeNativeAdById(int ID){
		AdInteraction baseNativeView = getBaseNativeViewById(ID);
		// Ids without a registered view are ignored.
		if (baseNativeView != null) {
			baseNativeView.render();
		}
	}
	public boolean closeEmbeddedAd(AdInfo adInfo){
		// The AdInfo held by AdController is updated from the passed one before the view is
		// rendered. The method returns false on every path.
		AdInfo adInfo1 = AdController.getInstance2().findAdInfoById(adInfo.getAdId());
		if(adInfo1!=null){
			adInfo1.updateFrom(adInfo);
			AdInteraction baseNativeViewById = nativeViewArray.get(adInfo.getAdId());
			if(baseNativeViewById!=null){
				baseNativeViewById.render();
			}
		}
		return false;
	}
	public boolean openEmbeddedAd(AdViewBase adViewBase, WebViewHost viewHost){
		try {
			// Embedded ads always use the text view built on the Application. A source that is not
			// a NativeAdView fails the cast, which is caught here and returns false.
			show(adViewBase.getAdRequest(), viewHost, new ads.nativead.view.NativeTextAdView(SdkManager.getSharedInstance().getApplication(), (NativeAdView)adViewBase));
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}
	public void showNatSplash(AdViewBase adViewBase){
		// Any previous splash view is rendered before the field is replaced by the new one.
		if(nativeSplashView != null){
			nativeSplashView.render();
		}
		AdInfo adInfo = adViewBase.getAdRequest();
		nativeSplashView = new SplashAdView(SdkManager.getSharedInstance().getApplication(), (NativeAdView)adViewBase);
		// Unlike dispatchNativeAd, this always builds the listener from adInfo and never uses a
		// host.
		show(adInfo, AdController.getInstance2().createAdListener(adInfo), nativeSplashView);
	}
	private AdInteraction getMsgViewByOpentype(Context sApplication, List<AdInfo> adInfos, List<NativeAdView> adViews){
		for (int i = 0; i < adInfos.size(); i++) {
			AdInfo adInfo = adInfos.get(i);
			if (!adInfo.getActionType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 108))) {
				return null;
			}
		}
		return null;
	}
	//启动广告
	public boolean dispatchNativeAd(final AdInfo adInfo, WebViewHost viewHost) {
		LogHelper.debugMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 220) + adInfo.getAdId());
		final String placementId = adInfo.getPlacementId();
		final String adType = adInfo.getAdType();
		AdViewBase adViewBase = AdController.getInstance2().getAdSourceOf(adInfo);
		Application sApplication = SdkManager.getSharedInstance().getApplication();
		// The cast runs before the null check. A null source casts fine, but a source of another
		// type throws.
		NativeAdView adView = (NativeAdView) adViewBase;
		AdInteraction view = null;
		if (adViewBase == null) {
			LogHelper.debugMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 99));
			return false;
		} else {
			// 先按哈希值匹配, 再比较字符串内容
			int typeIndex = -1;
			// adType must be non-null. An unmatched type leaves typeIndex at -1, so the default
			// branch reports a failure and drops the source.
			switch (adType.hashCode()) {
				case 115328330:
					if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 209))) {
						typeIndex = 0;
					}
					break;
				case -1643404568:
					if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 18))) {
						typeIndex = 1;
					}
					break;
				case 108417:
					if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 135))) {
						typeIndex = 2;
					}
					break;
			}
			switch (typeIndex) {
				case 0:
					// For type 0, most action types get the popup view and have two parameters
					// written onto adInfo first. One action type goes through the action-type
					// mapping instead.
					if (!adInfo.getActionType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
						view = new AdPopupView(sApplication, adView);
						adInfo.putParam(HexDecryptUtils.decrypt(new byte[]{}, 126),adInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 199)));
						adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 145),Base64DecryptUtils.decrypt(new byte[]{}, 162));
					} else {
						view = getMsgViewByOpentype(sApplication, adInfo, adView);
					}
					break;
				case 1:
					view = new SplashAdView(sApplication, adView);
					break;
				case 2:
					view = getMsgViewByOpentype(sApplication, adInfo, adView);
					// A null view counts as success for one specific action type, which skips the
					// empty-ad report.
					if (view == null && HexDecryptUtils.decrypt(new byte[]{}, 169).equals(adInfo.getActionType())) {
						return true;
					}
					break;
				default:
					adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 181) + placementId);
					LogHelper.debugMessage(TAG, HexDecryptUtils.decrypt(new byte[]{}, 218) + placementId);
					removeNativeData(adInfo.getAdId());
					return false;
			}
			// A null view from any branch reports a failure, drops the stored source and returns
			// false.
			if (view == null) {
				//空广告上报
				adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 237));
				LogHelper.debugMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 26));
				removeNativeData(adInfo.getAdId());
				return false;
			}
			final AdInteraction finalView = view;
			// The view is shown 200 ms later on the main handler, so true means only that it was
			// scheduled. Until it runs, getBaseNativeViewById still returns null for this id.
			MainHandler.postDelayed2(new Runnable() {
				@Override
				public void run() {
					show(adInfo, viewHost, finalView);
				}
			}, 200L);
			return true;
		}
	}

	//回调事件
	public void eventCallBack(int adId, int action, Object data) {
		AdInteraction nativeAdView = nativeViewArray.get(adId);
		// Only action 1 is handled, forwarding a click to the view registered for adId. Other
		// actions are ignored.
		switch (action) {
			case 1: {
				nativeAdView.onClick();
			}
			break;
		}

	}




}
