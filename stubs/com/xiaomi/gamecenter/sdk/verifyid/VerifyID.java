// Stand-in for the game-center login/pay SDK: real-name verification; there is no server, so verification is refused.
package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;
import com.xiaomi.gamecenter.sdk.VerifyIdCallback;

public class VerifyID {
    private VerifyID() {
    }

    public static void verify(Context context, String uid, int requestCode, VerifyIdCallback callback) {
        callback.onResult(false);
    }
}
