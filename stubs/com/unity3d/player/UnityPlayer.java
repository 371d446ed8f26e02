// Stand-in for the game engine's player: it renders nothing; the messages the app sends to the game are logged and kept.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Every UnitySendMessage call, as "object.method(message)", in order. */
    public static final List<String> messages = new ArrayList<>();
    public boolean destroyed = false;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        String call = object + "." + method + "(" + message + ")";
        Log.i("UnityPlayer", call);
        synchronized (messages) {
            messages.add(call);
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
