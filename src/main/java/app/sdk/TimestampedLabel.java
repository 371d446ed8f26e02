/*
 * Mutable pair of a name and a millisecond-style long timestamp. Until the setters run, name is
 * null and timestamp is 0.
 */
package app.sdk;

public class TimestampedLabel {
    public String name;
    public long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
