/*
 * Builds parameter maps for named game events and reports them to MobclickAgent, the Umeng
 * analytics agent. Each tracking method gets a base map from buildEventParams, which starts from
 * buildCommonParams and adds timing values. It may merge caller values into that map, then passes
 * it to sendEvent, which merges it again through buildUmengParams before reporting. init records
 * startTime, which loading time is measured from, and configures Umeng from manifest metadata;
 * startTime stays 0 until init runs.
 */
package app.config.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import app.device.utils.LogHelper;
import app.device.utils.DeviceUtils;
import app.sdk.core.EventReporter;
import app.sdk.core.SdkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Analytics2 implements app.registry.analytics.Analytics2 {

	// The events reported through the service slot (ServiceLocator.configStore)
	@Override
	public void trackEvent(Context context, String eventName, HashMap<String, String> values){
		// The string map is copied into an Object-valued map so it can be merged over the base
		// parameters; a key in values replaces a base key of the same name.
		trackEventWithParams(eventName, new HashMap<String, Object>(values));
	}

	private static boolean initialized = false;
	public final static String debugKey = HexDecryptUtils.decrypt(new byte[] { }, 7);
	/**
	 * Changed only by trackEvent, when the event name matches a decoded constant.
	 */
	private static String userId = "";
	/**
	 * Wall-clock milliseconds captured by the first init call.
	 */
	private static long startTime;
	
	public static void trackEvent(String eventName){
		
		// The decoded constant is the receiver, so a null eventName compares false instead of
		// throwing.
		if(HexDecryptUtils.decrypt(new byte[] { }, 128).equals(eventName)){
			userId = az.dWRY();
		}
		sendEvent(eventName, buildEventParams(eventName,0));
		
	}
	
	
	public static void sendEvent(String eventId,Map<String, Object> params){
		Log.i(Base64DecryptUtils.decrypt(new byte[] { }, 29), Base64DecryptUtils.decrypt(new byte[] { }, 71) + eventId + Base64DecryptUtils.decrypt(new byte[] { }, 109) + params);
		SdkManager  sh = SdkManager.getSharedInstance();
		Context context = sh.getSafeContext();
		if(context != null){
			// A non-null map is sent through onEventObject after buildUmengParams adds the common
			// fields; with null, only the event id is reported. Nothing is sent when SdkManager
			// returns no context.
			if(params!=null){
				MobclickAgent.onEventObject(context, eventId, buildUmengParams(params)); 
			}else{
				MobclickAgent.onEvent(context, eventId);
			}
		}
	}
	
	public static void trackEventWithParams(String eventId, Map<String, Object> additionParams){
		HashMap<String, Object> eventParams = buildEventParams(eventId,0);
		if(additionParams != null){
			// putAll lets caller values override base keys of the same name, including the timing
			// fields.
			eventParams.putAll(additionParams);
		}
		
		sendEvent(eventId,eventParams);
	}
	
	public static void trackLevelEvent(String eventId,int timeRemain){
		Log.i(HexDecryptUtils.decrypt(new byte[] { }, 57), Base64DecryptUtils.decrypt(new byte[] { }, 49) + eventId);
		// timeRemain becomes paramTime, so a value of 0 is treated as absent and replaced by the
		// elapsed run time.
		sendEvent(eventId, buildEventParams(eventId,timeRemain));
	}

	public static HashMap<String, Object> buildCommonParams(Map<String, String> rec){
		HashMap<String, Object> commonParams = new HashMap<String, Object>();
		// Values whose source string is empty are left out rather than stored empty; entries from
		// rec are copied last and overwrite any common key of the same name.
		commonParams.put(Base64DecryptUtils.decrypt(new byte[] { }, 236), az.IMPEQyrLWwHR());
		if(!TextUtils.isEmpty(az.viIRbPxfqbYLHMZdcEln())){
			commonParams.put(Base64DecryptUtils.decrypt(new byte[] { }, 79), az.viIRbPxfqbYLHMZdcEln());
		}
		if(!TextUtils.isEmpty(az.AgGTXOWPsQGWJxdXOczO())){
			commonParams.put(Base64DecryptUtils.decrypt(new byte[] { }, 82), az.AgGTXOWPsQGWJxdXOczO());
		}
		commonParams.put(HexDecryptUtils.decrypt(new byte[] { }, 33), az.IWsVbvbkQsLqX());
		if(rec != null) {
			Set<String> keys = rec.keySet();
			for (String key : keys) {
				commonParams.put(key, rec.get(key));
			}
		}
		return commonParams;
	}

	// Run time in seconds is capped at 40.
	private static HashMap<String, Object> buildEventParams(String eventId,int paramTime){
		HashMap<String, Object> eventParams;
		eventParams = buildCommonParams(null);
		int loadingTime = (int) (System.currentTimeMillis() - startTime);
		// Clamped so a clock moved backwards reports 0 instead of a negative loading time.
		if(loadingTime<0) loadingTime = 0;
		eventParams.put(Base64DecryptUtils.decrypt(new byte[] { }, 96), loadingTime);
		int runTime = paramTime;
		// 0 means no caller value, so run time falls back to whole seconds since EventReporter's
		// start time. For example, a start 75 s ago gives 75, which the branch below reports as
		// 40, both as a number and as the string "40", plus one more entry.
		if(runTime == 0){
			runTime = (int) ((System.currentTimeMillis() - EventReporter.getStartTime()) / 1000);
		}
		if(runTime>40){
			eventParams.put(Base64DecryptUtils.decrypt(new byte[] { }, 89), 40);
			eventParams.put(HexDecryptUtils.decrypt(new byte[] { }, 53), 40+"");
			eventParams.put(HexDecryptUtils.decrypt(new byte[] { }, 178), HexDecryptUtils.decrypt(new byte[] { }, 76));
		}else{
			eventParams.put(HexDecryptUtils.decrypt(new byte[] { }, 84), runTime);
			eventParams.put(Base64DecryptUtils.decrypt(new byte[] { }, 123), runTime+"");
		}

		return eventParams;
	}

	/**
	 * Same layout as buildCommonParams, but with its own decoded keys, and rec values are kept as
	 * Objects. sendEvent passes maps that already hold the common fields, so those fields are
	 * fetched again and the copies from rec win.
	 */
	public static HashMap<String, Object> buildUmengParams(Map<String, Object> rec){
		HashMap<String, Object> commonParams = new HashMap<String, Object>();
		commonParams.put(HexDecryptUtils.decrypt(new byte[] { }, 181), az.IMPEQyrLWwHR());
		if(!TextUtils.isEmpty(az.viIRbPxfqbYLHMZdcEln())){
			commonParams.put(HexDecryptUtils.decrypt(new byte[] { }, 49), az.viIRbPxfqbYLHMZdcEln());
		}
		if(!TextUtils.isEmpty(az.AgGTXOWPsQGWJxdXOczO())){
			commonParams.put(HexDecryptUtils.decrypt(new byte[] { }, 100), az.AgGTXOWPsQGWJxdXOczO());
		}
		commonParams.put(HexDecryptUtils.decrypt(new byte[] { }, 222), az.IWsVbvbkQsLqX());
		if(rec != null) {
			Set<String> keys = rec.keySet();
			for (String key : keys) {
				commonParams.put(key, rec.get(key));
			}
		}
		return commonParams;
	}


	public static void init(Context context){
		// Only the first call takes effect, so later calls neither reset startTime nor reconfigure
		// Umeng.
		if(initialized) return;
		initialized = true;
		startTime = System.currentTimeMillis();
		UMGameAgent.init(context);

		// The app key and channel are read from manifest metadata under decoded names and then
		// passed to UMConfigure.init.
		String appKey = DeviceUtils.getMetaData(context, Base64DecryptUtils.decrypt(new byte[] { }, 213));
		String channel = DeviceUtils.getMetaData(context, Base64DecryptUtils.decrypt(new byte[] { }, 228));
		String deviceId = az.AegYCuPr();
		LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[] { }, 163), HexDecryptUtils.decrypt(new byte[] { }, 174) + deviceId);

		UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
		UMConfigure.setLogEnabled(true);
		UMConfigure.setProcessEvent(true); //支持多进程打点
		// 不使用统一埋点，自己调用PageEvent()埋点
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

	}
}
