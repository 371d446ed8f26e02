package app.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad event for the game: a click (event type 0) or a result (event type 3, result 0 on success).
 */
public class ItemInfo {
    public static final int EVENT_CLICK = 0;
    public static final int EVENT_RESULT = 3;

    private final int eventType;
    private final String name;
    private final String source;
    private final int result;
    private int code;
    private String label = "";
    private String imageUrl = "";
    private String link = "";
    private String description = "";
    private int visibility;

    public ItemInfo(int eventType, String name, String source, int result) {
        this.eventType = eventType;
        this.name = name;
        this.source = source;
        this.result = result;
    }

    public int getEventType() {
        return eventType;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public int getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public int getVisibility() {
        return visibility;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("source", source);
            json.put("eventType", eventType);
            json.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
