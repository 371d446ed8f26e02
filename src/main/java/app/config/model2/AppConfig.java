package app.config.model2;

/**
 * One app warning of the notice config: its text, title, button action, order and how often it shows.
 */
public class AppConfig {
    public String name;
    public String suffix;
    public String path;
    public int level;
    public int code;
    public int size;
    public int offset;

    public void setName(String name) {
        this.name = name;
    }

    /** The warning's own key (its name): prefs-key suffix and reported value. */
    public String getCode() {
        return name;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /** The body text. */
    public String getSuffix() {
        return suffix;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The title. */
    public String getPath() {
        return path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The order among the warnings (highest first). */
    public int getLevel() {
        return level;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /** How the warning is gated: 1001 once, 1002 once a day, 1003 up to getSize() times. */
    public int getCode2() {
        return code;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** The button's action: 1 exits the app, 2 goes to the next warning. */
    public int getOffset() {
        return offset;
    }
}
