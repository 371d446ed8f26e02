/*
 * Asks the server about a reward for this package and version, and passes the outcome to a
 * RewardListener. The JSON reply supplies a code, two strings and a flag. Code 200 goes to
 * onSuccess with the strings and flag, any other code goes to onError with that code, and an
 * exception while parsing or in a listener call goes to onError(-1). Each outcome is also counted
 * through DataCollectFactory with its own event number.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.pm.PackageInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.json.JSONObject;

public class RewardQueryTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String packageName;
    public final PackageInfo packageInfo;
    public final RewardListener rewardListener;
    public final MiCommplatform owner;

    public RewardQueryTask(MiCommplatform miCommplatform, String str, PackageInfo packageInfo, RewardListener rewardListener) {
        this.owner = miCommplatform;
        this.packageName = str;
        this.packageInfo = packageInfo;
        this.rewardListener = rewardListener;
    }
    
    @Override
    public void run() {
        // A hotfix patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject jSONObject;
        String response = MessageFactory.queryReward(MiCommplatform.sApplication, MiCommplatform.appInfo.getAppId(), this.packageName, this.packageInfo.versionCode, this.packageInfo.versionName);
        try {
            jSONObject = new JSONObject(response);
            // The opt getters return defaults for missing keys: 0 for the code, "" for the two
            // strings and false for the flag. So a reply without a code ends in onError(0).
            int optInt = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 231));
            String optString = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 78));
            String optString2 = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 146));
            boolean optBoolean = jSONObject.optBoolean(HexDecryptUtils.decrypt(new byte[]{}, 145), false);
            // For example, code 200 with flag true records event 2051 with step "true" and calls
            // onSuccess. Code 404 records 2052 with step "404" and calls onError(404).
            if (200 == optInt) {
                OneTrackNumBean build = new OneTrackNumBean.Builder().num(2051).step(String.valueOf(optBoolean)).build();
                DataCollectFactory.getInstance().trackNum(build);
                this.rewardListener.onSuccess(optString, optString2, optBoolean);
                return;
            }
            OneTrackNumBean build2 = new OneTrackNumBean.Builder().num(2052).step(String.valueOf(optInt)).build();
            DataCollectFactory.getInstance().trackNum(build2);
            this.rewardListener.onError(optInt);
        } catch (Exception e) {
            OneTrackNumBean build3 = new OneTrackNumBean.Builder().num(2053).step(e.getMessage()).build();
            DataCollectFactory.getInstance().trackNum(build3);
            e.printStackTrace();
            // No answer or one that can't be read: the listener still hears of the failure.
            this.rewardListener.onError(-1);
        }
    }
}
