/*
 * Starts another installed app from its package's launch intent and returns true only when
 * startActivity was called without an exception.
 */
package app.launch;

import app.download.util.Logger2;

import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * 应用跳转工具类
 */
public final class AppLauncher {

    /**
     * 启动指定包名应用
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 启动结果
     */
    public static boolean launchApp(Context context, String packageName) {
        try {
            // A null intent, for a package that is not installed or has no launcher activity,
            // falls through to false.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                context.startActivity(launchIntent);
                return true;
            }
        } catch (Exception e) {
            // Any exception while resolving or starting is logged and turned into false.
            Logger2.errorWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 96),
                    Base64DecryptUtils.decrypt(new byte[]{}, 121), e);
        }
        return false;
    }
}
