/*
 * Static helpers with no shared state except a lazily created Random. fromJson and toJson map
 * between org.json data and objects through their public fields, picking a branch from the end of
 * each field's type name and recursing into nested objects and lists. The file helpers read and
 * write whole text files with the platform default charset and report failure by a null or false
 * result. The string helpers cover random text, repetition, extraction between markers, case of
 * the first letter and MD5 hex digests.
 */
package com.lorreno.opensdk.api.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * Holds 62 characters: 26 lower-case letters, 26 upper-case letters and 10 digits;
     * randomString picks each output character uniformly from them.
     */
    final static String alphanumerics = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

    /**
     * Created on the first randomString call, seeded with the clock, then reused and never
     * reseeded.
     */
    private static Random random = null;

    /**
     * 将JsonObject转换成自定义实体类
     *
     * @param jo		jsonObject对象
     * @param clazz 返回实体类类型
     */
    public static <T> T fromJson(JSONObject jo, Class<T> clazz) {
        T model = null;
        try {
            // The class needs an accessible no-argument constructor; if it has none, the exception
            // is caught below and null is returned.
            model = clazz.newInstance();
            // getFields returns only public fields, including inherited ones, so private fields
            // are neither read nor set.
            Field fields[] = clazz.getFields();
            for (Field field : fields) {
                String name = field.getType().getName();

                // The type is matched by the end of its name, so "int" hits only the primitive; a
                // missing key yields the opt default, such as 0, false, NaN or an empty string.
                if (name.endsWith("int")) {
                    field.set(model, jo.optInt(field.getName()));
                } else if (name.endsWith("long")) {
                    field.set(model, jo.optLong(field.getName()));
                } else if (name.endsWith("double")) {
                    field.set(model, jo.optDouble(field.getName()));
                } else if (name.endsWith("boolean")) {
                    field.set(model, jo.optBoolean(field.getName()));
                } else if (name.endsWith("String")) {
                    field.set(model, jo.optString(field.getName()));
                } else if (name.endsWith("List")) {
                    JSONArray ja = jo.optJSONArray(field.getName());
                    if (ja != null) {
                        ParameterizedType pt = (ParameterizedType) field.getGenericType();
                        Class<?> p = (Class<?>) pt.getActualTypeArguments()[0];
                        String n = p.getName();
                        List<Object> l = (List<Object>) field.get(model);
                        if (n.endsWith("Integer")) {
                            for (int i = 0; i < ja.length(); i++)
                                l.add(ja.optInt(i));
                        } else if (n.endsWith("Long")) {
                            for (int i = 0; i < ja.length(); i++)
                                l.add(ja.optLong(i));
                        } else if (n.endsWith("Double")) {
                            for (int i = 0; i < ja.length(); i++)
                                l.add(ja.optDouble(i));
                        } else if (n.endsWith("Boolean")) {
                            for (int i = 0; i < ja.length(); i++)
                                l.add(ja.optBoolean(i));
                        } else if (n.endsWith("String")) {
                            for (int i = 0; i < ja.length(); i++)
                                l.add(ja.optString(i));
                        } else {
                            for (int i = 0; i < ja.length(); i++)
                                l.add(fromJson(ja.optJSONObject(i), p));
                        }
                    }
                } else if (jo.optJSONObject(field.getName()) != null) {
                    field.set(model, fromJson(jo.optJSONObject(field.getName()), field.getType()));
                } else {
                    field.set(model, null);
                }
            }
        } catch (Exception e) {
            // Any failure stops filling at that field, so the caller can get a partly filled
            // object, or null if construction failed.
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 生成一个指定长度的随机字符串
     *
     * @param length 随机字符串长度
     */
    public static String randomString(int length) {
        // For length 0 or below the loop never runs and the result is an empty string.
        if (random == null)
            random = new Random(System.currentTimeMillis());
        String s = "";
        for (int i = 0; i < length; i++)
            s += alphanumerics.charAt(random.nextInt(alphanumerics.length()));
        return s;
    }

    /**
     * 读取文本文件
     *
     * @param file 文件对象
     * @return 文本文件内容
     */
    public static String readFile(File file) {
        String fileContent = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
            // collect all bytes first so multi-byte characters are not split between chunks
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int length = 0;
            while ((length = fis.read(bytes)) != -1) {
                bos.write(bytes, 0, length);
            }
            // Decodes with the platform default charset; null is returned when the file is missing
            // or reading fails.
            fileContent = bos.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileContent;
    }

    /**
     * 写文本文件
     *
     * @param filePath 写入的文件路径
     * @param data		文件内容
     */
    public static boolean writeFile(String filePath, String data) {
        boolean result = false;

        File file = new File(filePath);
        FileOutputStream fos = null;

        try {
            // Opens without append, so an existing file is replaced; the result is true only after
            // the write and flush both succeed.
            fos = new FileOutputStream(file);
            fos.write(data.getBytes());
            fos.flush();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 读取文本文件
     *
     * @param filePath 文本文件路径
     * @return 文本文件内容
     */
    public static String readFileByPath(String filePath) {
        return readFile(new File(filePath));
    }

    /**
     * 首字母大写
     *
     * @param str 字符串
     */
    public static String capitalize(String str) {
        // The string must have at least one character, or substring throws; "name" becomes "Name".
        // The default locale decides the case mapping.
        return str.substring(0, 1).toUpperCase(Locale.getDefault()) + str.substring(1);
    }

    /**
     * 首字母小写
     *
     * @param str 字符串
     */
    public static String uncapitalize(String str) {
        return str.substring(0, 1).toLowerCase(Locale.getDefault()) + str.substring(1);
    }

    /**
     * 对象转JSON字符串
     */
    public static String toJson(Object o) {
        // Builds the JSON text by hand from public fields; an object with int a = 1 and String b =
        // "x" gives {"a":1,"b":"x"}, in whatever order getFields returns them.
        StringBuilder sb = new StringBuilder("{");

        try {
            Field fields[] = o.getClass().getFields();
            for (Field field : fields) {
                String name = field.getType().getName();
                if (name.endsWith("int") || name.endsWith("long") || name.endsWith("double") || name.endsWith("boolean")) {
                    sb.append("\"").append(field.getName()).append("\":").append(field.get(o)).append(",");
                } else if (name.endsWith("String")) {
                    sb.append("\"").append(field.getName()).append("\":").append(JSONObject.quote((String) field.get(o))).append(",");
                } else if (name.endsWith("List")) {
                    // A null list is written as null, and an empty list as [].
                    List<?> l = (List<?>) field.get(o);
                    sb.append("\"").append(field.getName()).append("\":").append(l == null ? "null" : "[");
                    if (l != null && l.size() != 0) {
                        Object ob = l.get(0);
                        // The first element's runtime class decides how every element is written,
                        // so the list is treated as holding one kind of value.
                        String n = ob.getClass().getName();
                        if (n.endsWith("Integer") || n.endsWith("Long") || n.endsWith("Double") || n.endsWith("Boolean")) {
                            for (Object oo : l)
                                sb.append(oo).append(",");
                        } else if (n.endsWith("String")) {
                            for (String oo : (List<String>) l)
                                sb.append(JSONObject.quote(oo)).append(",");
                        } else {
                            for (Object oo : l)
                                sb.append(toJson(oo)).append(",");
                        }

                        // Removes the comma after the last element, so [1,2, becomes [1,2 before
                        // "]," is appended.
                        sb.replace(sb.length() - 1, sb.length(), "");
                    }
                    sb.append(l == null ? "," : "],");
                } else {
                    Object v = field.get(o);
                    // Any other non-null value is written by recursing, so it becomes a nested
                    // object.
                    sb.append("\"").append(field.getName()).append("\":").append(v == null ? "null" : toJson(v)).append(",");
                }
            }
            // strip the trailing comma, keeping the opening brace when there are no fields
            if (sb.charAt(sb.length() - 1) == ',') {
                sb.replace(sb.length() - 1, sb.length(), "");
            }
        } catch (IllegalAccessException e) {
            // On an access failure the text built so far is still closed with a brace and
            // returned.
            e.printStackTrace();
        }

        sb.append("}");
        return sb.toString();
    }

    /**
     * 字符串重复
     *
     * @param str   需要重复的字符串
     * @param count 需要重复的次数
     */
    public static String repeat(String str, int count) {
        String s = "";
        // repeat("ab", 3) gives "ababab"; a count of 0 or below gives an empty string.
        for (int i = 0; i < count; i++)
            s += str;
        return s;
    }

    /**
     * 提取字符串中的字符
     *
     * @param str   字符串
     * @param open  左边标识
     * @param close 右边标识
     */
    public static String substringBetween(String str, String open, String close) {
        String s = null;
        // The first open marker is found, then the first close marker after it; for "a[b]c[d]"
        // with [ and ] the result is "b", and null if either marker is missing.
        int i = str.indexOf(open);
        if (i >= 0) {
            i += open.length();
            int j = str.indexOf(close, i);
            if (j >= 0) {
                s = str.substring(i, j);
            }
        }
        return s;
    }

    /**
     * 从最后一个开始提取字符串中的字符
     *
     * @param str   字符串
     * @param open  左边标识
     * @param close 右边标识
     */
    public static String substringBetweenLast(String str, String open, String close) {
        String s = null;
        // The search works backward: it takes the last close marker, then the last open marker at
        // or before it. For "x(1)(2)" the close is at 6 and the open at 4, giving "2".
        int e = str.lastIndexOf(close);
        if (e >= 0) {
            int s1 = str.lastIndexOf(open, e);
            if (s1 >= 0) {
                s = str.substring(s1 + open.length(), e);
            }
        }
        return s;
    }


    /**
     * MD5加密字符串
     */
    public static String md5(String s) {
        String ret = null;
        try {
            final MessageDigest mdigest = MessageDigest.getInstance("MD5");
            // The string is turned into bytes with the platform default charset, so the digest can
            // change with it.
            byte[] digest = mdigest.digest(s.getBytes());
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (final byte b : digest) {
                // b & 0xFF turns the signed byte into 0 to 255, so -1 becomes ff; a zero is added
                // below 0x10, so 0x0a gives 0a and the result is always 32 lower-case hex
                // characters.
                if ((b & 0xFF) < 0x10) sb.append("0");
                sb.append(Integer.toHexString(b & 0xFF));
            }
            ret = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the error is printed and null is returned.
            e.printStackTrace();
        }
        return ret;
    }

}
