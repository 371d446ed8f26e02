/*
 * Returns the status bar height in pixels by looking up a dimension resource by name, type and
 * package. When no such resource is found the id is 0, and the method returns 0.
 */
package app.device.utils;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ScreenUtils {
    public static int getStatusBarHeight(Context context){
        // 获得状态栏高度
        int statusBarHeight = 0;
        int resourceId =
                context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 176),HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 80));
        if (resourceId > 0) {
            statusBarHeight =
                    context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
