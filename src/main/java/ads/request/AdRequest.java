/*
 * Sends one ad request and turns its JSON reply into a JsonResponse, reporting each outcome to
 * AnalyticsTracker. loadAds is the entry point: it stores the context, the params and a start time
 * in fields, then calls requestAds, which hands off to the inherited request method. buildRequest,
 * parse and onRequestFinished override BaseRequest hooks and read those same fields. An instance
 * therefore carries the state of one load, and calling requestAds without loadAds leaves params
 * and context as previously set or null.
 */
package ads.request;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import ads.sdk.core.lib.internal.request.model.JsonRecord;
import ads.sdk.core.lib.internal.request.model.JsonResponse;
import app.net.request.BaseRequest;
import app.net.request.HttpResponse;
import app.net.request.Result;
import ads.util.AppLogger;
import ads.util.SdkGlobals;
import device.info.DeviceInfoHelper;
import device.identity.DeviceInfoCollector;
import ad.tracking.AnalyticsTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求。
 * 负责构建请求参数、发起请求并解析响应，同时上报请求结果。
 */
public class AdRequest extends BaseRequest<JsonResponse> {

    /** 应用上下文 */
    public Context context;

    /** 广告请求参数 */
    public JsonRecord params;

    /** 请求开始时间戳 */
    public long startTime;

    /**
     * 构造广告请求实例。
     *
     * @param name 请求名称
     */
    public AdRequest(String name) {
        // The name goes to BaseRequest, and buildRequest later reads an inherited name when it
        // creates the HttpRequest.
        super(name);
    }

