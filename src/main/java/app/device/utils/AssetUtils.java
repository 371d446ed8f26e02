/*
 * Reads a whole asset file into a String, but only after confirming that the asset exists.
 * assetExists splits the name at the last occurrence of a separator string and lists the leading
 * directory through AssetManager. It then compares the trailing name against that directory's
 * entries. readAsset returns an empty string when the asset is missing or reading fails.
 */
package app.device.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.singleton.SingletonManager;

public class AssetUtils extends SingletonManager {

    public static String readAsset( String fileName,Context context ) {

        String ret = "";

        if ( !assetExists( fileName, context ) ) {
            return ret;
        }

        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(fileName);
            // The buffer is sized from available() and filled by a single read call.
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            is.close();

            // From KitKat on the bytes are decoded as UTF-8; older versions look up a charset by
            // name instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ret = new String(bytes, StandardCharsets.UTF_8);
            } else {
                ret = new String(bytes, Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 122)));
            }

        }catch (IOException e){
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean assetExists( String fileName, Context context) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        AssetManager am = context.getAssets();
        try {
            String[] strs;
            String path = "";
            String substring = fileName;
            // The name is split only when the separator occurs after position 0; otherwise the
            // whole name is searched among the entries of the asset root (path "").
            if (fileName.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 93)) > 0) {
                path = fileName.substring(0, fileName.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 240)));
                substring = fileName.substring(fileName.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 210)) + 1, fileName.length());
            }
            // list gives the entry names directly inside path, and a match on any one of them
            // counts as existing.
            strs = am.list(path);
            if (strs != null) {
                for (String str : strs) {
                    if (str.equals( substring )) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
