package app.lifecycle3;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlConfigLoader {

    public HashMap<String, String> properties = new HashMap<String, String>();
    public List<ConfigItem> items = new ArrayList<ConfigItem>();
    public String rawXml = null;

    public final String readFile(Context context, String fileName) {
        String result = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            fis.close();
            result = new String(buffer);
        } catch (IOException e1) {
            // 如果从 data/data 下面读取不到，则尝试从 assets 下面读取
            InputStream is = null;
            try {
                is = context.getAssets().open(fileName);
                int length = is.available();
                byte[] buffer = new byte[length];
                is.read(buffer);
                is.close();
                result = new String(buffer);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    public ConfigItem getItemById(int id) {
        for (ConfigItem configItem : items) {
            if(configItem != null && configItem.getId() == id) {
                return configItem;
            }
        }
        return null;
    }



    //-------------------------------------以下是对外接口---------------------------------------

    public static class ConfigItem {
        public int id;
        public int priority;
        public String title = "";
        public String subtitle = "";
        public float weight = 0;

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
        public int getPriority() {
            return priority;
        }
        public String getTitle() {
            return title;
        }
        public String getSubtitle() {
            return subtitle;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public String describe() {
            return Base64DecryptUtils.decrypt(new byte[]{}, 217) + id +
                    Base64DecryptUtils.decrypt(new byte[]{}, 224) + priority +
                    Base64DecryptUtils.decrypt(new byte[]{}, 224) + title +
                    Base64DecryptUtils.decrypt(new byte[]{}, 138) + subtitle +
                    HexDecryptUtils.decrypt(new byte[]{}, 174) + weight +
                    Base64DecryptUtils.decrypt(new byte[]{}, 84);
        }
    }

    public void load(Context context, String fileName) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            String xml = readFile(context, fileName);
            if(xml == null) return;

            rawXml = xml;
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            // 读取 properties
            ConfigItem curItem = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                if (eventType == XmlPullParser.START_TAG) {
                    name = parser.getName();
                    eventType = parser.next();
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 19).equals(name)) {
                        // 该节点不需要处理
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 148).equals(name)) {
                        curItem = null;

                        // 读取条目节点
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            if (eventType == XmlPullParser.START_TAG) {
                                name = parser.getName();
                                String value;

                                // 具体的节点
                                if (parser.next() == XmlPullParser.TEXT) {
                                    value = parser.getText();
                                    if (value != null) {
                                        // 去空格
                                        value = value.trim();

                                        if (curItem == null) {
                                            curItem = new ConfigItem();
                                        }

                                        if (Base64DecryptUtils.decrypt(new byte[]{}, 249).equals(name)) {
                                            curItem.setId(Integer.parseInt(value));
                                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 203).equals(name)) {
                                            curItem.setPriority(Integer.parseInt(value));
                                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 180).equals(name)) {
                                            curItem.setTitle(value);
                                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 77).equals(name)) {
                                            curItem.setSubtitle(value);
                                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 136).equals(name)) {
                                            curItem.setWeight(Float.parseFloat(value));
                                        }

                                    }
                                }
                            } else if (eventType == XmlPullParser.END_TAG) {
                                // 读到条目结尾时，添加该条目
                                if (HexDecryptUtils.decrypt(new byte[]{}, 212).equals(parser.getName())) {
                                    if (curItem != null) {
                                        items.add(curItem);
                                    }
                                    break;
                                }
                            }
                            eventType = parser.next();
                        }
                    } else {
                        // 普通节点
                        if (eventType == XmlPullParser.TEXT) {
                            String text = parser.getText();
                            if (text != null) {
                                text = text.trim();
                                properties.put(name, text);
                            }
                        }
                    }
                } else {
                    // 下一个事件
                    eventType = parser.next();
                }
            }
        } catch (Exception e) {
            String exceptionStr = e.toString();
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 227), exceptionStr);
        }
    }

    public int itemCount() {
        return items.size();
    }

    public String getRawXml() {
        return rawXml;
    }
}
