package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    @Test
    public void aRelativeRedirectIsFollowedOnTheSameServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/next", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        try {
            URL start = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/ad/start");
            // The Location header's name is a stripped string, so the first answer is a connection
            // that gives its relative Location under any header name.
            HttpURLConnection redirect = new HttpURLConnection(start) {
                @Override
                public int getResponseCode() {
                    return HTTP_MOVED_TEMP;
                }

                @Override
                public String getHeaderField(String name) {
                    return "/next";
                }

                @Override
                public void connect() {
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }
            };

            HttpURLConnection result = NetworkUtil.followRedirects(redirect);
            assertEquals(200, result.getResponseCode());
            assertEquals(new URL(start, "/next"), result.getURL());
            result.disconnect();
        } finally {
            server.stop(0);
        }
    }
}
