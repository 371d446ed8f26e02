/*
 * Builds two dark-themed alert dialogs for an update flow. The first asks the user to confirm, and
 * its positive button opens the second. The second shows the channel name from RemoteConfig inside
 * formatted HTML. Its confirm action clears cached data, runs a shell command built from the
 * package name and ends the process.
 */
package app.remote.config2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ex.xxzmc.mi.R;

import app.device.utils.CacheCleaner;

import java.io.IOException;

public class UpdateDialogs {

    public static int dpToPx(Context context, float dpValue) {
        float dpToPx = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * dpToPx + 0.5f);
    }



    public static void showUpdateDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(activity.getResources().getString(R.string.y04));
        builder.setMessage(activity.getResources().getString(R.string.wcq));
        // The positive button chains to the exit dialog instead of acting itself.
        builder.setPositiveButton(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 230), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showForceExitDialog(activity);
            }
        });
        // The negative button only closes this dialog.
        builder.setNegativeButton(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 68), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();


    }


    public static void showForceExitDialog(final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(activity.getResources().getString(R.string.frb));
        String channelName = RemoteConfig.getShared().getChannelName();
        String string = activity.getResources().getString(R.string.ttd);
        // The name is escaped before being wrapped in markup and formatted, so characters such as
        // < in it display as text when Html.fromHtml parses the message.
        String format = String.format(string, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 42) + Html.escapeHtml(channelName) + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 122));
        builder.setMessage(Html.fromHtml(format));
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels; //获取屏幕高度
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Runs in order: dismiss, clear data, exec, finish, exit. An IOException from exec
                // is only printed, so the activity still finishes and the process still exits.
                CacheCleaner.clearAll(activity.getApplicationContext());
                try {
                    Runtime.getRuntime().exec(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 168) + activity.getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.finish();
                System.exit(0); // 0:正常退出 非0:非正常退出
            }
        };
        builder.setPositiveButton(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 242), confirmListener);

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling leaves the app running with nothing cleared.
                dialog.dismiss();
            }
        };

        builder.setNegativeButton(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 232), cancelListener);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The quarter-screen pixel count is treated as dp and converted again, so a 2000px screen
        // at density 2 gives 500dp, then 1000px of height.
        dialog.getWindow().setLayout((WindowManager.LayoutParams.MATCH_PARENT), dpToPx(activity, screenHeight / 4.0f)); //大小设置
    }

}
