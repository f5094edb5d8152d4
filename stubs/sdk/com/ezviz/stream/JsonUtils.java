/*
 * Stand-in for the Ezviz SDK's JSON helper (not the real SDK): toJson writes an object with Gson.
 */
package com.ezviz.stream;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
