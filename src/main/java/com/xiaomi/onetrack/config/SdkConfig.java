/*
 * Static switches that gate the SDK. Availability needs both ids from ConfigManager and a false
 * answer from SystemInfoUtil.isRestricted. The paused flag is read and written under the class
 * lock, and send intervals come from ConfigManager2's interval map.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfoUtil;

public class SdkConfig {
   private static String tag = Base64DecryptUtils.decrypt(new byte[]{}, 83);
   private static volatile boolean paused = false;
   private static volatile boolean enabled = true;

   /**
    * Returns false when either of the first two ids is empty, when isRestricted(tag) is true, or
    * when anything throws, for example an ids array with fewer than two entries.
    */
   public static boolean isAvailable() {
      boolean allow = false;

      try {
         String[] ids = ConfigManager.getInstance().getIds();
         boolean hasIds = !TextUtils.isEmpty(ids[0]) && !TextUtils.isEmpty(ids[1]);
         boolean inWhiteList = SystemInfoUtil.isRestricted(tag);
         allow = hasIds && !inWhiteList;
      } catch (Exception e) {
         Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 197), e);
      }

      return allow;
   }

   public static synchronized boolean isPaused() {
      return paused;
   }

   /**
    * True only when NetworkUtils reports a network connection.
    */
   public static boolean isEnabledByConfig() {
      return NetworkUtils.isNetworkConnected();
   }

   /**
    * In debug mode this returns 0 without a lookup. Otherwise it reads key type + 1, so type 2
    * reads entry 3.
    */
   public static int getInterval(int type) {
      if (Logger2.debugMode) {
         Logger2.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 69));
         return 0;
      } else {
         int interval = 60000;
         try {
            // A missing entry unboxes null and throws, as does a value that is not an Integer, and
            // either case keeps 60000.
            interval = (Integer)ConfigManager2.getIntervalMap().get(type + 1);
         } catch (Exception e) {
            // keep the default interval
         }

         Logger2.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 73) + interval);
         return interval;
      }
   }

   public static synchronized void setPaused(boolean paused2) {
      paused = paused2;
   }
}
