/*
 * Keeps report events in a local SQLite table and sends them to a server as gzip-compressed JSON,
 * either one at a time through sendReport or in batches through uploadPendingReports. For a batch,
 * the queued rows are read, deleted, and sent. If that fails, the same bytes go to postReports for
 * a second attempt, and if that also fails the parsed events are written back through saveReports.
 * The shared uploading flag is set by uploadPendingReports and cleared when the batch is empty,
 * when the server accepts it, or when postReports or the error handler finishes; isUploadBlocked
 * reads it before each new batch. initDatabase must run before events can be stored, and accepted
 * batch responses are passed to saveServerConfig, which keeps returned settings in KvStore.
 */
package app.report.queue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import network.Response;

import app.device.utils.KvStore;
import app.device.utils.ConstStrings;
import app.device.utils.LogHelper;
import app.device.utils.ServerTimeSync;

import app.message.core.common.http.HttpResponse;
import app.message.core.common.http.HttpClient;

import app.sdk.core.SdkManager;

import app.config.store.AppConfig;
import app.sdk.core.report.config.ReportUploader;
import app.config.store.ThreadPoolManager;

import app.time.StartTime;
import analytics.report.EventTracker;
import analytics.report.DeviceInfoCollector;

import app.sdk.core.report.DeviceInfoProvider;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报告队列管理器：本地缓存 + 上报 + 服务端响应配置处理。
 *
 * <p>报告缓存到本地 SQLite，通过多重门控后统一批量上报；上报失败则向另一地址重发，
 * 仍失败时回写表等待下一轮重试。同时解析服务端响应，把下发的配置项写入本地存储，
 * 并在需要时通知 SDK 管理器。</p>
 */
public class ReportQueueManager {

    /**
     * Created only by getInstance, on its first call, and returned unchanged by every later call.
     */
    public static ReportQueueManager instance;

    /**
     * Null until initDatabase runs. insertReport, deleteReports and isUploadBlocked check for
     * null; getPendingCount relies on its catch block and returns -1 instead.
     */
    public DbHelper dbHelper;

    /**
     * Upload lock kept as an int: 1 while a batch is in flight, 0 otherwise. It is set inside the
     * synchronized uploadPendingReports but cleared from the worker thread and from postReports.
     */
    public int uploading = 0;

    /**
     * Lets the anonymous worker in uploadPendingReports reach the helper of the enclosing manager.
     */
    public static DbHelper getDbHelper(ReportQueueManager manager) {
        return manager.dbHelper;
    }

    public static ReportQueueManager getInstance() {
        if (instance == null) {
            instance = new ReportQueueManager();
        }
        return instance;
    }

    // ==================== 离线存储 ====================

