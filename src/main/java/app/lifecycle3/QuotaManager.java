/*
 * Keeps a running monthly total of recorded durations in a SharedPreferences file and decides,
 * from a level value, whether a new duration may go ahead. loadPrefs must run first, because every
 * other method uses prefs. recordEvent adds a successful payload's duration to the total and saves
 * the current time. checkLimit compares the total plus a requested duration against caps chosen by
 * level and shows a dialog when it refuses. Both methods call ServiceLocator.soundPlayer when it
 * is present, and that call can replace total with the handler's own amount.
 */
package app.lifecycle3;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;
import com.config.RemoteConfig;

import app.device.utils.LogHelper;
import app.device.DeviceInfo;
import app.device.utils.KvStore;
import app.device.utils.ThreadUtils;
import app.registry.ServiceLocator;
import app.sdk.base.common.service.auth.AuthHandler;
import app.sdk.core.SdkManager;
import app.remote.config.SplashConfig;

import java.util.Calendar;

public class QuotaManager {
   /**
    * Null until loadPrefs runs.
    */
   public SharedPreferences prefs = null;
   /**
    * -1 means the level has not been read yet; checkLimit parses it from KvStore once and then
    * keeps it for the life of the object.
    */
   public int level = -1;
   /**
    * Running total held in memory; it can differ from the stored value because the handler's
    * amount may replace it.
    */
   public int total = 0;

