/*
 * Keeps a day-named file cache of records under the app's files directory. Each record is a
 * two-field JSON object, encrypted by EventStore.encrypt, encoded by Codec and written as one
 * line. Writes go through appendRecord, either directly or through a background RecordSaveTask.
 * loadCachedRecords starts a CacheLoadTask, which reads today's file with readRecords, replays the
 * records, clears the cache and resets busy. Two volatile flags gate loads: busy while a load
 * runs, and available, which is cleared when the directory is missing or left empty and set again
 * by a write or a non-empty read.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class FileCache {
    public static final String KEY_ACTION = HexDecryptUtils.decrypt(new byte[]{}, 244);
    public static final String KEY_DATA = Base64DecryptUtils.decrypt(new byte[]{}, 75);
    public static final long STATE_OFF = 0;
    public static final long STATE_ON = 1;
    public static final long STATE_PENDING = 2;
    private static final String FLAG_FILE_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 92);
    private static final String MARKER_FILE_NAME = HexDecryptUtils.decrypt(new byte[]{}, 137);
    /**
     * Formatted with today's date from dateFormat to name the current cache file. Write, read and
     * clear all derive the name this way, so each day has one file.
     */
    private static String fileNameFormat = HexDecryptUtils.decrypt(new byte[]{}, 52);
    /**
     * Shared instance; every method that formats with it is static synchronized, so they run one
     * at a time.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 202));
    private static boolean enabled = false;
    /**
     * Starts true so the first load is not blocked before any write or clear has run.
     */
    private static volatile boolean available = true;
    private static volatile boolean busy = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean v) {
        enabled = v;
    }

    /**
     * Runs the write on TaskExecutor so the caller does not wait on file I/O; saveRecord writes on
     * the calling thread instead.
     */
    public static void enqueueRecord(String key, String value) {
        TaskExecutor.execute(new RecordSaveTask(key, value));
    }

    public static void saveRecord(String key, String value) {
        appendRecord(key, value);
    }

    /**
     * Synchronized on the class, so appends from tasks and from direct calls cannot interleave
     * within a line and cannot overlap a read or a clear.
     */
    private static synchronized void appendRecord(String key, String value) {
        File cacheFile;
        FileWriter fw = null;
        BufferedWriter writer = null;
        try {
            cacheFile = new File(getCacheDir(), String.format(fileNameFormat, dateFormat.format(new Date())));
            if (!cacheFile.exists()) {
                // A missing parent directory is created first, because createNewFile would fail
                // without it.
                if (cacheFile.getParentFile().exists()) {
                    cacheFile.createNewFile();
                } else {
                    new File(cacheFile.getParentFile().getAbsolutePath()).mkdirs();
                    cacheFile.createNewFile();
                }
            }
            JSONObject json = new JSONObject();
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 189), key);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 175), value);
            // Encrypting and then encoding turns each record into a single text line; readRecords
            // reverses both steps line by line.
            byte[] content = EventStore.encrypt(json.toString());
            fw = new FileWriter(cacheFile, true);
            writer = new BufferedWriter(fw);
            writer.write(Codec.encode(content));
            writer.newLine();
            // A successful write marks the cache as having content again, which lets canUpload and
            // loadCachedRecords proceed.
            available = true;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 37) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.close(writer);
            IoUtils.close(fw);
        }
    }

    /**
     * Keeps one of the two files named here and removes the other. With true, the second file is
     * created and the first is deleted; with false, the reverse happens.
     */
    public static void setMarker(boolean exists) {
        File flagFile = new File(ContextHolder.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 121));
        File f1 = new File(ContextHolder.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 227));
        try {
            if (exists) {
                f1.createNewFile();
                if (flagFile.exists()) {
                    flagFile.delete();
                }
            } else {
                flagFile.createNewFile();
                if (f1.exists()) {
                    f1.delete();
                }
            }
        } catch (IOException e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 238) + exists + HexDecryptUtils.decrypt(new byte[]{}, 223), e);
        }
    }

    /**
     * True when the file named by its string is absent from the files directory. loadCachedRecords
     * only starts a load in that case.
     */
    public static boolean isFlagCleared() {
        return !new File(ContextHolder.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 216)).exists();
    }

    public static boolean setBusy(boolean v) {
        busy = v;
        return v;
    }

    /**
     * True only when no load is running and the cache was last seen holding content.
     */
    public static boolean canUpload() {
        return !busy && available;
    }

    /**
     * busy is set under the class lock before the task is scheduled, so two overlapping calls
     * cannot start two loads. A null callback starts nothing and leaves busy unchanged.
     */
    public static synchronized void loadCachedRecords(EventCallback callback) {
        if (!canUpload()) {
            return;
        }
        if (callback != null && isFlagCleared()) {
            busy = true;
            TaskExecutor.execute(new CacheLoadTask(callback));
        }
    }

    private static String getCacheDir() {
        return (ContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator) + HexDecryptUtils.decrypt(new byte[]{}, 205);
    }

    /**
     * With false, only files whose names differ from today's, compared ignoring case, are deleted.
     * With true, every regular file is deleted. Subdirectories are left in place.
     */
    public static synchronized void clearCache(boolean removeTodayLogs) {
        try {
            File cacheDir = new File(getCacheDir());
            // A missing directory counts as an empty cache, so loads are blocked until the next
            // write.
            if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                available = false;
                return;
            }
            String todayFileName = String.format(fileNameFormat, dateFormat.format(new Date()));
            File[] files = cacheDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile() && (removeTodayLogs || !files[i].getName().equalsIgnoreCase(todayFileName))) {
                    files[i].delete();
                }
            }
            // available is cleared only when nothing remains. For example, if today's file is
            // kept, available stays as it was.
            if (cacheDir.listFiles().length == 0) {
                available = false;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 225) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns null when today's file does not exist, and a list, possibly empty, otherwise. Files
     * from other days are never read.
     */
    public static synchronized List<JSONObject> readRecords() {
        List<JSONObject> list;
        FileReader fr = null;
        BufferedReader br2 = null;
        String todayFileName = String.format(fileNameFormat, dateFormat.format(new Date()));
        File cacheFile = new File(getCacheDir(), todayFileName);
        if (!cacheFile.exists()) {
            return null;
        }
        List<JSONObject> list2 = new ArrayList<>();
        try {
            fr = new FileReader(cacheFile);
            br2 = new BufferedReader(fr);
            // A line that fails to decode or parse ends the loop through the catch. Records parsed
            // before that line are still returned.
            while (true) {
                String line = br2.readLine();
                if (line == null) {
                    break;
                }
                String content = EventStore.decrypt(Codec.decode(line));
                list2.add(new JSONObject(content));
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 83) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.close(br2);
            IoUtils.close(fr);
        }
        // keep only the latest 100 records
        if (list2.size() > 100) {
            // Returns a view of the last 100 records. For example, 130 records give indices 30 to
            // 129, and the oldest 30 are dropped.
            list = list2.subList(list2.size() - 100, list2.size());
        } else {
            list = list2;
        }
        // Reading never clears available; only clearCache does.
        if (list.size() > 0) {
            available = true;
        }
        return list;
    }
}
