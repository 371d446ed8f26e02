/*
 * Shows a fixed short toast on the given activity; as a Runnable it can be posted to the UI
 * thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ToastRunnable implements Runnable {
    public final Activity activity;

    public ToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, Base64DecryptUtils.decrypt(new byte[]{}, 244), Toast.LENGTH_SHORT).show();
    }
}
