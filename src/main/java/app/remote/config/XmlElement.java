/*
 * Wraps an element's attribute map; the constructor keeps nothing from it.
 */
package app.remote.config;

import java.util.HashMap;

public class XmlElement {

    public XmlElement(HashMap<String, String> map) {
    }


}
