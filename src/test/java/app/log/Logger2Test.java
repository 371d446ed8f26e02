package app.log;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Logger2Test {
    private final List<String> printed = new ArrayList<>();

    private Logger2 logger() {
        Logger2 logger = new Logger2();
        logger.defaultPrinter = new AndroidLogPrinter() {
            @Override
            public void println(int priority, String tag, String msg, Throwable tr) {
                printed.add(msg);
            }
        };
        return logger;
    }

    private static String text(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append((char) ('a' + i % 26));
        }
        return sb.toString();
    }

    @Test
    public void shortMessageIsOnePiece() {
        logger().println(3, "t", "hello", null);
        assertEquals(1, printed.size());
        assertEquals("hello", printed.get(0));
    }

    @Test
    public void longMessageIsCutIn3000CharPiecesTheLastKeepingTheRest() {
        String msg = text(6001);
        logger().println(3, "t", msg, null);
        assertEquals(2, printed.size());
        assertEquals(msg.substring(0, 3000), printed.get(0));
        assertEquals(msg.substring(3000), printed.get(1));
    }

    @Test
    public void emptyMessageGoesOnlyToTheCustomPrinter() {
        Logger2 logger = logger();
        final List<String> custom = new ArrayList<>();
        logger.printer = new LogPrinter() {
            @Override
            public void println(int priority, String tag, String msg, Throwable tr) {
                custom.add(msg);
            }
        };
        logger.println(3, "t", "", null);
        assertEquals(0, printed.size());
        assertEquals(1, custom.size());
    }
}
