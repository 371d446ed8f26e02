/*
 * Runnable that walks an array in a config JSON and, for each named entry whose remote version is
 * newer than the local one from ConfigManager3, schedules a delayed message to the ConfigManager
 * handler. Refresh permission comes from ConfigManager.shouldRefresh. ConfigManager's status map
 * records which names already have a message pending, so a name is scheduled only once while its
 * flag stays true.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventSendTask implements Runnable {
    public final JSONObject configJson;
    public EventSendTask(JSONObject jSONObject) {
        configJson = jSONObject;
    }

    @Override
    public void run() {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 117));
        JSONArray optJSONArray = configJson.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 106));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // A null element gives an empty name and is skipped by the check below.
                String str = optJSONObject == null ? "" : optJSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 181));
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 103) + str);
                if (!TextUtils.isEmpty(str)) {
                    int remoteVersion = optJSONObject == null ? 0 : optJSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 194));
                    int localVersion = ConfigManager3.getInstance().getVersion(str);
                    boolean enabled = ConfigManager.shouldRefresh(str);
                    // containsKey guards the unboxing, so a name missing from the map counts as
                    // not pending.
                    boolean pending = ConfigManager.getStatusMap().containsKey(str) && (Boolean) ConfigManager.getStatusMap().get(str);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 182) + localVersion + Base64DecryptUtils.decrypt(new byte[]{}, 141) + remoteVersion + Base64DecryptUtils.decrypt(new byte[]{}, 37) + enabled + HexDecryptUtils.decrypt(new byte[]{}, 185) + pending);
                    // Scheduling needs all four: remote version above 0, remote above local,
                    // refresh allowed, and nothing pending. Example: local 3 and remote 5, allowed
                    // and not pending, schedules a message; remote 3 or 0 does nothing.
                    if (remoteVersion <= 0 || remoteVersion <= localVersion || !enabled) {
                    } else if (!pending) {
                        Message obtain = Message.obtain();
                        obtain.what = 0;
                        // The handler receives what 0 with the entry name as obj.
                        obtain.obj = str;
                        // random delay of up to 30 minutes
                        long random = (long) (Math.random() * 1800000.0d);
                        // Example: a Math.random() result of 0.25 gives a delay of 450000 ms.
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 154) + random + Base64DecryptUtils.decrypt(new byte[]{}, 114));
                        ConfigManager.getHandler().sendMessageDelayed(obtain, random);
                        // Marking the name pending keeps later runs from posting a second message
                        // for it while the flag stays true.
                        ConfigManager.getStatusMap().put(str, Boolean.TRUE);
                    }
                }
            }
        }
    }
}
