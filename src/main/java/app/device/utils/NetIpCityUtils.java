/*
 * Fetches an IP address and a city asynchronously through the shared HttpClient and keeps them in
 * a lazily created instance. fetchIpCity only starts the request, and ip and city change later
 * inside the callback. Until a response has been parsed, getIp and getCity return empty strings.
 * An empty body or a failed parse leaves the previous values in place.
 */
package app.device.utils;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

import app.message.core.common.http.ApiClient;
import app.message.core.common.http.HttpClient;
import app.message.core.common.http.HttpResponse;

public class NetIpCityUtils {
    public static String TAG = "NetIpCityUtils";
    public static NetIpCityUtils instance = null;
    public String ip = "";
    public String city = "";

    public static NetIpCityUtils getInstance() {
        if ( instance == null ) {
            instance = new NetIpCityUtils();
        }
        return instance;
    }

    public String getIp() {
        return ip;
    }

    public String getCity() {
        return city;
    }

    /**
     * 获取外网IP和城市
     */
    public void fetchIpCity() {
        HttpClient httpClient = HttpClient.getInstance();
        ApiClient.ResponseCallback callback = new ApiClient.ResponseCallback() {
            @Override
            public void onResponse( HttpResponse response ) {
                // Only a non-empty body is parsed; an empty or null body is just logged.
                if ( !TextUtils.isEmpty(response.getBody()) ) {     // 请求成功时
                    try {
                        JSONObject jsonBody = new JSONObject(response.getBody());
                        // ip comes from a nested object, while city is read from the top level of
                        // the same body; a missing nested object throws before either field is
                        // assigned.
                        JSONObject dataBody = jsonBody.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 127));
                        ip = dataBody.optString(HexDecryptUtils.decrypt(new byte[]{}, 253));
                        city = jsonBody.optString(Base64DecryptUtils.decrypt(new byte[]{}, 49));
                    } catch ( Exception e ) {
                        e.printStackTrace();
                        LogHelper.debugTrace(TAG, HexDecryptUtils.decrypt(new byte[]{}, 37) + e.getMessage());
                    }
                } else {
                    LogHelper.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 170));
                }
            }
        };
        // Returns immediately; results arrive only through the callback above, possibly on another
        // thread.
        httpClient.getAsync(HexDecryptUtils.decrypt(new byte[]{}, 105),null,callback, Base64DecryptUtils.decrypt(new byte[]{}, 65));
    }
}
