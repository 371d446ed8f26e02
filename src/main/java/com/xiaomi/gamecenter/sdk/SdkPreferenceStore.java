/*
 * Implements PatchConfigProvider with three things: a host chosen by debug mode, a string
 * key-value store backed by app-private SharedPreferences, and a map of identifying fields about
 * the SDK, app, channel and OS level. Most methods first ask PatchProxy and return its result when
 * it reports the call as handled; getSdkName and getToken skip that step.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchConfigProvider;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;

public class SdkPreferenceStore implements PatchConfigProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String appKey;
    public final Context context;

    public SdkPreferenceStore(String appKey, Context context) {
        this.appKey = appKey;
        this.context = context;
    }

    @Override
    public String getHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 220, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds that DebugUtils reports as debug get one host constant, and all others get
        // another.
        return DebugUtils.isDebug() ? HexDecryptUtils.decrypt(new byte[]{}, 129) : HexDecryptUtils.decrypt(new byte[]{}, 247);
    }

    @Override
    public void remove(String string) {
        if (!PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 223, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Mode 0 is MODE_PRIVATE; apply updates memory at once and writes to disk in the
            // background without reporting failure.
            SharedPreferences.Editor edit = this.context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 152), 0).edit();
            edit.remove(string);
            edit.apply();
        }
    }

    @Override
    public void put(String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 222, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = this.context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 230), 0).edit();
            // Overwrites any existing value for the key; putString with a null value acts like
            // removing the key.
            edit.putString(str, str2);
            edit.apply();
        }
    }

    @Override
    public String getSdkName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 194);
    }

    @Override
    public String get(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 224, new Class[]{String.class}, String.class);
        if (!result.isSupported) {
            // Returns null when the key is absent, since null is the default passed to getString.
            return this.context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 67), 0).getString(str, null);
        }
        return (String) result.result;
    }

    @Override
    public HashMap<String, String> toMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> map = new HashMap<>(8);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 125), getSdkName());
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 223), this.appKey);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), this.context.getPackageName());
        // The channel id is looked up from the context on every call and is not cached here.
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 128), AppDeviceInfo.getChannelId(this.context));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), AppDeviceInfo.KEY_SDK_VERSION);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 78), AppDeviceInfo.KEY_CHANNEL);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 137), AppDeviceInfo.KEY_NONCE);
        // The OS level is sent as its API number in text, so API 33 becomes "33".
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 51), String.valueOf(Build.VERSION.SDK_INT));
        return map;
    }

    @Override
    public String getToken() {
        // No token is provided here, so callers always get null.
        return null;
    }
}
