/*
 * Deletes directory trees used by the app. These are its cache and files directories, the external
 * cache when storage reports an expected state, two directories formed by placing the package name
 * between decoded path fragments, and any extra caller paths. Every clear method funnels into
 * deleteRecursively, which walks the children depth-first and logs each one. It then removes the
 * directory itself. Targets that are null, missing or not directories are silently ignored.
 */
package app.device.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class CacheCleaner {
    /**
     * 清除以包名拼接的目录下的文件
     */
    public static void clearPackageDir(Context context) {
        // The path is the package name between two decoded fragments; if no such directory exists,
        // deleteRecursively simply returns.
        File filesDir = new File(Base64DecryptUtils.decrypt(new byte[]{}, 34) + context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 176));
        deleteRecursively(filesDir);
    }

    /**
     * 递归删除缓存文件夹.
     *
     * @param filePath 要删除的缓存文件夹路径
     */
    public static void clearPath(String filePath) {
        File filesDir = new File(filePath);
        deleteRecursively(filesDir);
    }


    /**
     * 外部存储可用时，清除外部缓存目录下的文件
     */
    public static void clearExternalCache(Context context) {
        // The external cache is cleared only when the storage state equals the decoded expected
        // value, and a null getExternalCacheDir result is ignored by deleteRecursively.
        if (Environment.getExternalStorageState().equals(HexDecryptUtils.decrypt(new byte[]{}, 155))) {
            File filesDir = context.getExternalCacheDir();
            deleteRecursively(filesDir);
        }
    }

    /**
     * 删掉指定目录下所有的文件和目录.
     *
     * @param dir 要删除的目录
     */
    public static void deleteRecursively(File dir) {
        // Plain files passed in directly are never deleted; only directory trees are handled.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 86) + child.getPath());
            // Exceptions are caught per child, so one failing entry does not stop deletion of its
            // siblings.
            try {
                if (child.isDirectory()) {
                    // Subdirectories are emptied and removed by the recursive call before the loop
                    // moves on.
                    deleteRecursively(child);
                } else {
                    boolean delete = child.delete();
                    Log.i(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 72) + delete);
                }
            } catch (Exception e) {
                Log.i(HexDecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 78) + e.toString());
            }
        }

        // The directory is deleted last because File.delete only removes a directory once it is
        // empty.
        dir.delete();
    }


    /**
     * 清除/data/data/包名/files目录下的文件
     */
    public static void clearFilesDir(Context context) {
        //清除App私有目录文件夹中内容  /data/data/当前包名/files
        deleteRecursively(context.getFilesDir());
    }

    /**
     * 清除/data/data/包名/cache目录下的文件
     */
    public static void clearCacheDir(Context context) {
        //清除App缓存目录文件夹中内容  /data/data/当前包名/cache
        deleteRecursively(context.getCacheDir());
    }

    /**
     * 各路径清理
     */
    public static void clearAll(Context context, String... filePath) {
        //清除App缓存目录文件夹中内容  /data/data/当前包名/cache
        clearCacheDir(context);
        //清除外部缓存目录下的文件
        clearExternalCache(context);
        //清除以包名拼接的目录
        clearPackageDir(context);
        //清除另一个以包名拼接的目录
        clearSdcardPackageDir(context);
        //清除App私有目录文件夹中内容  /data/data/当前包名/files
        clearFilesDir(context);
        //filePath数组清理
        for (String s : filePath) {
            // Extra caller paths are cleared after all fixed locations, in the order given.
            clearPath(s);
        }
    }

    /**
     * 清除另一个以包名拼接的目录下的文件
     */
    public static void clearSdcardPackageDir(Context context) {
        // Same pattern as clearPackageDir but with a different pair of decoded fragments around
        // the package name.
        File filesDir = new File(HexDecryptUtils.decrypt(new byte[]{}, 125) + context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 120));
        deleteRecursively(filesDir);
    }

}
