package com.xiaomi.onetrack.event;

import android.content.Context;

public class RegisterTask implements Runnable {
    private final Context context;

    public RegisterTask(ReceiverManager manager, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverManager.register(context);
    }
}
