package cn.alviro.xui.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers for entities, lists and single fields. GsonUtils callers point here.
 */
public final class JsonUtils2 {

    private static final Gson GSON = new Gson();

    private JsonUtils2() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String listToJson(List<String> list) {
        return GSON.toJson(list);
    }

    /**
     * Null for blank or malformed JSON.
     */
    public static <T> T parseToEntity(String json, Class<T> type) {
        try {
            return StringUtil.isBlank(json) ? null : GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The items of a JSON array; an empty list for blank or malformed JSON.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        try {
            if (!StringUtil.isBlank(json)) {
                for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                    list.add(GSON.fromJson(element, type));
                }
            }
        } catch (RuntimeException e) {
            list.clear();
        }
        return list;
    }

    public static <T> List<T> jsonToList(String json, Class<T> type) {
        return jsonToArrayList(json, type);
    }

    public static List<String> jsonToStringList(String json) {
        return jsonToArrayList(json, String.class);
    }

    /**
     * A field of a JSON object as text (an object or array field as its JSON); null when absent.
     */
    public static String getJsonString(String json, String key) {
        JsonElement element = field(json, key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * A number field; 0 when absent or not a number.
     */
    public static int getJsonInt(String json, String key) {
        try {
            JsonElement element = field(json, key);
            return element == null || element.isJsonNull() ? 0 : element.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonElement field(String json, String key) {
        try {
            JsonElement root = StringUtil.isBlank(json) ? null : JsonParser.parseString(json);
            return root != null && root.isJsonObject() ? ((JsonObject) root).get(key) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
