/*
 * Sends HttpRequests over HttpURLConnection. At class load a static block installs a default HTTPS
 * socket factory for the whole process. execute calls doRequest, which uses openConnection2 to set
 * headers, method, timeouts and, for POST, a form body via writeBody. doRequest then follows at
 * most one 301/302 redirect, logs the status and wraps the body stream, gunzipping it when the
 * content encoding matches. Failures are logged and produce a null response.
 */
package app.net.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import ads.util.AppLogger;
import ads.util.TimeUtils;
import io.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpUrlClient implements HttpClient {

    /**
     * Three times TimeUtils.millisPerSecond. It is applied separately to connect and to read, so
     * one request can take longer than this in total.
     */
    public static final int DEFAULT_TIMEOUT = 3 * TimeUtils.millisPerSecond;

    static {
        // Runs once per class load; setDefaultSSLSocketFactory affects every HttpsURLConnection
        // created afterwards in the process, not only this client's.
        try {
            // Wraps the platform factory and sets the enabled protocols on every created socket
            HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
                public SSLSocketFactory delegate;

                {
                    // Passing null key managers, trust managers and random source to init makes
                    // the context use the platform defaults for each.
                    SSLContext ctx = SSLContext.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 32));
                    ctx.init(null, null, null);
                    delegate = ctx.getSocketFactory();
                }

                @Override
                public String[] getDefaultCipherSuites() {
                    // Cipher suites pass straight through; only the protocol list of created
                    // sockets is changed.
                    return delegate.getDefaultCipherSuites();
                }

                @Override
                public String[] getSupportedCipherSuites() {
                    return delegate.getSupportedCipherSuites();
                }

                @Override
                public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
                    return applyEnabledProtocols(delegate.createSocket(s, host, port, autoClose));
                }

                @Override
                public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
                    return applyEnabledProtocols(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
                    return applyEnabledProtocols(delegate.createSocket(host, port, localHost, localPort));
                }

                @Override
                public Socket createSocket(InetAddress host, int port) throws IOException {
                    return applyEnabledProtocols(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
                    return applyEnabledProtocols(delegate.createSocket(address, port, localAddress, localPort));
                }

                public final Socket applyEnabledProtocols(Socket socket) {
                    // Non-SSL sockets and null are returned unchanged.
                    if (socket != null && socket instanceof SSLSocket) {
                        ((SSLSocket) socket).setEnabledProtocols(new String[]{});
                    }
                    return socket;
                }
            });
        } catch (KeyManagementException e) {
            // If the context cannot be created, the exception is only printed and the platform's
            // previous default factory stays in place.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public HttpResponse execute(HttpRequest request) {
        // Every call uses DEFAULT_TIMEOUT; this path has no per-request timeout.
        return doRequest(request, DEFAULT_TIMEOUT);
    }

    public final HttpURLConnection openConnection2(
                                              String url,
                                              HttpRequest request,
                                              int timeout) throws Exception {
        // openConnection does no network I/O; the request is sent at connect() or on first use of
        // the connection.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A null header list simply means no extra request properties.
        List<Header> headers = request.b();
        if (headers != null) {
            for (Header header : headers) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
        }

        // Only Method.GET maps to the first method string; every other value gets the second.
        connection.setRequestMethod((request.d() == HttpRequest.Method.GET)
                ? Base64DecryptUtils.decrypt(new byte[]{}, 105) : Base64DecryptUtils.decrypt(new byte[]{}, 221));

        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        // writeBody calls getOutputStream, which already connects, so for POST the connect() below
        // has no further effect.
        if (request.d() == HttpRequest.Method.POST) {
            writeBody(connection, request);
        }
        connection.connect();
        return connection;
    }

    public final void writeBody(HttpURLConnection connection, HttpRequest request) {
        OutputStreamWriter dos = null;
        try {
            // This must come before getOutputStream, which otherwise refuses to give an output
            // stream.
            connection.setDoOutput(true);
            List<Header> params = request.f();
            if (params != null && params.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                Header par;
                for (int i = 0; i < params.size(); i++) {
                     par = params.get(i);
                    // Null entries and entries with an empty name or value are skipped silently.
                    if (par == null || TextUtils.isEmpty(par.getName()) || TextUtils.isEmpty(par.getValue())) {
                        continue;
                    }
                    // Each kept pair is appended as the encoded name, a joining string, the
                    // encoded value and a closing string.
                    stringBuilder.append(URLEncoder.encode(par.getName(),
                            Base64DecryptUtils.decrypt(new byte[]{}, 160))).append(Base64DecryptUtils.decrypt(new byte[]{}, 120)).append(URLEncoder.encode(par
                                    .getValue(), HexDecryptUtils.decrypt(new byte[]{}, 61))).append(Base64DecryptUtils.decrypt(new byte[]{}, 99));
                }

                // Drop the trailing separator
                if (stringBuilder.length() > 0) {
                    // If every pair was skipped, the builder stays empty, nothing is trimmed and
                    // an empty string is still written below.
                    stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                 // The writer uses the platform default charset; URL-encoded text contains only
                 // ASCII characters.
                 dos = new OutputStreamWriter(connection.getOutputStream());
                dos.write(stringBuilder.toString());
                dos.flush();
            }
        } catch (Exception e) {
        } finally {
            // Errors while writing are caught and ignored, and the request still proceeds; the
            // writer is closed whether or not writing succeeded.
            IoUtils.closeQuietly(dos);
        }
    }

    public HttpResponse doRequest( HttpRequest request,
                                  int timeout) {
        try {
            // request.a() supplies the first URL.
            HttpURLConnection connection = openConnection2(request.a(), request, timeout);
            int status = connection.getResponseCode();
            String message = connection.getResponseMessage();
            // Only one redirect is followed. The same request, including method, headers and POST
            // body, is reissued to the address read from a response header. A second redirect
            // comes back as a non-200 response. If the header is missing, new URL fails and null
            // is returned.
            if (status == 301 || status == 302) {
                String loc = connection.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 114));
                connection.disconnect();
                AppLogger.infoLong(Base64DecryptUtils.decrypt(new byte[]{}, 40), (HexDecryptUtils.decrypt(new byte[]{}, 74)) + status
                        + (HexDecryptUtils.decrypt(new byte[]{}, 24)) + message + (Base64DecryptUtils.decrypt(new byte[]{}, 183)) + loc
                        + (Base64DecryptUtils.decrypt(new byte[]{}, 228)));
                 connection = openConnection2(loc, request, timeout);
                status = connection.getResponseCode();
                message = connection.getResponseMessage();
            }

            if (!TextUtils.isEmpty(message)) {
                AppLogger.infoLong(HexDecryptUtils.decrypt(new byte[]{}, 174), (HexDecryptUtils.decrypt(new byte[]{}, 224)) + status
                        + (HexDecryptUtils.decrypt(new byte[]{}, 112)) + message);
            } else {
                AppLogger.infoLong(Base64DecryptUtils.decrypt(new byte[]{}, 52), (HexDecryptUtils.decrypt(new byte[]{}, 7)) + status);
            }

            // Any status other than 200 returns a response with no body stream and a content
            // length of 0.
            if (status != 200) {
                return new HttpResponse(status, message, 0, null);
            }
            // The input stream is read only for 200, because for error statuses getInputStream
            // throws.
            InputStream in = connection.getInputStream();

            // The encoding is lowercased before matching, so header case does not matter.
            if (!TextUtils.isEmpty(connection.getContentEncoding())) {
                String contentEncoding = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                // Check if the data was compressed
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 29)) >= 0) {
                    in = new GZIPInputStream(connection.getInputStream());
                }
            }
            // The caller owns the returned stream and must close it.
            return new HttpResponse(status, message, connection.getContentLength(), in);
        } catch (Exception e) {
            // Any exception, such as a bad URL, a timeout or a failed redirect, is logged and
            // yields null, so callers of execute must check for null.
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 1), e);
        }
        return null;
    }

}
