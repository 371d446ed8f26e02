package app.device.utils;

import android.os.Handler;

import app.message.MessageDispatcher;

public class UiHandler {

    public static class HandlerHolder {
        public static final Handler handler = MessageDispatcher.getInstance();

        public static Handler getHandler() {
            return handler;
        }
    }

    public static Handler getHandler() {
        return HandlerHolder.getHandler();
    }

    public static void postDelayed2(Runnable r, long delayMills) {
        HandlerHolder.getHandler().postDelayed(r, delayMills);
    }

    public static void post2(Runnable r) {
        HandlerHolder.getHandler().post(r);
    }

}
