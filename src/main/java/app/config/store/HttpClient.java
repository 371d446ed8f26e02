/*
 * Holds one lazily created OkHttp client, with 15-second connect, read and write timeouts and no
 * proxy, and sends blocking POST requests with it. post runs on the calling thread, so it must not
 * be called from the Android main thread.
 */
package app.config.store;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.device.utils.LogHelper;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    public static HttpClient instance;
    public OkHttpClient client;

    public HttpClient() {
        try {
            OkHttpClient ap = new OkHttpClient();
            OkHttpClient.Builder Main = ap.newBuilder();
            long timeout = 15L;
            Main.connectTimeout(timeout, TimeUnit.SECONDS);
            Main.readTimeout(timeout, TimeUnit.SECONDS);
            Main.writeTimeout(timeout, TimeUnit.SECONDS);
            // NO_PROXY makes connections go direct, ignoring any system proxy setting.
            Main.proxy(Proxy.NO_PROXY);
            this.client = Main.build();
        } catch (Exception ex) {
            // If the build fails, client stays null; post then throws inside its own try and
            // returns null.
            ex.printStackTrace();
        }

    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public Response post(String url, byte[] body) {
        Response response = null;

        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 203)), body);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(requestBody);
            Request request = builder.build();
            // execute blocks until the response arrives or a timeout is hit; the caller owns the
            // returned Response and must close it.
            response = client.newCall(request).execute();
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 233) + e);
        }

        // Null after any exception, so callers must check it before reading the body.
        return response;
    }
}
