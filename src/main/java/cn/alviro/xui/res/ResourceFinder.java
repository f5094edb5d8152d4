/*
 * Reads the app's generated R class by reflection into a map keyed first by resource type and then
 * by field name, both lowercased, so resource ids can be found by name at runtime. init must run
 * first; before that, every lookup returns 0 and logs an error.
 */
package cn.alviro.xui.res;

import android.content.Context;
import android.text.TextUtils;

import cn.alviro.xui.util.LogUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 根据name 及类型 查找资源id
 * id格式为包名+R
 */
public class ResourceFinder {
    private static String packageName;
    private static Context context;
    /**
     * The outer key is each R nested class's simple name, lowercased (for example "drawable"). The
     * inner map sends each lowercased field name to its static value, which for styleable entries
     * can be an int array rather than an Integer.
     */
    private static Map<String, Map<String, Object>> resourceMap = new HashMap<String, Map<String, Object>>();

    /**
     * The name is lowercased with the default locale to match the stored keys. Returns 0 with a
     * log line when the entry is absent, init has not run, or the value is not an Integer (for
     * example a styleable array). A null type or name throws NullPointerException.
     */
    public static int getResourceId(ResourceType type, String name) {
        Object value = findEntry(type.getValue(), name.toLowerCase());
        if (!(value instanceof Integer)) {
            LogUtil.dumpXuie("getEntity resource id error:(packageName=" + packageName + " type=" + type + " name=" + name);
            return 0;
        } else {
            return (Integer) value;
        }
    }

    @SuppressWarnings("all")
    private static Object findEntry(String resType,String name) {
        Object valueId = null;

        // A null packageName means init has never run.
        if (packageName != null && resourceMap.containsKey(resType)) {
            Map<String, Object> map = resourceMap.get(resType);
            if (map.containsKey(name)) {
                valueId = map.get(name);
            }
        }
        return valueId;
    }

    @SuppressWarnings("all")
    public static void init(Context context) {
        ResourceFinder.context = context;
        // packageName is set only once, so later init calls with another context keep the first
        // package.
        if (TextUtils.isEmpty(ResourceFinder.packageName)) {
            packageName = context.getPackageName()+".R";
        }

        if (packageName != null) {
            // The map is built only once; later calls only replace the stored context. If
            // reflection fails before any class is read, the map stays empty and the next init
            // retries.
            if (resourceMap.size() == 0) {
                try {
                    Class<?> rClass = Class.forName(packageName);
                    Class<?>[] resClass = rClass.getClasses();
                    if (resClass != null) {
                        Class<?> temp;
                        Field[] fields;
                        for (int i = 0; i < resClass.length; i++) {
                            temp = resClass[i];
                            String className = temp.getSimpleName().toLowerCase(Locale.getDefault());
                            Map<String, Object> map = resourceMap.get(className);
                            if (map == null) {
                                map = new HashMap<String, Object>();
                                resourceMap.put(className, map);
                            }
                            fields = temp.getFields();
                            for (int j = 0; j < fields.length; j++) {
                                map.put(fields[j].getName().toLowerCase(Locale.getDefault()), fields[j].get(null));
                            }
                        }
                    }
                } catch (Exception e) {
                   LogUtil.dumpXuie("ResourceFinder register Error",e.getMessage());
                }
            }
        }
    }

}
