/*
 * Exposes one shared Handler, taken from MessageDispatcher.getInstance(), through several static
 * methods; each post and get method here goes through HandlerHolder, so all of them use that same
 * instance.
 */
package app.device.utils;

import android.os.Handler;

import app.message.MessageDispatcher;

public class MainHandler {

    public static class HandlerHolder {
        /**
         * Set when HandlerHolder is first used, so the dispatcher is fetched on the first call,
         * not when MainHandler loads.
         */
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

    public static Handler get() {
        return HandlerHolder.getHandler();
    }

    public static void post(Runnable r) {
        post2(r);
    }

    public static void postDelayed(Runnable r, long delayMills) {
        postDelayed2(r, delayMills);
    }

}
