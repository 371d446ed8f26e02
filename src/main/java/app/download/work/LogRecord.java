/*
 * Mutable record of a log entry's time, level, message and size, kept in public fields that the
 * getters return.
 */
package app.download.work;

public class LogRecord {
    public long time;
    public int level;
    public String message;
    public int size;

    public LogRecord(long time, int level, String message) {
        this.time = time;
        this.level = level;
        this.message = message;
    }

    /**
     * This constructor and the next set size but leave message null; the last constructor sets
     * only time and level, so size stays 0.
     */
    public LogRecord(long time, int level, int size, long seq) {
        this.time = time;
        this.level = level;
        this.size = size;
    }

    public LogRecord(long time, int level, int size, int id) {
        this.time = time;
        this.level = level;
        this.size = size;
    }

    public LogRecord(long time, int level, int id, String msg) {
        this.time = time;
        this.level = level;
    }

    public long getTime() {
        return time;
    }

    public int getSize() {
        return size;
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }
}
