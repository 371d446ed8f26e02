/*
 * Runs posted Runnables one after another on a single background HandlerThread that all callers
 * share. The first post creates the thread and its Handler.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BackgroundWorker {
   private static Handler handler;
   private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 91);
   private static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 24);

   /**
    * The second null check, made under the class lock, stops two first callers from each starting
    * a thread. Later calls skip the lock.
    */
   private static void ensureHandler() {
      if (handler == null) {
         synchronized(BackgroundWorker.class) {
            if (handler == null) {
               HandlerThread thread = new HandlerThread(threadName);
               thread.start();
               handler = new Handler(thread.getLooper());
            }
         }

      }
   }

   public static void post(Runnable command) {
      ensureHandler();
      handler.post(command);
   }
}
