/*
 * Holds one set of options as typed fields plus a free-form string map, and converts between the
 * map form and the fields. The map constructor sends each recognised key to its setter, parsing
 * numbers, and keeps every other entry in extras. toMap goes the other way: it writes each field
 * as a string and then layers extras over the result. applyResult fills position and resultCode
 * from an AbstractAdLoader, and the id getters at the end read straight from extras.
 */
package app.lifecycle3;

import com.pqw.y.AbstractAdLoader;

import java.util.HashMap;
import java.util.Map;

public class SdkOptions {
    /**
     * Holds the map entries the constructor does not recognise, plus product and id values set
     * through the helpers below. getExtras and getExtraParams hand out this same instance, so
     * callers change it directly.
     */
    public HashMap<String, String> extras = new HashMap<>();
    public int type = 1;
    public int position = 0;
    /**
     * Stays -1 until applyResult copies the loader's ad type into it, because no constructor key
     * sets it.
     */
    public int resultCode = -1;

    public int delay = -1;
    public int duration = 0;
    public String url = "";

    public String title = "";
    /**
     * The default -4 matches none of the cases in setStatusCode, so a fresh object keeps an empty
     * message.
     */
    public int statusCode = -4;
    public String content = "";
    public String message = "";
    public String description = "";

    public int count = 0;
    public float progress = 0;
    public float scale = 1.0f;
    public String footer = "";
    public String label = "";


    public SdkOptions() {

    }

    /**
     * Builds options from a string map, skipping entries with a null key or value. Each key equal
     * to one of the names returned by the decrypt helpers goes to its setter, and any other key is
     * kept in extras. Numeric values go through Integer.parseInt or Float.parseFloat, so a value
     * like "abc" for a number key throws NumberFormatException and no object results. The map
     * argument itself must be non-null.
     */
    public SdkOptions(HashMap<String, String> extras) {
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            // Branches are tested in order and the first match wins, so a key equal to more than
            // one name reaches only the earliest setter.
            if (key.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 16))) {
                setDuration(Integer.parseInt(value));
            } else if (key.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 31))) {
                setType(Integer.parseInt(value));
            } else if (key.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 46))) {
                setTitle(value);
            } else if (key.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 220))) {
                setDelay(Integer.parseInt(value));
            } else if (key.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 209))) {
                setCount(Integer.parseInt(value));
            } else if (key.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 249))) {
                setMessage(value);
            } else if (key.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 156))) {
                setContent(value);
            } else if (key.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 150))) {
                setDescription(value);
            } else if (key.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 184))) {
                setUrl(value);
            } else if (key.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 144))) {
                // setStatusCode can replace message with a preset, so when the map carries both
                // keys, HashMap iteration order decides which message remains.
                setStatusCode(Integer.parseInt(value));
            } else if (key.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
                setPosition(Integer.parseInt(value));
            } else if (key.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 217))) {
                setLabel(value);
            } else if (key.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 127))) {
                setFooter(value);
            } else if (key.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 16))) {
                setScale(Float.parseFloat(value));
            } else if (key.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 47))) {
                setProgress(Float.parseFloat(value));
            } else {
                // Unmatched keys are stored as-is in extras, which toMap later copies back out.
                addExtra(key, value);
            }
        }
    }

    /**
     * Serialises the fields into a new map, then copies extras on top, so an extras entry whose
     * key equals a field's name replaces that field's value. Numeric fields become decimal
     * strings: the default type 1 becomes "1" and scale 1.0f becomes "1.0". options must be
     * non-null.
     */
    public static HashMap<String, String> toMap(SdkOptions options) {
        // The map is filled by an anonymous HashMap subclass initialiser, so the returned object's
        // runtime class is that subclass rather than HashMap itself.
        HashMap<String, String> extras = new HashMap<String, String>() {
            {
                put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 86), String.valueOf(options.getType()));
                put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 21), String.valueOf(options.getPosition()));
                put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 202), String.valueOf(options.getResultCode()));
                put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 82), String.valueOf(options.getDelay()));
                put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 153), String.valueOf(options.getDuration()));
                // String.valueOf turns a null url into the text "null", whereas title, content,
                // description, footer and label are put unchanged and can be null.
                put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 30), String.valueOf(options.getUrl()));
                put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 161), options.getTitle());
                put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 111), String.valueOf(options.getStatusCode()));
                put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 253), options.getContent());
                put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 117), String.valueOf(options.getMessage()));
                put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 126), options.getDescription());
                put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 114), String.valueOf(options.getCount()));
                put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 82), String.valueOf(options.getProgress()));
                put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 107), String.valueOf(options.getScale()));
                put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 125), options.getFooter());
                put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 199), options.getLabel());
            }
        };
        for (Map.Entry<String, String> entry : options.getExtras().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Null or empty keys and null values are not copied, so they never reach the returned
            // map.
            if (key == null || key.equals("") || value == null) {
                continue;
            }

            extras.put(key, value);
        }
        return extras;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Overwrites position and resultCode with the loader's position and ad type; the loader must
     * be non-null.
     */
    public void applyResult(AbstractAdLoader adLoader) {
        position = adLoader.getPosition();
        resultCode = adLoader.getAdType();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Only -1, -2 and -3 replace message. Any other code leaves the current message as it is, and
     * a later setMessage call still overrides the preset.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        // known status codes come with a preset message
        switch (statusCode) {
            case -1:
                message = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 8);
                break;
            case -2:
                message = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 196);
                break;
            case -3:
                message = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 94);
                break;
        }
    }

    public String getMessage() {
        return message;
    }

    /**
     * A null message is stored as an empty string, and content and description follow the same
     * rule. By contrast, url, title, footer and label store null as given.
     */
    public void setMessage(String message) {
        this.message = (message == null ? "" : message);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = (content == null ? "" : content);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = (description == null ? "" : description);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * Replaces any previous value for the key; HashMap accepts a null key or value here, but toMap
     * later drops such entries.
     */
    public void addExtra(String key, String value) {
        extras.put(key, value);
    }

    // The order's product, buyer info and origin ride in the extras, so copies of the options keep them

    public String getProductId() {
        // Returns null when no productId entry exists.
        return extras.get("productId");
    }

    public void setProductId(String productId) {
        addExtra("productId", productId);
    }

    public String getExtraInfo() {
        return extras.get("extraInfo");
    }

    public void setExtraInfo(String extraInfo) {
        addExtra("extraInfo", extraInfo);
    }

    /**
     * Parses the stored text with Integer.valueOf, so "42" yields 42 and a missing entry yields
     * null. A non-numeric entry throws NumberFormatException.
     */
    public Integer getAdId() {
        String adId = extras.get("adId");
        return adId == null ? null : Integer.valueOf(adId);
    }

    /**
     * No setter in this class writes appId or channelId, so they come only from the map
     * constructor or addExtra.
     */
    public String getAppId() {
        return extras.get("appId");
    }

    public String getChannelId() {
        return extras.get("channelId");
    }

    /**
     * Returns the same map object as getExtras, not a copy, so changes made through either are
     * visible to both.
     */
    public HashMap<String, String> getExtraParams() {
        return extras;
    }
}
