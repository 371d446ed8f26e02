/*
 * Runs ad-load requests with at most ten in flight, holding any extras in a first-in, first-out
 * waiting queue. submit either starts a request or queues it. runTask loads ads on a background
 * executor and turns the response items into BaseAdInfo objects, adding response-level refresh
 * fields to each. It then reports either the ad list or an error to the record's parent. When a
 * task ends, onTaskFinished frees its slot and starts the next waiting request. Both queues are
 * shared, and they are changed under the instance lock in submit and onTaskFinished.
 */
package ads.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import ads.sdk.core.lib.internal.request.model.JsonRecord;
import ads.sdk.core.lib.internal.request.model.JsonResponse;
import app.net.request.Result;
import ads.util.AppLogger;
import ads.util.SdkGlobals;
import ads.util.ThreadUtils;
import ad.error.AdErrorInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestDispatcher {
    /**
     * Requests waiting for a free slot; add appends at the tail and poll takes from the head, so
     * they start in arrival order.
     */
    public final Deque<JsonRecord> pendingQueue = new ArrayDeque<>();
    /**
     * Requests currently loading; submit starts a new request directly only while this holds fewer
     * than ten.
     */
    public final Deque<JsonRecord> runningQueue = new ArrayDeque<>();

    /**
     * Runs from each task's finally block, so a slot is released even when loading throws. With 10
     * running and 3 pending, a finished task leaves 10 running and 2 pending.
     */
    public final synchronized void onTaskFinished(JsonRecord record) {
        runningQueue.remove(record);
        if (pendingQueue.size() > 0) {
            JsonRecord pollRecord = pendingQueue.poll();
            runningQueue.add(pollRecord);
            runTask(pollRecord);
        }
    }

    /**
     * Returns an empty list when the response is null or has no items. Items that fail
     * getJSONObject are logged and skipped, and the rest keep their order.
     */
    public final List<BaseAdInfo> parseAdInfos(JsonResponse response) {
        List<BaseAdInfo> baseAdInfoList = new ArrayList();
        if (response != null && response.hasItems()) {
            JSONArray jsonItems = response.getItems();
            JSONObject jResponseData = response.getData();
            for (int index = 0; index < jsonItems.length(); index++) {
                try {
                    JSONObject jsonObject = jsonItems.getJSONObject(index);
                    Gson gson = GsonHolder.b();
                    BaseAdInfo baseAdInfo = gson.fromJson(jsonObject.toString(), BaseAdInfo.class);
                    // Every ad from one response gets the same values from the response data
                    // object.
                    applyExtraFields(jResponseData, baseAdInfo);
                    baseAdInfoList.add(baseAdInfo);
                } catch (JSONException e) {
                    AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 78), e);
                }
            }
        }
        return baseAdInfoList;
    }

    public final String buildLabel(String label, String value) {
        // Compares the value as text against "0" and "1". Any other value, null included, yields
        // the same fixed string. runTask uses the result as the error message for server code
        // 300255.
        if (TextUtils.equals(value, String.valueOf(0))) {
            return HexDecryptUtils.decrypt(new byte[]{}, 250) + label + Base64DecryptUtils.decrypt(new byte[]{}, 47);
        } else if (TextUtils.equals(value, String.valueOf(1))) {
            return HexDecryptUtils.decrypt(new byte[]{}, 191) + label + HexDecryptUtils.decrypt(new byte[]{}, 156);
        } else {
            return HexDecryptUtils.decrypt(new byte[]{}, 1);
        }
    }

    /**
     * Both fields default to 0 when absent. A null argument leaves the ad untouched, and
     * exceptions are logged rather than thrown.
     */
    public final void applyExtraFields(JSONObject jResponseData, BaseAdInfo baseAdInfo) {
        if (jResponseData != null && baseAdInfo != null) {
            try {
                final long refreshInterval = jResponseData.optLong(HexDecryptUtils.decrypt(new byte[]{}, 28), 0);
                final int circulationMaxTime = jResponseData.optInt(HexDecryptUtils.decrypt(new byte[]{}, 224), 0);
                baseAdInfo.setRefreshInterval(refreshInterval);
                baseAdInfo.setCirculationMaxTime(circulationMaxTime);
            } catch (Exception e) {
                AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 107), e);
            }
        }
    }

    /**
     * Synchronized with onTaskFinished, so the size check and the add happen atomically. The
     * eleventh concurrent request goes to the pending queue.
     */
    public synchronized void submit(final JsonRecord record) {
        if (runningQueue.size() < 10) {
            runningQueue.add(record);
            runTask(record);

        } else {
            pendingQueue.add(record);
        }
    }

    public final void runTask(final JsonRecord record) {
        // Loading runs off the caller's thread, so the parent's callbacks arrive on an executor
        // thread.
        ThreadUtils.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Result<JsonResponse> resultWrapper = AdRequestFactory.create().loadAds(SdkGlobals.getAppContext(), record);
                    if (resultWrapper != null && resultWrapper.isSuccess() && resultWrapper.getData().hasItems()) {
                        List<BaseAdInfo> baseAdInfoList = parseAdInfos(resultWrapper.getData());
                        record.parent.onAdsLoaded(baseAdInfoList);
                    } else {
                        AdErrorInfo errorInfo = new AdErrorInfo();
                        String errorTag;
                        String errorMessage;
                        if (resultWrapper != null) {
                            // A nonzero server error code takes this branch. Code 300255 is
                            // reported as 2002 with the buildLabel text, and any other code is
                            // passed through with the server message. errorInfo keeps that
                            // message, while errorMessage is then reused for the log line.
                            if (resultWrapper.getData() != null && resultWrapper.getData().getErrorCode() != 0) {
                                final int errorCode = resultWrapper.getData().getErrorCode();
                                errorMessage = resultWrapper.getData().getMessage();
                                if (errorCode == 300255) {
                                    errorInfo.setErrorCode(2002);
                                    errorMessage = buildLabel(record.label, record.value);
                                } else {
                                    errorInfo.setErrorCode(errorCode);
                                }
                                errorInfo.setErrorMessage(errorMessage);
                                errorTag = HexDecryptUtils.decrypt(new byte[]{}, 243);
                                errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 20) + errorCode;
                            } else {
                                // Without a server code, the error value carried by the result
                                // wrapper is used instead.
                                errorInfo.setErrorCode(resultWrapper.getError().value());
                                errorTag = Base64DecryptUtils.decrypt(new byte[]{}, 109);
                                errorMessage = HexDecryptUtils.decrypt(new byte[]{}, 62) + errorInfo.getErrorCode();
                            }
                        } else {
                            // A null result leaves errorInfo with its default code, which the log
                            // line then includes.
                            errorTag = Base64DecryptUtils.decrypt(new byte[]{}, 203);
                            errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 31) + errorInfo.getErrorCode();
                        }
                        AppLogger.errorLong(errorTag, errorMessage);
                        record.parent.onLoadFailed(errorInfo);
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown by onAdsLoaded, so the parent can get
                    // onLoadFailed after a success callback.
                    AdErrorInfo errorInfo = new AdErrorInfo();
                    errorInfo.setErrorMessage(HexDecryptUtils.decrypt(new byte[]{}, 156));
                    record.parent.onLoadFailed(errorInfo);
                    AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 9), e);
                } finally {
                    onTaskFinished(record);
                }
            }
        });
    }

}
