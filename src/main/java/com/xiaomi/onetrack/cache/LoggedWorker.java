/*
 * Keeps one lazily created background HandlerThread, as BackgroundWorker does, and also logs the
 * calling thread's id on every post and when the worker thread is created. This lets posts from
 * different threads be traced.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LoggedWorker {
   private static Handler handler;
   private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 54);
   private static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 39);

   /**
    * Public, so a caller can create the worker thread before the first post. The check repeated
    * under the lock keeps it to one thread.
    */
   public static void ensureHandler() {
      if (handler == null) {
         synchronized(LoggedWorker.class) {
            if (handler == null) {
               Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 206) + Thread.currentThread().getId());
               HandlerThread thread = new HandlerThread(threadName);
               thread.start();
               handler = new Handler(thread.getLooper());
            }
         }

      }
   }

   /**
    * This logs the caller's thread id, not the worker's, because it runs before the command is
    * queued.
    */
   public static void post(Runnable command) {
      Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 150) + Thread.currentThread().getId());
      ensureHandler();
      handler.post(command);
   }
}
