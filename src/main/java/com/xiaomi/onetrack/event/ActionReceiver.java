/*
 * Logs a message when one of two broadcast actions arrives. The action strings, the log tag and
 * both messages all come from Base64DecryptUtils or HexDecryptUtils decrypt calls.
 */
package com.xiaomi.onetrack.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 84)) || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 189))) {
            String msg;
            // Picks which of the two messages to log by comparing the action against a third
            // decrypted string; any other action that passed the check above gets the second
            // message.
            if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 198))) {
                msg = HexDecryptUtils.decrypt(new byte[]{}, 122);
            } else {
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 187);
            }
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 69), msg);
        }
    }
}
