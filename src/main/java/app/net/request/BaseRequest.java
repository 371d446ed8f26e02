/*
 * Template for signed HTTP API calls whose parsed responses are sorted into a Result. A subclass
 * supplies the tag prefix, builds the HttpRequest and parses the body into T. execute stores the
 * credentials, adds a user-agent header, signs the request, sends it through the given HttpClient
 * and hands the response to handleResponse. Any exception along that path yields
 * Result.failure(Error.EXCEPTION).
 */
package app.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import ads.util.AppLogger;
import ads.util.UuidUtils;
import app.ad.helper.bitmap.SignUtils;
import io.util.IoUtils;

import org.json.JSONObject;

public abstract class BaseRequest<T extends BaseResponse> {

    public final String name;
    public String appKey;
    public String secret;

    /**
     * A null or empty name throws IllegalArgumentException, so name is always non-empty.
     */
    public BaseRequest(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 82));
        }
        this.name = name;
        System.currentTimeMillis();
    }

    public abstract String getTagPrefix();

    public abstract HttpRequest buildRequest();

    public abstract T parse(String body);

    /**
     * A new value from UuidUtils.randomId on every call, so each request carries its own
     * user-agent.
     */
    public final String getUserAgent() {
        return UuidUtils.randomId();
    }

    /**
     * No-op hook called with the raw response and the send time in milliseconds, before the body
     * is read; subclasses may override it.
     */
    public void onRequestFinished(HttpResponse response, long start) {

    }

    public final String getLogTag() {
        return getTagPrefix() + Base64DecryptUtils.decrypt(new byte[]{}, 222) + Base64DecryptUtils.decrypt(new byte[]{}, 253);
    }

    public final Result<T> request(Context context, String appKey, String secret) {
        return requestWithParams(context, appKey, secret, null);
    }

    public final Result<T> requestWithParams(Context context, String appKey, String secret, JSONObject params) {
        return execute(new HttpUrlClient(), context, appKey, secret);
    }

    public final Result<T> execute(HttpClient client, Context context, String appKey, String secret) {
        try {
            // Stored on the instance first because signRequest reads them from these fields, not
            // from arguments; each call overwrites the values of the previous one.
            this.appKey = appKey;
            this.secret = secret;
            HttpRequest request = buildRequest();
            // If buildRequest returns null, addUserAgent and signRequest pass it through, and
            // request.toString() then throws, which the catch turns into Error.EXCEPTION.
            request = addUserAgent(request);
            signRequest(request);
            AppLogger.infoLong(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 124) + request.toString());
            long start = System.currentTimeMillis();
            HttpResponse response = client.execute(request);
            // Runs before handleResponse, so the hook sees the response while its body is still
            // unread.
            onRequestFinished(response, start);
            return handleResponse(response);
        } catch (Exception e) {
            AppLogger.error(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 89), e);
        }
        return Result.failure(Error.EXCEPTION);
    }

    /**
     * Checks run in a fixed order, each ending the method: an empty body gives NULL_RESPONSE, a
     * null parse INVALID_RESPONSE, a parsed object that is not successful SERVER, one without
     * items NO_CONTENT, anything else success.
     */
    public final Result<T> handleResponse(HttpResponse response) {
        String body = readBody(response);

        if (TextUtils.isEmpty(body)) {
            AppLogger.warnLong(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 12));
            return Result.failure(Error.NULL_RESPONSE);
        }

        T t = parse(body);

        if (t == null) {
            AppLogger.warnLong(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 65));
            return Result.failure(Error.INVALID_RESPONSE);
        }

        if (!t.isSuccess()) {
            AppLogger.warnLong(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 107) + t.getMessage());
            // This and the NO_CONTENT case still carry the parsed object via Result.of, so callers
            // can read the server's message.
            return Result.of(t, Error.SERVER);
        }

        if (!t.hasItems()) {
            AppLogger.warnLong(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 146));
            return Result.of(t, Error.NO_CONTENT);
        }

        return Result.success(t);
    }

    public final String readBody(HttpResponse response) {
        if (response == null || response.getBody() == null) {
            return null;
        }
        byte[] data = IoUtils.readStream(response.getBody());
        if (data != null) {
            // The bytes are decoded with the platform default charset.
            String body = new String(data);
            AppLogger.infoLong(getLogTag(), String.format(Base64DecryptUtils.decrypt(new byte[]{}, 117), body));
            return body;
        }
        return null;
    }

    public final HttpRequest addUserAgent(HttpRequest request) {
        if (request == null) {
            // A null request is passed through unchanged.
            return null;
        }
        String ua = getUserAgent();
        request.b(Base64DecryptUtils.decrypt(new byte[]{}, 178), ua);
        return request;
    }

    // Adds the app key header and a signature computed from the request and the secret.
    public final void signRequest(HttpRequest request) {
        if (request == null) {
            AppLogger.warnLong(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 132));
            return;
        }
        // Without both credentials the request still goes out, unsigned and without the key
        // header; only a warning is logged.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secret)) {
            AppLogger.warnLong(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 176));
            return;
        }
        // The key header is set before buildSignString runs, so it is already on the request when
        // c(), e() and f() are read.
        request.b(Base64DecryptUtils.decrypt(new byte[]{}, 88), appKey);
        String signs = SignUtils.buildSignString(request.c(), request.e(), request.f(), secret);
        request.b(Base64DecryptUtils.decrypt(new byte[]{}, 68), signs);
    }
}
