/*
 * Uploads stored events in batches from a background thread. The class is a lazily created
 * singleton whose constructor starts a HandlerThread and binds an UploadScheduler to its looper,
 * and sendMessage passes scheduling requests to it. For one priority, uploadEvents repeatedly
 * takes a batch from EventStore and sends it through uploadJson. uploadJson turns the batch into a
 * JSON string, gzips it, AES-encrypts it with a key decoded from the config manager's first id,
 * posts it with the sub app id, and judges the reply in handleResponse. A batch's rows are deleted
 * only after its upload is accepted.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config2.AesUtils;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader {
    private static final String PREF_NAME = null;
    private static final String PREF_KEY = null;
    private static final String TAG_UPLOAD = null;
    public static final String KEY_PRIMARY = null;
    public static final String KEY_SECONDARY = null;
    public static final String KEY_TERTIARY = null;

    /**
     * Bound to the worker thread's looper, so the upload work it schedules runs off the caller's
     * thread.
     */
    private UploadScheduler handler;


    /**
     * The JVM initialises the nested class on first access, so INSTANCE and its worker thread are
     * created once, on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final EventUploader INSTANCE = new EventUploader();

        private SingletonHolder() {}

        public static EventUploader getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static EventUploader getInstance() {
        return SingletonHolder.getInstance();
    }

    private EventUploader() {
        startWorkerThread();
    }

    /**
     * getLooper is called after start and blocks until the thread has made its looper, so the
     * scheduler never binds to a null looper.
     */
    private void startWorkerThread() {
        final HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 14));
        thread.start();
        handler = new UploadScheduler(thread.getLooper());
    }

    /**
     * Synchronized so concurrent callers reach the scheduler one at a time; message and force are
     * passed through unchanged.
     */
    public synchronized void sendMessage(int message, boolean force) {
        if (handler != null) {
            handler.scheduleMessage(message, force);
        } else {
            Logger2.error(
                    Base64DecryptUtils.decrypt(new byte[]{}, 200),
                    Base64DecryptUtils.decrypt(new byte[]{}, 198)
            );
        }
    }

    private boolean handleResponse(String body) {
        boolean success = false;
        try {
            final JSONObject json = new JSONObject(body);
            // optInt returns 0 when the key is absent, so a JSON reply with no code field counts
            // as success.
            final int code = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 27));
            if (code == 0) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                        Base64DecryptUtils.decrypt(new byte[]{}, 84));
                com.xiaomi.onetrack.config.ConfigManager.processJson(json);
                success = true;
            } else if (code == -3) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{0x6b, 0x4f, 0x43, 0x4d, 0x34, 0x34, 0x4c, 0x6d, 0x67, 0x2f, 0x47, 0x30, 0x32, 0x72, 0x33, 0x55, 0x75, 0x74, 0x38, 0x3d, 0xa}, 197),
                        Base64DecryptUtils.decrypt(new byte[]{}, 104)
               );
                // After this refetch the method still returns false, so the batch stays stored for
                // a later attempt.
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 130),
                        Base64DecryptUtils.decrypt(new byte[]{}, 25) + code);
            }
        } catch (Exception e) {
            // A body that is not valid JSON lands here and yields false.
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 42),
                    Base64DecryptUtils.decrypt(new byte[]{}, 255), e);
        }
        return success;
    }

    /**
     * Returns false only when an upload fails. For example, with batches A (not last) and B
     * (last), A is sent and deleted, then B is sent and deleted, and isLast ends the loop with
     * true. If B fails, A is already deleted and B stays stored.
     */
    public boolean uploadEvents(int priority) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 116));
        while (true) {
            final EventBatch batch = EventStore.getInstance().queryBatch(priority);
            if (batch == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 139),
                        HexDecryptUtils.decrypt(new byte[]{}, 208) + priority);
                return true;
            }
            final ArrayList<Long> ids = batch.ids;
            final boolean success = uploadJson(batch.data);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 189),
                    Base64DecryptUtils.decrypt(new byte[]{}, 251) + success);
            if (!success) {
                return false;
            }
            // If no rows were removed, the loop stops instead of querying again, and the method
            // still reports true.
            if (EventStore.getInstance().deleteByIds(ids) == 0) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 170),
                        Base64DecryptUtils.decrypt(new byte[]{}, 134),
                        new Throwable()
                );
                return true;
            }
            // Stop once the last batch for this priority has been sent
            if (batch.isLast) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 139),
                        Base64DecryptUtils.decrypt(new byte[]{}, 37) + priority
               );
                return true;
            }
        }
    }

    /**
     * True only when a non-empty reply passes handleResponse. Any exception, including one from a
     * null payload, is caught and gives false.
     */
    private boolean uploadJson(JSONArray array) {
        boolean handled = false;
        try {
            final String subAppId = ConfigStore.getInstance().getSubAppId();
            final String json = array.toString();
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 99),
                    Base64DecryptUtils.decrypt(new byte[]{}, 72) + json);
            // On failure, compression and encryption both return null, and the following
            // encoded.length read then throws into the catch below.
            final byte[] compressed = gzipCompress(json);
            final byte[] encoded = encryptPayload(compressed);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 24),
                    Base64DecryptUtils.decrypt(new byte[]{}, 249) + json.length() + HexDecryptUtils.decrypt(new byte[]{}, 113) + encoded.length
            );
            final String response = HttpClient.upload(subAppId, encoded);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 189),
                    HexDecryptUtils.decrypt(new byte[]{}, 45) + response);
            if (!TextUtils.isEmpty(response)) {
                handled = handleResponse(response);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 60),
                    HexDecryptUtils.decrypt(new byte[]{}, 116), e);
        }
        return handled;
    }

    /**
     * The buffer starts at the input's encoded byte length. A gzip of compressible JSON usually
     * fits inside it without growing.
     */
    private static byte[] gzipCompress(String input) {
        GZIPOutputStream gzip = null;
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream((input.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 81)).length));
            gzip = new GZIPOutputStream(stream);
            gzip.write(input.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 169)));
            // finish writes the gzip trailer before the bytes are read. Without it, toByteArray
            // would return an incomplete stream.
            gzip.finish();
            return stream.toByteArray();
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 125),
                    HexDecryptUtils.decrypt(new byte[]{}, 118) + e.toString()
           );
            return null;
        } finally {
            IoUtils.closeQuietly(stream);
            IoUtils.closeQuietly(gzip);
        }
    }

    private byte[] encryptPayload(byte[] gzipped) {
        if (gzipped == null) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 61),
                    Base64DecryptUtils.decrypt(new byte[]{}, 205));
            return null;
        }
        // The key is the first entry of getIds, decoded by Codec. It is looked up on each call, so
        // a key refetched after a -3 reply applies to the next upload.
        return AesUtils.encryptAes(gzipped, Codec.decode(ConfigManager.getInstance().getIds()[0]));
    }
}
