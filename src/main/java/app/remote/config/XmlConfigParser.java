/*
 * Parses XML text with the platform pull parser into three results kept on the instance. The first
 * is a map of child tag names to their text inside a marked section element. The second is a list
 * of strings split from one element's text, and the third is a list of one attribute's values from
 * another element. parse does nothing when the input equals the previous one; otherwise it clears
 * all three results before parsing. Some tags also gather per-element attribute maps into
 * XmlElement holders. Parse errors are printed, and whatever was collected before the error stays
 * in place.
 */
package app.remote.config;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigParser {

    /**
     * Reset to null for each new input and created only when the section element appears, so
     * callers must handle null.
     */
    public HashMap<String, String> sectionValues;

    /**
     * Final and cleared in place rather than replaced, so a reference kept by a caller sees each
     * new parse's contents.
     */
    public final ArrayList<String> listValues = new ArrayList<>();

    public final ArrayList<String> attributeValues = new ArrayList<>();

    /**
     * Set after the try even when parsing failed, so the same malformed input is not parsed again.
     */
    public String lastXml;

    /**
     * 默认直接解析为key为section区域分析出来的值
     *
     * @param input XML文本，与上次相同时不再解析
     */
    public void parse(String input) {

        if (!(lastXml != null && lastXml.equals(input))) {

            sectionValues = null;
            listValues.clear();
            attributeValues.clear();

            //解析xml
            XmlPullParser localXmlPullParser = Xml.newPullParser();
            // The bytes come from the default charset, while the parser is told the decoded
            // encoding name.
            ByteArrayInputStream bytesInputStream = new ByteArrayInputStream(input.getBytes());
            try {
                String encoding = Base64DecryptUtils.decrypt(new byte[]{}, 170);
                localXmlPullParser.setInput(bytesInputStream, encoding);
                int eventType = localXmlPullParser.getEventType();
                ArrayList<XmlElement> xmlElementList = null;
                XmlElement xmlElement = null;
                // True from the section's start tag until the matching end tag, and it routes
                // every start tag in between to the text-capture branch.
                boolean sectionTag = false;
                while ((eventType != XmlPullParser.END_DOCUMENT)) {

                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:

                            String tagName = localXmlPullParser.getName();
                            if ((Base64DecryptUtils.decrypt(new byte[]{}, 1)).equals(tagName)) {
                                // Each of these five tags starts a fresh holder list and drops any
                                // holders gathered before it.
                                xmlElementList = new ArrayList<XmlElement>();

                            } else if ((HexDecryptUtils.decrypt(new byte[]{}, 103)).equals(tagName)) {
                                xmlElementList = new ArrayList<XmlElement>();

                            } else if ((Base64DecryptUtils.decrypt(new byte[]{}, 34)).equals(tagName)) {
                                xmlElementList = new ArrayList<XmlElement>();

                            } else if ((Base64DecryptUtils.decrypt(new byte[]{}, 138)).equals(tagName)) {
                                xmlElementList = new ArrayList<XmlElement>();

                            }else if ((HexDecryptUtils.decrypt(new byte[]{}, 130)).equals(tagName)) {
                                xmlElementList = new ArrayList<XmlElement>();

                            } else if ((HexDecryptUtils.decrypt(new byte[]{}, 122)).equals(tagName)) {
                                // 收集该元素的全部属性
                                int count = localXmlPullParser.getAttributeCount();
                                HashMap<String, String> map = new HashMap<>();
                                // A repeated attribute name keeps its last value.
                                for (int index = 0; index < count; index++) {
                                    String attrName = localXmlPullParser.getAttributeName(index);
                                    String attrValue = localXmlPullParser.getAttributeValue(index);
                                    map.put(attrName, attrValue);
                                }
                                xmlElement = new XmlElement(map);

                            } else if ((HexDecryptUtils.decrypt(new byte[]{}, 195)).equals(tagName)) {
                                // 进入section区域
                                sectionValues = new HashMap<String, String>();
                                // A second section element replaces the map, so only the last
                                // section's entries survive.
                                sectionTag = true;
                            } else if (sectionTag) {
                                // section区域内的子元素按标签名保存文本
                                String text = localXmlPullParser.nextText();
                                // nextText moves the parser to this child's end tag, and a
                                // repeated child name overwrites the earlier text. This branch
                                // comes before the list and attribute tags, so those tags inside a
                                // section are stored as plain text. A child that contains elements
                                // makes nextText throw, which ends the parse.
                                sectionValues.put(tagName, text);
                            } else if ((HexDecryptUtils.decrypt(new byte[]{}, 117)).equals(tagName)) {
                                String text = localXmlPullParser.nextText();
                                // Empty text adds nothing. split drops trailing empty pieces but
                                // keeps leading ones, and text made only of separators yields an
                                // empty array, which the length check skips.
                                if (text.length() > 0) {
                                    String separator = HexDecryptUtils.decrypt(new byte[]{}, 185);
                                    String[] elements = text.split(separator);
                                    if (elements.length > 0) {
                                        Collections.addAll(listValues, elements);
                                    }
                                }
                            } else if ((HexDecryptUtils.decrypt(new byte[]{}, 194)).equals(tagName)) {
                                // The attribute is looked up with no namespace; elements without
                                // it add nothing.
                                String value = localXmlPullParser.getAttributeValue(null, Base64DecryptUtils.decrypt(new byte[]{}, 221));
                                if (value != null) {
                                    attributeValues.add(value);
                                }
                            }

                            break;

                        case XmlPullParser.END_TAG:
                            tagName = localXmlPullParser.getName();
                            // Adds the most recent holder when this tag closes. That holder is
                            // null if no attribute-collecting tag came first, and it is the same
                            // object again if no new one came in between.
                            if ((HexDecryptUtils.decrypt(new byte[]{}, 210)).equals(tagName)) {
                                if (xmlElementList != null) {
                                    xmlElementList.add(xmlElement);
                                }
                            } else if ((HexDecryptUtils.decrypt(new byte[]{}, 82)).equals(tagName)) {
                                // 离开section区域
                                sectionTag = false;
                            }
                            break;
                    } // end switch (eventType)
                    // After nextText the parser already sits on an end tag, so next() steps past
                    // it and that end tag never reaches the switch.
                    eventType = localXmlPullParser.next();
                } // end while (eventType != XmlPullParser.END_DOCUMENT)
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            lastXml = input;
        }
    }


}
