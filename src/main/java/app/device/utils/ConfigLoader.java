package app.device.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app's config files: the cached copy of a config in the app's files folder, and the XML
 * config bodies shipped in an assets folder.
 */
public final class ConfigLoader {
    private static final String TAG = "ConfigLoader";

    /** The text of the cached config file of that name in the files folder, "" when there is none. */
    public static String readConfigText(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        File file = new File(context.getFilesDir(), fileName);
        if (!file.isFile()) {
            return "";
        }
        try {
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            LogHelper.debug(TAG, "read failed: " + e);
            return "";
        }
    }

    /** The texts of the files in the assets folder of that name, in listing order; empty ones left out. */
    public static List<String> loadConfigFiles(Context context, String folder) {
        List<String> bodies = new ArrayList<>();
        if (context == null || folder == null) {
            return bodies;
        }
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(folder);
            if (names == null) {
                return bodies;
            }
            for (String name : names) {
                String path = folder.length() == 0 ? name : folder + "/" + name;
                try {
                    String body = readAll(assets.open(path));
                    if (!TextUtils.isEmpty(body)) {
                        bodies.add(body);
                    }
                } catch (IOException e) {
                    LogHelper.debug(TAG, "skipped " + path + ": " + e);
                }
            }
        } catch (IOException e) {
            LogHelper.debug(TAG, "list failed: " + e);
        }
        return bodies;
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private ConfigLoader() {
    }
}