    /**
     * 把报告数组中的每一条写入本地 SQLite，
     * 等待 uploadPendingReports() 批量上传。
     *
     * @param reportsArray 报告 JSON 数组
     */
    public void saveReports(JSONArray reportsArray) {
        LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 35));
        try {
            // Each element must be a JSONObject, or getJSONObject throws. The catch below then
            // ends the loop, so rows already inserted stay and later ones are skipped. A null
            // array throws at length() and is caught the same way.
            for (int i = 0; i < reportsArray.length(); i++) {
                JSONObject report = reportsArray.getJSONObject(i);
                // Every report goes in under one fixed type value, because the array carries only
                // report bodies, not the type they were first queued with.
                insertReport(Base64DecryptUtils.decrypt(new byte[]{}, 117), report.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 179) + e);
        }
    }

    /**
     * 保存服务端响应中下发的运行参数。
     * <p>
     * 前三项仅在本地值为空时才写入；上报未启用时，若响应同时带有两个渠道字段，
     * 则记录标志并通知 SDK 管理器。
     *
     * @param jsonObject 服务端响应 JSON 对象
     */
    public void saveServerConfig(JSONObject jsonObject) {
        LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 187));
        // Each of the first three settings is write-once: it is taken from the response only while
        // the stored value is empty, so a later response cannot replace a kept value. A missing
        // key gives an empty string from optString, and nothing is written.
        if (TextUtils.isEmpty(KvStore.getString(ConstStrings.valueSix, ""))) {
            String configValue = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 191));
            if (!TextUtils.isEmpty(configValue)) {
                KvStore.putString(ConstStrings.valueSix, configValue);
                LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 10) + configValue);
            }
        }

        if (TextUtils.isEmpty(KvStore.getString(ConstStrings.valueFive, ""))) {
            String configValue = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 71));
            if (!TextUtils.isEmpty(configValue)) {
                KvStore.putString(ConstStrings.valueFive, configValue);
                LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 130) + configValue);
            }
        }

        if (TextUtils.isEmpty(KvStore.getString(ConstStrings.valueSeven, ""))) {
            String configValue = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 76));
            if (!TextUtils.isEmpty(configValue)) {
                KvStore.putString(ConstStrings.valueSeven, configValue);
                LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 166) + configValue);
            }
        }

        // Runs only while reporting is disabled in AppConfig, and needs both fields to be
        // non-empty; if either is missing, no flag is stored and SdkManager is not called.
        if (!AppConfig.getInstance().isReportEnabled()) {
            String primary = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 90));
            String secondary = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 187));
            if (!TextUtils.isEmpty(primary) && !TextUtils.isEmpty(secondary)) {
                // The int flag is written before the SdkManager call and the boolean after it, so
                // if that call throws, the boolean stays unset and the exception leaves this
                // method.
                KvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 37), 1);
                SdkManager.getSharedInstance().reportAdEvent(primary, secondary, 0);
                KvStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 27), true);
                LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 196) + secondary + Base64DecryptUtils.decrypt(new byte[]{}, 70) + primary);
            }
        }
    }

    // ==================== 数据库操作 ====================

    /**
     * 按 ID 删除报告。
     *
     * @param ids 逗号分隔的报告 ID 字符串
     */
    public void deleteReports(String ids) {
        // Without initDatabase there is no table, so the call only logs and returns.
        if (dbHelper == null) {
            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 231));
            return;
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The ids text is placed directly between two fixed SQL fragments, so it must be the
            // integer id list built by uploadPendingReports. Errors are only logged; rows that
            // fail to delete stay in the table and are read again by the next batch.
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 72) + ids + Base64DecryptUtils.decrypt(new byte[]{}, 136));
            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 69) + ids + Base64DecryptUtils.decrypt(new byte[]{}, 75));
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 190), e.getMessage());
        }
    }

    // ==================== 上报发送 ====================

    /**
     * 直接上报一条事件；请求失败或服务端状态非 200 时写入本地缓存，
     * 由 uploadPendingReports 之后统一上传。
     *
     * @param type     事件类型
     * @param eventMap 事件字段
     */
    public void sendReport(String type, Map<String, Object> eventMap) {
        // The work runs on a pool thread, so sendReport returns at once and the caller gets no
        // result or error.
        ThreadPoolManager.getInstance().execute3(new Runnable() {
            @Override
            public void run() {
                // Any exception in here, including a response body that is not JSON, is only
                // logged; the event is then neither confirmed nor queued.
                try {
                    // 构建设备元信息 JSON
                    JSONObject rootJson = DeviceInfoCollector.getInstance().buildDeviceJson();

                    // 追加通用字段
                    rootJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 65), DeviceInfoProvider.getModuleHub().getAppKey());
                    rootJson.put(HexDecryptUtils.decrypt(new byte[]{}, 82), DeviceInfoProvider.getModuleHub().getDeviceId());
                    rootJson.put(HexDecryptUtils.decrypt(new byte[]{}, 11), ServerTimeSync.getInstance().getServerDate().getTime());

                    rootJson.put(HexDecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 209));
                    // The device JSON from buildDeviceJson must already hold this array, or
                    // getJSONArray throws and the event is dropped in the catch.
                    JSONArray eventArray = rootJson.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 18));

                    // 追加事件字段
                    JSONObject evtJson = new JSONObject(eventMap);
                    // The event map becomes one object appended to the end of that array.
                    eventArray.put(evtJson);

                    // 组装完整请求体
                    String jsonStr = rootJson.toString();
                    LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 193) + jsonStr);

                    byte[] body = AppConfig.getInstance().gzipCompress(jsonStr);

                    // 发送网络请求
                    String requestKey = AppConfig.getInstance().getStoredToken();
                    HttpResponse response = HttpClient.getInstance().postBytes(requestKey, body);
                    String responseBody = response.getBody();

                    LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 80) + requestKey + Base64DecryptUtils.decrypt(new byte[]{}, 150) + responseBody);

                    // The HTTP code is turned into a string and compared with a fixed string, so
                    // any other code takes the queueing branch. After that, the body's own status
                    // field decides.
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 131).equals("" + response.getCode())) {
                        JSONObject json = new JSONObject(responseBody);
                        // optInt gives 0 when the status key is absent, which counts as a failure
                        // and queues the event.
                        int status = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 200));
                        String message = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 33));
                        if (status == 200) {
                            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 57) + status + HexDecryptUtils.decrypt(new byte[]{}, 20) + message);
                        } else {
                            // 200 以外：回写本地缓存
                            ReportQueueManager.getInstance().insertReport(type, new JSONObject(eventMap).toString());
                            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 137) + status + HexDecryptUtils.decrypt(new byte[]{}, 125) + message);
                        }
                    } else {
                        // HTTP 请求失败：回写本地缓存
                        ReportQueueManager.getInstance().insertReport(type, new JSONObject(eventMap).toString());
                        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 4));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 161) + e);
                }
            }
        });
    }

    // ==================== 批量上传 ====================

    /**
     * 获取数据库中待处理报告计数。
     *
     * @return 待上传报告数，查询失败时返回 -1
     */
    public synchronized int getPendingCount() {
        // -1 stays as the result when anything throws, including a null dbHelper, which tells a
        // failed query apart from a real count.
        int count = -1;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery(HexDecryptUtils.decrypt(new byte[]{}, 212), null);
            // The result of moveToFirst is not checked; an empty cursor makes getInt throw, and
            // the method then returns -1.
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Throwable e) {
            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 103) + e.getMessage());
        } finally {
            // Closed in finally so the cursor is released on both the success and the error path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 解析单条缓存报告，按 elapsedRealtime 补算时间戳并移除两个字段。
     *
     * @param raw 数据库中存储的 JSON 字符串
     * @return 处理后的报告对象，解析失败时为 null
     */
    public JSONObject parseCachedReport(String raw) {
        // Stays null if raw is not valid JSON. If parsing works but a later step throws, the
        // partly edited object is still returned.
        JSONObject report = null;
        try {
            // 1) 解析缓存的报告 JSON
            report = new JSONObject(raw);

            // 2) 标志为 0 时，用记录时的 elapsedRealtime 与当前值之差补算时间戳
            int flag = report.optInt(HexDecryptUtils.decrypt(new byte[]{}, 183));
            // Only reports whose flag is 0 get a recomputed timestamp; a missing flag also counts,
            // since optInt defaults to 0.
            if (flag == 0) {
                long elapsedAt = report.optLong(HexDecryptUtils.decrypt(new byte[]{}, 144));
                long currentElapsed = SystemClock.elapsedRealtime();

                // Example: elapsedAt 5000, current elapsed 65000, server time 1,000,000 gives an
                // offset of 60000 and a timestamp of 940000. A stored value that is zero, negative
                // or not below the current elapsed time leaves the timestamp as stored.
                if (elapsedAt > 0 && elapsedAt < currentElapsed) {
                    long offsetMs = currentElapsed - elapsedAt;
                    // Subtracting the report's age from the server's current time puts the result
                    // in server time, not device wall-clock time.
                    long correctTime = ServerTimeSync.getInstance().getServerDate().getTime() - offsetMs;
                    report.put(Base64DecryptUtils.decrypt(new byte[]{}, 5), correctTime);
                }
            }

            // 3) 移除两个字段
            report.remove(HexDecryptUtils.decrypt(new byte[]{}, 30));
            // Only the object that gets sent loses these keys; the stored row is removed
            // separately through deleteReports.
            report.remove(HexDecryptUtils.decrypt(new byte[]{}, 239));
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 207) + e);
        }
        return report;
    }

    /**
     * 批量上传本地缓存的报告到服务端。
     * <p>
     * 通过 uploading 标志防止并发上传。读出的行在发送前即从数据库删除；
     * 上传失败时交给 postReports 重发，仍失败再写回数据库。
     */
    public synchronized void uploadPendingReports() {
        // The gate check and the setting of the flag both happen under the method's lock, so two
        // calls cannot both pass. The flag, not the lock, then covers the worker thread.
        if (isUploadBlocked()) return;
        uploading = 1;

        ThreadPoolManager.getInstance().execute3(new Runnable() {
            @Override
            public void run() {
                StringBuffer idBuffer = new StringBuffer();
                JSONArray eventArray = null;
                boolean deleted = false;
                SQLiteDatabase db = getDbHelper(ReportQueueManager.this).getWritableDatabase();
                // AppConfig's report interval is appended as the last part of the query text, so
                // the rows selected depend on that value.
                Cursor cursor = db.rawQuery(HexDecryptUtils.decrypt(new byte[]{}, 105) + AppConfig.getInstance().getReportInterval(), null);

                // total is the number of rows this batch carries, and it is also written into the
                // root JSON below.
                int total = cursor.getCount();
                if (total == 0) {
                    cursor.close();
                    // No request is made for an empty batch, so the lock must be released here or
                    // every later call would be blocked.
                    uploading = 0;
                    LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 48));
                    return;
                }

                try {
                    // 构建批量上传的根 JSON
                    JSONObject rootJson = DeviceInfoCollector.getInstance().buildDeviceJson();
                    rootJson.put(HexDecryptUtils.decrypt(new byte[]{}, 119), DeviceInfoProvider.getModuleHub().getAppKey());
                    rootJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 78), DeviceInfoProvider.getModuleHub().getDeviceId());
                    rootJson.put(HexDecryptUtils.decrypt(new byte[]{}, 149), ServerTimeSync.getInstance().getServerDate().getTime());

                    rootJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), total);
                    eventArray = rootJson.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 232));

                    // 逐条解析数据库中的缓存报告
                    while (cursor.moveToNext()) {
                        // Rows are read in cursor order, and each id goes into idBuffer in step
                        // with its parsed report in eventArray.
                        int id = cursor.getInt(cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 185)));
                        String raw = cursor.getString(cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 15)));
                        eventArray.put(ReportQueueManager.this.parseCachedReport(raw));
                        // A separator follows every id, including the last one.
                        idBuffer.append(id + Base64DecryptUtils.decrypt(new byte[]{}, 70));
                    }
                    cursor.close();

                    // 去除末尾分隔符
                    if (idBuffer.length() > 0) {
                        // With the comma separator that deleteReports expects, ids 3, 4 and 7
                        // first give "3,4,7," and then "3,4,7".
                        idBuffer.deleteCharAt(idBuffer.length() - 1);
                    }

                    // 删除已构建到 JSON 中的行
                    deleteReports(idBuffer.toString());
                    // From this point the rows are gone from the table, so eventArray is the only
                    // copy; this flag tells the catch block to write it back.
                    deleted = true;

                    // 组装完整请求体
                    String jsonStr = rootJson.toString();
                    LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 227) + jsonStr);

                    // The same compressed bytes are handed to postReports, so a retry sends
                    // identical content.
                    byte[] body = AppConfig.getInstance().gzipCompress(jsonStr);

                    // 发送批量上传请求
                    String requestKey = AppConfig.getInstance().getStoredToken();
                    HttpResponse response = HttpClient.getInstance().postBytes(requestKey, body);

                    String responseBody = response.getBody();
                    LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 22) + requestKey + Base64DecryptUtils.decrypt(new byte[]{}, 235) + responseBody);

                    // As in sendReport, a string comparison of the HTTP code comes first, then the
                    // status field in the body.
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 78).equals("" + response.getCode())) {
                        JSONObject json = new JSONObject(responseBody);
                        int status = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 30));
                        String message = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 11));

                        if (status == 200) {
                            // 保存服务端运行参数并清除锁
                            ReportQueueManager.this.saveServerConfig(json);
                            uploading = 0;
                            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 10) + status + HexDecryptUtils.decrypt(new byte[]{}, 167) + message);
                        } else {
                            // 200 以外：交给 postReports 重发
                            ReportQueueManager.this.postReports(body, eventArray);
                        }
                    } else {
                        // HTTP 请求失败：交给 postReports 重发
                        ReportQueueManager.this.postReports(body, eventArray);
                    }
                } catch (Throwable e) {
                    // Reached for JSON, network and config errors alike. The lock is cleared, and
                    // written-back events go under saveReports' single fixed type.
                    e.printStackTrace();
                    uploading = 0;
                    if (cursor != null) {
                        cursor.close();
                    }
                    // the rows are deleted already: write them back for the next round
                    if (deleted) {
                        saveReports(eventArray);
                    }
                    LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 47), Base64DecryptUtils.decrypt(new byte[]{}, 5) + e);
                }
            }
        });
    }

    /**
     * 上传失败时，向另一地址重发请求体；仍失败则把报告写回本地数据库等待下次重试。
     *
     * @param body       已压缩的请求体
     * @param eventArray 待回写的事件数组
     */
    public void postReports(byte[] body, JSONArray eventArray) {
        try {
            // The retry uses the stored key and ReportUploader, not the stored token and
            // HttpClient used for the first attempt.
            String reportKey = AppConfig.getInstance().getStoredKey();
            Response response = ReportUploader.getInstance().post(reportKey, body);
            int code = response.getCode();

            // Only the HTTP code decides here; unlike the first attempt, the response body is not
            // checked.
            if (code == 200) {
                uploading = 0;
                LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 248));
            } else {
                LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 149) + code + HexDecryptUtils.decrypt(new byte[]{}, 42) + response.getMessage());
                uploading = 0;
                // The events go back into the table through saveReports, so a later
                // uploadPendingReports round picks them up again.
                saveReports(eventArray);
            }
        } catch (Throwable e) {
            // Any exception, including a failed post, ends the same way as a code other than 200:
            // lock cleared and events written back.
            uploading = 0;
            e.printStackTrace();
            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 84) + e);
            saveReports(eventArray);
        }
    }

    // ==================== 初始化 & 工具 ====================

    /**
     * 初始化离线数据库，如果尚未初始化。
     *
     * @param context 上下文
     */
    public void initDatabase(Context context) {
        // The helper is created once; later calls keep the first context and ignore the argument.
        // 1 is passed as the schema version.
        if (dbHelper == null) {
            dbHelper = new DbHelper(context, HexDecryptUtils.decrypt(new byte[]{}, 75), null, 1);
        }
    }

    /**
     * 判断上传是否被阻塞（多重门控）。
     *
     * @return true=阻塞（不应执行上传），false=可以上传
     */
    public boolean isUploadBlocked() {
        // 门控 1：已有上传在进行中
        if (uploading == 1) {
            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 98));
            return true;
        }

        // 门控 2：无活跃网络连接
        if (!AppConfig.getInstance().isNetworkAvailable(EventTracker.getInstance().context)) {
            LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 109));
            return true;
        }

        // 门控 3：服务端时间未同步，先触发同步
        if (!ServerTimeSync.getInstance().synced) {
            // A sync is started and this upload is skipped; a later call passes this gate once
            // synced is true.
            ServerTimeSync.getInstance().syncWithHosts();
            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 18));
            return true;
        }

        // 门控 4：启动时间未记录且设备信息不全
        long now = System.currentTimeMillis();
        long startTs = StartTime.getInstance().timestamp;
        // With no start time, gate 5 would compute now - 0, which is always far above 60 s, so
        // this gate covers that case on its own.
        if (startTs == 0 && (TextUtils.isEmpty(DeviceInfoProvider.getModuleHub().getDeviceId()) || TextUtils.isEmpty(DeviceInfoProvider.getModuleHub().getAppKey()))) {
            LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 170) + startTs + HexDecryptUtils.decrypt(new byte[]{}, 106));
            return true;
        }

        // 门控 5：启动不足 60 秒且设备信息不全
        if ((now - startTs) <= 60 * 1000 && (TextUtils.isEmpty(DeviceInfoProvider.getModuleHub().getDeviceId()) || TextUtils.isEmpty(DeviceInfoProvider.getModuleHub().getAppKey()))) {
            LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 64));
            return true;
        }

        // 门控 6：数据库未初始化
        if (dbHelper == null) {
            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 217));
            return true;
        }
        return false;
    }

    /**
     * 插入一条报告到本地数据库。
     *
     * @param type     事件类型
     * @param eventStr 事件 JSON 字符串
     */
    public void insertReport(String type, String eventStr) {
        LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 105) + type);
        // Events passed in before initDatabase are not stored; the early return only logs them.
        if (dbHelper == null) {
            LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 147));
            return;
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // type and eventStr are passed as bind arguments, not joined into the SQL text, so
            // quotes inside the JSON do not change the statement.
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 246), new String[]{type, eventStr});
        } catch (Throwable e) {
            e.printStackTrace();
            // Failures are only logged, so callers such as sendReport and saveReports get no sign
            // that the event was not stored.
            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 104), e.getMessage());
        }
    }
}