   // Clears the stored total when the current month differs from the month of the last saved time.
   public void resetIfMonthChanged() {
      Calendar calendar = Calendar.getInstance();
      long now = System.currentTimeMillis();
      calendar.setTimeInMillis(now);
      // Field 2 is Calendar.MONTH, which is zero-based.
      int month = calendar.get(2);
      // If no time has been saved, the default is now, so the difference is zero and nothing is
      // reset. Only the month fields are compared and the year plays no part.
      now = this.prefs.getLong(HexDecryptUtils.decrypt(new byte[]{}, 27), now);
      calendar.setTimeInMillis(now);
      month -= calendar.get(2);
      if (month != 0) {
         this.prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 99), 0).apply();
         this.total = 0;
      }

   }

   public int getSavedTotal() {
      return this.prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 225), 0);
   }

   public int getTotal() {
      return this.total;
   }

   /**
    * Dialog creation and view inflation are posted to the main thread, so callers may invoke this
    * from any thread.
    */
   public final void showMessageDialog(String errMsg) {
      ThreadUtils.runOnMainThread(new Runnable() {
         @Override
         public void run() {
            Dialog dlg = new Dialog(SdkManager.getSharedInstance().getSafeContext(), R.style.ps6);
            dlg.setCancelable(true);
            // The back key closes the dialog but a touch outside it does not; tapping the OK text
            // cancels it.
            dlg.setCanceledOnTouchOutside(false);
            Window dlg_window = dlg.getWindow();
            if(dlg_window != null) {
               dlg_window.setBackgroundDrawable(null);
               WindowManager.LayoutParams lp = dlg_window.getAttributes();
               if(lp != null) {
                  // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the window fits its content
                  // and sits centred.
                  lp.height = -2;
                  lp.width = -2;
                  lp.gravity = 17;
               }

               dlg_window.setAttributes(lp);
            }

            LinearLayout vMyDialog = (LinearLayout)LayoutInflater.from(SdkManager.getSharedInstance().getSafeContext()).inflate(R.layout.mb3, null);
            TextView tvMessageContent = (TextView)vMyDialog.findViewById(R.id.tv_content);
            TextView tvOK = (TextView)vMyDialog.findViewById(R.id.tv_OK);
            int width = DeviceInfo.getScreenSize(SdkManager.getSharedInstance().getSafeContext()).getWidth();
            // The content is four fifths of the screen width, so 1080 px gives 864 px; the height
            // fits the content.
            dlg.setContentView(vMyDialog, new LinearLayout.LayoutParams(width * 4 / 5, -2));
            tvOK.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  dlg.cancel();
               }
            });
            tvMessageContent.setText(errMsg);
            dlg.show();
         }
      });
   }

   public void loadPrefs(String sharedName) {
      // Mode 0 is MODE_PRIVATE. The stored total is loaded and then the month reset runs at once,
      // so a total from an earlier month is not used.
      this.prefs = SdkManager.getManager().getApplication().getApplicationContext().getSharedPreferences(sharedName, 0);
      this.total = this.prefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 249), 0);
      this.resetIfMonthChanged();
   }

   public void recordEvent(SdkOptions payload) {
      this.resetIfMonthChanged();
      // Only status code 0 counts. Any other code leaves total and the saved time unchanged,
      // although the month check above still runs.
      if(payload.getStatusCode() == 0) {
         this.addCount(payload.getDuration());
         SharedPreferences.Editor editor = this.prefs.edit();
         long now = System.currentTimeMillis();
         editor.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 4), now).apply();

         // Any error from the handler is swallowed so recording never throws to the caller; total
         // then keeps the value added locally.
         try {
            AuthHandler handler = ServiceLocator.soundPlayer;
            if(handler != null) {
               handler.onDurationRecorded(payload.getDuration());
               this.total = ServiceLocator.soundPlayer.getAmount();
            }
         } catch (Throwable ignored) {
         }
      }

   }

   // Returns true when the amount is refused and a message has been shown.
   public boolean checkLimit(int duration) {
      String action = RemoteConfig.getRawConfig(HexDecryptUtils.decrypt(new byte[]{}, 192));
      // The check returns false at once when the config value is missing or equals the decoded
      // string, and the splash config flag is also off.
      if((action == null || action.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 47))) && !SplashConfig.getInstance().isVibrate()) {
         return false;
      } else {
         try {
            AuthHandler handler = ServiceLocator.soundPlayer;
            if(handler != null) {
               this.total = handler.getAmount();
            }

         } catch (Throwable ignored) {
         }

         if(this.level == -1) {
            // Which KvStore key supplies the level depends on whether this entry is empty.
            // Integer.parseInt throws NumberFormatException if the stored string is not numeric.
            String limitArg = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 15), "");
            if(TextUtils.isEmpty(limitArg)) {
               this.level = Integer.parseInt(KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 137)));
            } else {
               this.level = Integer.parseInt(KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 207)));
            }
         }

         String tag = Base64DecryptUtils.decrypt(new byte[]{}, 34) + this.total + Base64DecryptUtils.decrypt(new byte[]{}, 39) + this.level;
         LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 71), tag);
         String errMsg;
         // Any level below 8, negatives included, always refuses with a fixed message.
         if(this.level < 0) {
            errMsg = HexDecryptUtils.decrypt(new byte[]{}, 241);
            this.showMessageDialog(errMsg);
            return true;
         } else if(this.level < 8) {
            errMsg = HexDecryptUtils.decrypt(new byte[]{}, 58);
            this.showMessageDialog(errMsg);
            return true;
         } else {
            String errMsgx;
            if(this.level < 16) {
               // For levels 8 to 15 a single duration may be at most 5000, and the total after
               // adding it at most 20000. For example, a total of 18000 plus a duration of 3000
               // makes 21000, so the call refuses and reports the remaining 2000 as 20.0.
               if(duration <= 5000 && this.total + duration <= 20000) {
                  return false;
               } else {
                  // The remaining headroom, clamped at zero, is divided by 100 for display.
                  duration = 20000 - this.total;
                  if(duration < 0) {
                     duration = 0;
                  }

                  errMsgx = Base64DecryptUtils.decrypt(new byte[]{}, 255) + (float)duration / 100.0F + Base64DecryptUtils.decrypt(new byte[]{}, 71);
                  this.showMessageDialog(errMsgx);
                  return true;
               }
            } else if(this.level < 18 && (duration > 10000 || this.total + duration > 40000)) {
               duration = 40000 - this.total;
               if(duration < 0) {
                  duration = 0;
               }

               errMsg = HexDecryptUtils.decrypt(new byte[]{}, 69) + (float)duration / 100.0F + HexDecryptUtils.decrypt(new byte[]{}, 146);
               this.showMessageDialog(errMsg);
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Adds payload to the total in memory, then writes two entries. The first is payload plus the
    * already updated total; the second is payload plus whatever getSavedTotal reads. Each write is
    * applied asynchronously.
    */
   public void addCount(int payload) {
      this.total += payload;
      SharedPreferences.Editor prefsEditor = this.prefs.edit();
      int totalTmp = 0;
      totalTmp += payload + this.getTotal();
      prefsEditor.putInt(HexDecryptUtils.decrypt(new byte[]{}, 16), totalTmp).apply();
      prefsEditor = this.prefs.edit();
      totalTmp = 0;
      totalTmp += payload + this.getSavedTotal();
      prefsEditor.putInt(HexDecryptUtils.decrypt(new byte[]{}, 108), totalTmp).apply();
   }
}
