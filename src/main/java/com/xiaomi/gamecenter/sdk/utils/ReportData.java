/*
 * Static collector that builds analytics header data and hands page, click, back and
 * anti-addiction events to DataSDK. init fills an HBean with device, locale, ROM and version
 * details and initializes DataSDK with it, and startEvent opens a new trace and fetches the SDK's
 * header. The create* overloads forward nulls for unused fields down to one full overload per
 * event kind, which posts a task to a single background HandlerThread. Tasks therefore run one at
 * a time, in posting order, off the caller's thread. setFuid and startEvent(int) store values that
 * initHeader later copies onto the shared header.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.AppDeviceInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 游戏SDK数据收集通用类.
 *
 */
public class ReportData {
	/**
	 * Patch hook checked at the top of every method; when the proxy result reports isSupported,
	 * the method returns without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Replaced with a new, empty queue by each startEvent call.
	 */
	static ConcurrentLinkedQueue<PageBean> plb;
	/**
	 * Shared header taken from DataSDK.getHeader() in startEvent; it is null until startEvent
	 * runs, so initHeader needs startEvent to have run first.
	 */
	static HBean header;
	static PageBean pb;
	static EventBean eb;
	/**
	 * Defaults to 2, and startEvent(int) overwrites it. Both init and initHeader copy the current
	 * value, so the order of calls decides which value a header gets.
	 */
	private static int sdkType = 2;
	/**
	 * Decimal form of the uid passed to setFuid; it is null until set, and initHeader copies it to
	 * the header.
	 */
	private static String fuid;
	private static String sdkJarVersion;
	private static String gameVersion;
	private static String appId;
	static final String TAG = Logger.DEF_TAG
			+ HexDecryptUtils.decrypt(new byte[]{}, 71);

	/**
	 * Single worker thread for all posted event tasks; the static block starts it so that mHandler
	 * has a looper before any create* call.
	 */
	private static HandlerThread sThread = new HandlerThread(TAG);
	private static Handler mHandler;
	static{
		// getLooper() returns null for a thread that was never started, so start() must come
		// first.
		sThread.start();
		mHandler = new Handler(sThread.getLooper());
	}
	static PageBean lastPb;