    /**
     * 执行请求并获取广告数据。
     *
     * @return 请求结果
     */
    public Result<JsonResponse> requestAds() {
        // Uses the context field as last set by loadAds, together with two strings produced by the
        // decrypt helpers.
        return request(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 42),
                HexDecryptUtils.decrypt(new byte[]{}, 108));
    }

    /**
     * 解析服务器JSON响应。
     * 逻辑：
     *   1. 调用JsonResponse.parse()解析JSON字符串
     *   2. 如果响应成功且包含data字段，从data中读取开关值（默认true）
     *   3. 调用AnalyticsTracker.setTrackingEnabled()设置该开关
     *   4. 失败时记录解析错误并通过AnalyticsTracker上报
     *
     * @param content 响应内容
     * @return 解析后的JsonResponse，失败时返回null
     */
    @Override
    public JsonResponse parse(String content) {
        try {
            // A malformed body throws here and lands in the catch, so callers get null instead of
            // an exception.
            JsonResponse response = JsonResponse.parse(content);
            // The tracking switch changes only on a successful reply that has a data object, and
            // otherwise keeps its earlier setting.
            if (response.isSuccess() && response.getData() != null) {
                // optBoolean falls back to true, so a data object lacking this key turns tracking
                // on.
                boolean enabled = response.getData().optBoolean(
                        HexDecryptUtils.decrypt(new byte[]{}, 221), true);
                AnalyticsTracker.setTrackingEnabled(enabled);
            }
            return response;
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 22),
                    Base64DecryptUtils.decrypt(new byte[]{}, 40), e);
            // The parse failure is both logged and reported with the stored label and start time,
            // so the null return is the only sign the caller sees.
            AnalyticsTracker.trackEvent(params.label,
                    Base64DecryptUtils.decrypt(new byte[]{}, 185),
                    Base64DecryptUtils.decrypt(new byte[]{}, 236),
                    startTime, e.getMessage());
            return null;
        }
    }

    /**
     * 加载广告的入口方法。
     * 逻辑：
     *   1. 保存context和params，记录startTime
     *   2. 调用requestAds()发起请求
     *   3. 请求成功时通过AnalyticsTracker上报成功事件
     *   4. 请求失败时检查JsonResponse的statusCode（非0时上报该状态码，否则上报错误类型）
     *   5. 返回请求结果
     *
     * @param context 应用上下文
     * @param params  广告请求参数
     * @return 请求结果
     */
    public Result<JsonResponse> loadAds(Context context, JsonRecord params) {
        // These fields are set before requestAds because the overridden hooks run during that call
        // and read them.
        this.context = context;
        this.params = params;
        // Taken before the network call and passed with every event that loadAds sends for this
        // request.
        this.startTime = System.currentTimeMillis();

        Result<JsonResponse> result = requestAds();
        // A null result sends no event and is returned unchanged.
        if (result != null) {
            if (result.isSuccess()) {
                AnalyticsTracker.trackEvent(this.params.label,
                        HexDecryptUtils.decrypt(new byte[]{}, 78),
                        HexDecryptUtils.decrypt(new byte[]{}, 215),
                        this.startTime, "");
            } else {
                // Failure detail prefers a non-zero error code from the parsed body, so a body
                // with error code 1 reports "1", while a missing body or code 0 falls back to the
                // name of the Result's error.
                if (result.getData() != null && result.getData().getErrorCode() != 0) {
                    AnalyticsTracker.trackEvent(this.params.label,
                            HexDecryptUtils.decrypt(new byte[]{}, 136),
                            HexDecryptUtils.decrypt(new byte[]{}, 182),
                            this.startTime,
                            "" + result.getData().getErrorCode());
                } else {
                    AnalyticsTracker.trackEvent(this.params.label,
                            HexDecryptUtils.decrypt(new byte[]{}, 178),
                            HexDecryptUtils.decrypt(new byte[]{}, 180),
                            this.startTime, result.getError().name());
                }
            }
        }
        return result;
    }

    /**
     * 构建请求中的广告位信息。
     *
     * <p>异常处理：
     *   - 出错时通过AppLogger.error()记录错误
     *
     * @return JSONArray格式的广告位列表，出错时返回空数组
     */
    public final JSONArray buildSlots() {
        JSONObject slot = null;
        // The array is created outside the try, so a failure while filling the slot still returns
        // an empty array instead of null.
        JSONArray slots = new JSONArray();
        try {
            slot = new JSONObject();
            slot.put(HexDecryptUtils.decrypt(new byte[]{}, 243), params.label);
            slot.put(Base64DecryptUtils.decrypt(new byte[]{}, 3), params.type);
            // The slot is appended only after both puts succeed, so the array holds one complete
            // slot or none.
            slots.put(slot);
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 85),
                    HexDecryptUtils.decrypt(new byte[]{}, 38), e);
        }
        return slots;
    }

    /**
     * 构建HTTP请求参数。
     * 将业务参数装配到HttpRequest：
     * - 设置HTTP方法为POST
     * - 客户端信息、扩展信息、设备信息、广告槽位、附加数据、安全信息写入body
     * - 添加其余请求参数和头信息
     * - Debug模式下输出完整请求参数日志
     *
     * @return 构建完成的HttpRequest实例
     */
    @Override
    public HttpRequest buildRequest() {
        JSONObject body = null;
        HttpRequest httpRequest = HttpRequest.a(name);
        httpRequest.a(HttpRequest.Method.POST);
        // Any exception from the section builders is logged and swallowed, so the HttpRequest is
        // still returned, but it lacks every entry after the failing step; a JSONException from
        // buildClientInfo, for example, skips the whole body.
        try {
            body = new JSONObject();
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), buildClientInfo());
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 129),
                    DeviceInfoHelper.getExtendedInfo(context));
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 180),
                    DeviceInfoHelper.getAppInfo(context));
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 11), buildSlots());
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 141), buildExtras());
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 213),
                    DeviceInfoCollector.collect(context, params.value));
            // The body is serialized once here, after all sections are in place, so anything put
            // into it afterwards would not be sent.
            httpRequest.b(Base64DecryptUtils.decrypt(new byte[]{}, 74), body.toString());

            httpRequest.b(Base64DecryptUtils.decrypt(new byte[]{}, 13), params.label);
            // String.valueOf(2.1) yields the text "2.1".
            httpRequest.b(Base64DecryptUtils.decrypt(new byte[]{}, 251), String.valueOf(2.1));
            httpRequest.a(Base64DecryptUtils.decrypt(new byte[]{}, 41),
                    HexDecryptUtils.decrypt(new byte[]{}, 67));

            // The full body and the request text are written to the log only while debug mode is
            // on.
            if (SdkGlobals.isDebugEnabled()) {
                AppLogger.debugPayload(Base64DecryptUtils.decrypt(new byte[]{}, 174),
                        Base64DecryptUtils.decrypt(new byte[]{}, 120), body.toString());
                AppLogger.debugPayload(HexDecryptUtils.decrypt(new byte[]{}, 98),
                        HexDecryptUtils.decrypt(new byte[]{}, 177), httpRequest.toString());
            }
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 241),
                    HexDecryptUtils.decrypt(new byte[]{}, 131), e);
        }
        return httpRequest;
    }

    /**
     * HTTP请求完成回调重写。
     * 当响应非成功状态时，输出错误日志并上报HTTP错误事件到遥测系统。
     *
     * @param response HTTP响应
     */
    @Override
    public void onRequestFinished(HttpResponse response, long consumed) {
        // Base handling runs first, and the extra log and event follow only for a non-null,
        // unsuccessful response.
        super.onRequestFinished(response, consumed);
        if (response != null && !response.isSuccessful()) {
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 30),
                    Base64DecryptUtils.decrypt(new byte[]{}, 58));
            // Unlike the loadAds events, this one passes consumed from the callback in the time
            // position, and its detail is a decrypted prefix followed by the status code, so a 503
            // gives that prefix plus "503".
            AnalyticsTracker.trackEvent(this.params.label,
                    Base64DecryptUtils.decrypt(new byte[]{}, 210),
                    HexDecryptUtils.decrypt(new byte[]{}, 121),
                    consumed,
                    Base64DecryptUtils.decrypt(new byte[]{}, 133) + response.getStatusCode());
        }
    }

    /**
     * 构建请求附加数据(extras)。
     *
     * @return 附加数据JSONObject
     */
    public final JSONObject buildExtras() {
        JSONObject extras = new JSONObject();
        try {
            // A failing put is silently ignored and leaves an empty object, so buildRequest never
            // sees an exception from here.
            extras.put(Base64DecryptUtils.decrypt(new byte[]{}, 132),
                    Base64DecryptUtils.decrypt(new byte[]{}, 144));
        } catch (Exception e) {
            // ignore
        }
        return extras;
    }

    /**
     * 构建客户端基础信息。
     * 调用DeviceInfoHelper.getHardwareInfo()收集硬件信息，
     * 并额外添加一个字段。
     *
     * @return 包含客户端信息的JSONObject
     * @throws JSONException JSON构造失败时抛出
     */
    public final JSONObject buildClientInfo() throws JSONException {
        // The object from getHardwareInfo gets one more key and is returned as the same reference;
        // a put failure propagates as JSONException to buildRequest.
        JSONObject info = DeviceInfoHelper.getHardwareInfo(context);
        info.put(Base64DecryptUtils.decrypt(new byte[]{}, 43),
                Base64DecryptUtils.decrypt(new byte[]{}, 155));
        return info;
    }

    /**
     * 返回请求标识字符串。
     */
    @Override
    public String getTagPrefix() {
        // Makes the same helper call, with argument 178, as the first key of the fallback failure
        // event in loadAds.
        return HexDecryptUtils.decrypt(new byte[]{}, 178);
    }
}
