/*
 * Builds a string map from a compiled XML resource by walking its pull-parser events. A map start
 * tag picks the map type, an entry start tag records its key attribute, text inside the entry
 * becomes the value, and the entry's end tag stores the pair and clears both. The finally block
 * closes the parser on every path.
 */
package cn.alviro.xui.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 读取res/xml文件夹下的Map文件 注：默认会使用内置的HashMap，如果需要使用LinkedHashMap设置属性linked
 * <map linked="true">
 */
public final class XmlMapParser {

    /**
     * 获取词汇map
     */
    public static Map<String, String> parseMap(Context context, int resId) {
        XmlResourceParser xmlRes = context.getResources().getXml(resId);
        String key = null;
        String value = null;
        Map<String, String> map = new HashMap<String, String>();
        try {
            int evtType = xmlRes.getEventType();
            while (evtType != XmlResourceParser.END_DOCUMENT) {
                if (evtType == XmlResourceParser.START_DOCUMENT) {
                    Log.d("utils", "Start document");
                } else if (evtType == XmlResourceParser.START_TAG) {
                    if (xmlRes.getName().equals("map")) {
                        boolean linked = xmlRes.getAttributeBooleanValue(null,
                                "linked", false);
                        // A new map replaces the current one, so entries read before the map tag
                        // are discarded; linked="true" keeps document order.
                        map = linked ? new LinkedHashMap<String, String>()
                                : new HashMap<String, String>();
                    } else if (xmlRes.getName().equals("entry")) {
                        key = xmlRes.getAttributeValue(null, "key");
                        // An entry without a key ends parsing early and returns the entries
                        // collected so far.
                        if (key == null) {
                            xmlRes.close();
                            return map;
                        }
                    }
                } else if (evtType == XmlResourceParser.END_TAG) {
                    if (xmlRes.getName().equals("entry")) {
                        // An entry with no text stores a null value, and a repeated key overwrites
                        // the earlier one; e.g. an entry with key "a" and text 1 stores a=1.
                        map.put(key, value);

                        key = null;
                        value = null;
                    }
                } else if (evtType == XmlResourceParser.TEXT) {
                    if (key != null) {
                        value = xmlRes.getText();
                    }
                }
                evtType = xmlRes.next();
            }
        } catch (Exception ex) {
            // After a parse error the partly filled map is still returned.
            ex.printStackTrace();
        } finally {
            xmlRes.close();
        }
        return map;
    }

}