	/**
	 * Builds the header bean for DataSDK from system and AppDeviceInfo values. Every step that
	 * could fail sits in the try, and initDataSDK runs in finally, so DataSDK is initialized even
	 * when a step throws, with only the fields set up to that point. For example, if
	 * OSUtils.getRom() throws, the bean carries just sdkType and the Android release.
	 */
	public static void init(Application app, String appId, String sdkJarVersion,String sdkServiceVersion,String clientVersion) {
		if (PatchProxy.proxy(new Object[]{app, appId, sdkJarVersion, sdkServiceVersion, clientVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		HBean hBean = new HBean();
		try {
			DataSDK.setLogEnabled(DebugUtils.isDebug());
			DataSDK.initHeader(new HeaderProvider());
			hBean.setSdkType(sdkType);
			hBean.setAndroid(Build.VERSION.RELEASE);
			OSUtils.ROM rom = OSUtils.getRom();
			StringBuilder sb = new StringBuilder();
			sb.append(rom.name());
			// The base version is appended with its prefix only when it is zero or more; a
			// negative value, e.g. -1, adds nothing.
			sb.append(rom.getBaseVersion() < 0 ? "" : (Base64DecryptUtils.decrypt(new byte[]{}, 180) + rom.getBaseVersion()));
			// The version suffix is added only when getVersion() is non-null, so the OS string may
			// be the bare ROM name.
			sb.append(rom.getVersion() != null ? HexDecryptUtils.decrypt(new byte[]{}, 8) + rom.getVersion() : "");
			hBean.setOs(sb.toString());
			Locale locale = app.getResources().getConfiguration().locale;
			hBean.setLang(locale.getLanguage());
			hBean.setRegion(locale.getCountry());
			// Short name of the default zone in standard time, since the daylight argument is
			// false.
			hBean.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
			// These identifiers are copied from AppDeviceInfo statics as they stand at this
			// moment, so AppDeviceInfo must be filled before init for them to be set.
			hBean.setImeiMd5(AppDeviceInfo.deviceIdMd5);
			hBean.setImeiSha1(AppDeviceInfo.deviceIdEncoded);
			hBean.setImeiSha2(AppDeviceInfo.uuidEncoded);
			hBean.setUa(AppDeviceInfo.deviceInfo);
			hBean.setOaid(AppDeviceInfo.sdkConfig);
			hBean.setDevAppId(appId);
			hBean.setSdkJarVersion(sdkJarVersion);
			hBean.setSdkServiceVersion(sdkServiceVersion);
			hBean.setClientVersion(clientVersion);
			Logger.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 95) + app);
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			try {
				// Has its own try, so a failure here is printed rather than thrown to the caller
				// of init.
				DataSDK.initDataSDK(app, hBean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Forwards straight to initHeader, which refreshes the shared header.
	 */
	public static void access$100() {
		if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1740, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		initHeader();
	}

	/**
	 * Refreshes the per-event fields of the shared header: current time in milliseconds, network
	 * type, fuid and sdkType. fuid stays null if setFuid was never called.
	 */
	static void initHeader() {
		if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		header.setLocalTime(System.currentTimeMillis());
		header.setNetwork(AppDeviceInfo.networkType);
		header.setFuid(fuid);
		header.setSdkType(sdkType);
	}

	/**
	 * For example, uid 123456 becomes the string "123456"; negative values keep their minus sign.
	 */
	public static void setFuid(long uid) {
		if (PatchProxy.proxy(new Object[]{new Long(uid)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		fuid = String.valueOf(uid);
	}

	public static void startEvent() {
		if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Each startEvent begins a fresh trace and discards the previous queue.
		DataSDK.updataTraceId();
		plb = new ConcurrentLinkedQueue<PageBean>();
		header = DataSDK.getHeader();
	}

	/**
	 * Same as startEvent(), but it also stores sdkType for later header refreshes; init has
	 * already used the value held when it ran.
	 */
	public static void startEvent(int sdkType) {
		if (PatchProxy.proxy(new Object[]{new Integer(sdkType)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		DataSDK.updataTraceId();
		plb = new ConcurrentLinkedQueue<PageBean>();
		header = DataSDK.getHeader();
		ReportData.sdkType = sdkType;
	}

	/**
	 * 后退事件
	 *
	 */
	public static void createBackData(String refPage) {
		if (PatchProxy.proxy(new Object[]{refPage}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Passes null for every other field; the chain ends in the eight-argument overload.
		ReportData.createBackData(refPage, null, null, null, null, null, null);
	}

	/**
	 * 后退事件
	 *
	 */
	public static void createBackData(String refPage, String ref) {
		if (PatchProxy.proxy(new Object[]{refPage, ref}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// ref is passed in the uiType position of the longer overload.
		ReportData.createBackData(refPage, null, ref, null, null, null, null);
	}

	/**
	 * 后退事件
	 *
	 */
	public static void createBackData(String refPage, String noticeId, String uiType, String ltc, String value,
			String utc, String backSrc) {
		if (PatchProxy.proxy(new Object[]{refPage, noticeId, uiType, ltc, value, utc, backSrc}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ReportData.createBackData(refPage, noticeId, uiType, ltc, value, utc, backSrc, null);
	}

	/**
	 * 后退事件
	 *
	 */
	public static void createBackData(String refPage, String noticeId, String uiType, String ltc, String value,
			String utc, String backSrc, List<ItemBean> itemlist) {
		if (PatchProxy.proxy(new Object[]{refPage, noticeId, uiType, ltc, value, utc, backSrc, itemlist}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only queues a BackDataTask on the worker thread and returns; the task runs later, in
		// posting order relative to other events.
		mHandler.post(new BackDataTask(refPage, noticeId, uiType, ltc, value, utc, backSrc, itemlist));
	}

	/**
	 * 点击事件
	 *
	 */
	public static void createClickData(String refPage, String widget) {
		if (PatchProxy.proxy(new Object[]{refPage, widget}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only widget is kept; ref and the remaining fields become null.
		ReportData.createClickData(refPage, null, widget, null, null, null, null);
	}

	/**
	 * 点击事件
	 *
	 */
	public static void createClickData(String refPage, String ref, String widget) {
		if (PatchProxy.proxy(new Object[]{refPage, ref, widget}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ReportData.createClickData(refPage, ref, widget, null, null, null, null);
	}

	/**
	 * 点击事件
	 *
	 */
	public static void createClickData(String refPage, String ref, String widget, String utc) {
		if (PatchProxy.proxy(new Object[]{refPage, ref, widget, utc}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ReportData.createClickData(refPage, ref, widget, utc, null, null, null);
	}

	/**
	 * 点击事件
	 *
	 */
	public static void createClickData(String refPage, String ref, String widget, String utc, String ltc, String value,
			String noticeId) {
		if (PatchProxy.proxy(new Object[]{refPage, ref, widget, utc, ltc, value, noticeId}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ReportData.createClickData(refPage, ref, widget, utc, ltc, value, noticeId, null);
	}

	/**
	 * 点击事件
	 *
	 */
	public static void createClickData(String refPage, String ref, String widget, String utc, String ltc, String value,
			String noticeId, List<ItemBean> itemlist) {
		if (PatchProxy.proxy(new Object[]{refPage, ref, widget, utc, ltc, value, noticeId, itemlist}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		// Queues a ClickDataTask on the worker thread and returns immediately.
		mHandler.post(new ClickDataTask(refPage, ref, widget, utc, ltc, value, noticeId, itemlist));
	}

	public static void createClickData(String refPage, String ref, List<ItemBean> itemlist) {
		if (PatchProxy.proxy(new Object[]{refPage, ref, itemlist}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		// The second argument fills the widget slot, and ref is passed as null.
		createClickData(refPage, null, ref, null, null, null, null, itemlist);
	}

	/**
	 * 浏览事件
	 *
	 */
	public static void createViewData(String refPage) {
		if (PatchProxy.proxy(new Object[]{refPage}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		ReportData.createViewData(refPage, null, null, null, null, null, null);
	}

	/**
	 * 浏览事件
	 *
	 */
	public static void createViewData(String refPage, String modulelabel) {
		if (PatchProxy.proxy(new Object[]{refPage, modulelabel}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// modulelabel moves to the third position, leaving ref null.
		ReportData.createViewData(refPage, null, modulelabel, null, null, null, null);
	}

	/**
	 * 浏览事件
	 *
	 */
	public static void createViewData(String refPage, String ref, String modulelabel) {
		if (PatchProxy.proxy(new Object[]{refPage, ref, modulelabel}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ReportData.createViewData(refPage, ref, modulelabel, null, null, null, null);
	}

	/**
	 * 浏览事件
	 *
	 */
	public static void createViewData(String refPage, String ref, String modulelabel, String utc) {
		if (PatchProxy.proxy(new Object[]{refPage, ref, modulelabel, utc}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ReportData.createViewData(refPage, ref, modulelabel, utc, null, null, null);
	}

	/**
	 * 浏览事件
	 *
	 */
	public static synchronized void createViewData(String refPage, String ref, String modulelabel, String utc, String ltc,
			String value, String noticeId) {
		if (PatchProxy.proxy(new Object[]{refPage, ref, modulelabel, utc, ltc, value, noticeId}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ReportData.createViewData(refPage, ref, modulelabel, utc, ltc, value, noticeId, null);
	}

	/**
	 * Synchronized on the class, like the seven-argument overload, but the lock is held only while
	 * posting; the ViewDataTask itself runs later on the worker thread.
	 */
	public static synchronized void createViewData(String refPage, String ref, String modulelabel, String utc, String ltc,
			String value, String noticeId, List<ItemBean> itemlist) {
		if (PatchProxy.proxy(new Object[]{refPage, ref, modulelabel, utc, ltc, value, noticeId, itemlist}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		mHandler.post(new ViewDataTask(refPage, ref, modulelabel, utc, ltc, value, noticeId, itemlist));
	}

	public static void createViewData(String refPage, List<ItemBean> itemlist) {
		if (PatchProxy.proxy(new Object[]{refPage, itemlist}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		// Keeps refPage and the item list; all other fields are null.
		createViewData(refPage, null, null, null, null, null, null, itemlist);
	}

	/**
	 * 通知弹出
	 *
	 */
	public static void createNoticeViewData(String noticeId, String modulelabel, String ltc, String value) {
		if (PatchProxy.proxy(new Object[]{noticeId, modulelabel, ltc, value}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Arguments are forwarded by position: noticeId as refPage, modulelabel as ref, value as
		// modulelabel and ltc as noticeId.
		ReportData.createViewData(noticeId, modulelabel, value, null, null, null, ltc);
	}

	/**
	 * 通知点击
	 *
	 */
	public static void createNoticeClickData(String noticeId, String modulelabel, String ltc) {
		if (PatchProxy.proxy(new Object[]{noticeId, modulelabel, ltc}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Forwards by position: noticeId as refPage, modulelabel as ref and ltc as widget.
		ReportData.createClickData(noticeId, modulelabel, ltc, null, null, null, null);
	}

	/**
	 * 通知点击模块退出事件
	 *
	 */
	public static void createNoticeBackData(String noticeId, String modulelabel, String utc) {
		if (PatchProxy.proxy(new Object[]{noticeId, modulelabel, utc}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Forwards noticeId as refPage, modulelabel as noticeId and utc as uiType.
		ReportData.createBackData(noticeId, modulelabel, utc, null, null, null, null);
	}

	/**
	 * 防沉迷数据
	 *
	 */
	public static synchronized void createAntiData(String refPage, String noticeId, long btc) {
		if (PatchProxy.proxy(new Object[]{refPage, noticeId, new Long(btc)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The task's constructor takes btc first, then refPage and noticeId.
		mHandler.post(new AntiDataTask(btc, refPage, noticeId));
	}
}
