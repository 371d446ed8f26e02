/*
 * Holds one record as read by RecordQueryTask, which fills the fields directly. toString joins a
 * label with every field and quotes name, channel and extra.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class CachedRecord {
   public String name;
   public long startTime;
   public long endTime;
   public String channel;
   /**
    * Stays null when the stored extra column is empty.
    */
   public JSONObject extra;

   @Override
   public String toString() {
      return HexDecryptUtils.decrypt(new byte[]{}, 47) + this.name + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 231) + this.startTime + HexDecryptUtils.decrypt(new byte[]{}, 52) + this.endTime + HexDecryptUtils.decrypt(new byte[]{}, 113) + this.channel + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 65) + this.extra + '\'' + '}';
   }
}
