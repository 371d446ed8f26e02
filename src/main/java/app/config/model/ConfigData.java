package app.config.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One remote rule set of the rule engine (app.config.remote.EventDispatcher): its name, version and
 * nodes, read from the JSON it came in.
 */
public class ConfigData {
    private final String json;
    private final String name;
    private final int version;
    private final List<ConfigNode> nodes = new ArrayList<ConfigNode>();

    public ConfigData(JSONObject object) {
        json = object.toString();
        name = object.optString("name");
        version = object.optInt("version");
        JSONArray array = object.optJSONArray("nodes");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject node = array.optJSONObject(i);
                if (node != null) {
                    nodes.add(new ConfigNode(node));
                }
            }
        }
    }

    public List<ConfigNode> getNodes() {
        return nodes;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getJson() {
        return json;
    }

    /**
     * One rule of a rule set. The rank picks the handler; the other values are its conditions.
     * Matched rules are kept in the children/siblings maps until the set is uploaded.
     */
    public static class ConfigNode {
        private final int rank;
        private final int level;
        private final int total;
        private final int weight;
        private final int count;
        private final int offset;
        private final int stage;
        private final int width;
        private final int height;
        private final String label;
        private final String description;
        private final String path;
        private final String title;
        private final String key;
        private final String caption;
        private final ConcurrentHashMap<String, ConfigNode> sections = new ConcurrentHashMap<String, ConfigNode>();
        private final ConcurrentHashMap<String, ConfigNode> children = new ConcurrentHashMap<String, ConfigNode>();
        private final ConcurrentHashMap<String, ConfigNode> links = new ConcurrentHashMap<String, ConfigNode>();
        private final ConcurrentHashMap<String, ConfigNode> siblings = new ConcurrentHashMap<String, ConfigNode>();

        public ConfigNode(JSONObject object) {
            rank = object.optInt("rank");
            level = object.optInt("level");
            total = object.optInt("total");
            weight = object.optInt("weight");
            count = object.optInt("count");
            offset = object.optInt("offset");
            stage = object.optInt("stage");
            width = object.optInt("width");
            height = object.optInt("height");
            label = object.optString("label");
            description = object.optString("description");
            path = object.optString("path");
            title = object.optString("title");
            key = object.optString("key");
            caption = object.optString("caption");
            readNodes(object.optJSONArray("sections"), sections);
            readNodes(object.optJSONArray("links"), links);
        }

        private static void readNodes(JSONArray array, ConcurrentHashMap<String, ConfigNode> into) {
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    ConfigNode node = new ConfigNode(object);
                    into.put(node.getLabel(), node);
                }
            }
        }

        public int getRank() {
            return rank;
        }

        public int getLevel() {
            return level;
        }

        public int getTotal() {
            return total;
        }

        public int getWeight() {
            return weight;
        }

        public int getCount() {
            return count;
        }

        public int getOffset() {
            return offset;
        }

        public int getStage() {
            return stage;
        }

        /** Sampling percentage. */
        public int getWidth() {
            return width;
        }

        /** Sampling mode. */
        public int getHeight() {
            return height;
        }

        public String getLabel() {
            return label;
        }

        public String getDescription() {
            return description;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public String getKey() {
            return key;
        }

        public String getCaption() {
            return caption;
        }

        /** The rules this one needs matched (children) before its set is complete. */
        public ConcurrentHashMap<String, ConfigNode> getSections() {
            return sections;
        }

        public ConcurrentHashMap<String, ConfigNode> getChildren() {
            return children;
        }

        /** The rules of which one must be matched (siblings) before its set is complete. */
        public ConcurrentHashMap<String, ConfigNode> getLinks() {
            return links;
        }

        public ConcurrentHashMap<String, ConfigNode> getSiblings() {
            return siblings;
        }

        public void addChild(String key, ConfigNode node) {
            children.put(key, node);
        }

        public void addSibling(String key, ConfigNode node) {
            siblings.put(key, node);
        }

        public void removeChild(String key) {
            children.remove(key);
        }

        public void removeSibling(String key) {
            siblings.remove(key);
        }
    }
}
