package app.report.queue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.report.EventTracker;
import analytics.report.ReportTimer;
import app.config.store.AppConfig;
import app.device.utils.ServerTimeSync;
import app.remote.config.SplashConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The report queue's upload to the fallback server, and the server time its uploads wait for.
 * The queue's SQL and its upload JSON keys are stripped strings, so rows can't be written, read or
 * deleted here and the batch upload stops before sending; the fallback post is what reaches a server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportUploadTest {
    private HttpServer server;

    private String serve(final int status, final AtomicReference<byte[]> received) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                received.set(out.toByteArray());
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void failedUploadGoesToTheFallbackServer() throws Exception {
        AtomicReference<byte[]> received = new AtomicReference<>();
        SplashConfig.getInstance().settings.put(AppConfig.REPORT_BACKUP_URL, serve(200, received));
        byte[] body = AppConfig.getInstance().gzipCompress("{\"e\":1}");
        ReportQueueManager manager = ReportQueueManager.getInstance();
        manager.uploading = 1;
        manager.postReports(body, new JSONArray());
        assertArrayEquals(body, received.get());
        assertEquals(0, manager.uploading);
    }

    @Test
    public void theReportTimerStartsAgainAfterItWasStopped() {
        EventTracker.getInstance().sendPending();
        ReportTimer.getInstance().start();
        assertNotNull(ReportTimer.getInstance().timer);
        ReportTimer.getInstance().stop();
    }

    @Test
    public void serverTimeComesFromTheReportServersDateHeader() throws Exception {
        ServerTimeSync sync = new ServerTimeSync();
        SplashConfig.getInstance().settings.put(AppConfig.REPORT_URL, "http://127.0.0.1:9/none");
        SplashConfig.getInstance().settings.put(AppConfig.REPORT_BACKUP_URL, serve(200, new AtomicReference<byte[]>()));
        assertEquals(0L, sync.getCurrentDate().getTime());
        sync.syncWithHosts();
        for (int i = 0; i < 50 && !sync.synced; i++) {
            Thread.sleep(100);
        }
        assertTrue(sync.synced);
        assertTrue(Math.abs(sync.getTimeValue()) < 5000);
        assertFalse(sync.getCurrentDate().getTime() == 0L);
    }
}
