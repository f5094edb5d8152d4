/*
 * Turns numeric error codes into messages loaded from the errors XML resource on first use of the
 * class. Codes that are not in that resource get a generic unknown-error text.
 */
package com.daltaria.orangeshare.errors;

import android.util.Log;

import cn.alviro.xui.XuiContext;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.XmlMapParser;

import com.daltaria.orangeshare.R;

import java.util.HashMap;
import java.util.Map;

public final class ErrorCodes {

    private static Map<Integer, String> errorMessages = new HashMap<>();

    static {
        // Runs when the class loads, so XuiContext must already hold a context; keys that are not
        // integers are logged and skipped.
        Map<String, String> map = XmlMapParser.parseMap(XuiContext.getContext(), R.xml.errors);
        if(map != null) {
            for(String key: map.keySet()) {
                try {
                    errorMessages.put(Integer.parseInt(key), map.get(key));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogUtil.dumpXuie("key parse error", Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * @param errorCode errorCode
     * @return the error message for error code
     */
    public static String getErrorMessage(int errorCode) {
        String message = errorMessages.get(errorCode);
        // Example: if 500 is not in the map, the result is the unknown_error string followed by
        // "500".
        if(!errorMessages.containsKey(errorCode)) {
            message = ResourceUtils.getString(R.string.unknown_error) + errorCode;
        }
        return message;
    }

    /**
     *
     * @param errorCode errorCode
     * @param def ignored
     * @return the error message for error code
     */
    @Deprecated
    public static String getErrorMessage(int errorCode, String def) {
        // The def text is ignored, so the result is always the same as the one-argument form.
        return getErrorMessage(errorCode);
    }

}
