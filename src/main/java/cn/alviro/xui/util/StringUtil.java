/*
 * Null-tolerant string helpers: most treat null or whitespace-only input as blank through isBlank
 * and return a neutral value, and the byte conversions all use the single UTF-8 charset held in
 * UTF8.
 */
package cn.alviro.xui.util;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * 字符串相关工具类
 */
public final class StringUtil {

    /**
     * 获取字串位置
     */
    public static int indexOf(String source, String part) {
        // A blank source or part gives -1, so a whitespace-only search string is never looked up.
        if (isBlank(source) || isBlank(part)) {
            return -1;
        } else {
            return source.indexOf(part);
        }
    }

    /**
     * Replaces every "\r" with "\r\n".
     * 
     * @param txt
     *            String to normalize
     * @return String Normalized String
     */
    public static String normalizeNewlines(String txt) {
        // Every "\r" is replaced, including one already followed by "\n", so "a\r\nb" becomes
        // "a\r\n\nb"; a null input throws inside the try and comes back as null.
        try {
            txt = txt.replaceAll("\r", "\r\n");
        } catch (Exception e) {
        }
        return txt;
    }

    /**
     * 截取字符串
     * 
     * @param originString
     *            原始字符串
     * @param length
     *            截取长度
     * @param suffix
     *            后缀，如果为空，则不添加后缀。
     * @return 如果原始字符串长度大于截取长度，则返回截取后的字符串加后缀；否则返回原字符串。
     *         如果原始字符串为<code>null</code>，则返回<code>null</code>。
     */
    public static String truncateWithSuffix(@NonNull String originString,
            @NonNull int length, String suffix) {
        // Example: ("abcdef", 3, "...") gives "abc..."; a string no longer than length is returned
        // unchanged, with no suffix added.
        if (null != originString && originString.length() > length) {
            StringBuilder builder = new StringBuilder(originString.substring(0,
                    length));
            builder.append(isBlank(suffix) ? "" : suffix);
            return builder.toString();
        }
        return originString;
    }

    public static String bytesToHex(byte[] in) {
        final StringBuffer builder = new StringBuffer();

        if (null != in) {
            for (byte b : in) {
                // Masking with 0xff turns a signed byte such as -1 into 255, giving "ff"; a null
                // array yields "".
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() < 2) {
                    hex = "0" + hex;
                }
                builder.append(hex);
            }
        }

        return builder.toString();
    }

    private static Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Gets application <code>Charset</code>.
     * 
     * @return application <code>Charset</code>
     */
    public static Charset getCharset() {
        return UTF8;
    }

    /**
     * Creates a string from the specified byte array using UTF-8 encoding.
     * 
     * @param bytes
     *            The byte array
     * @return The string, or <code>null</code> if the array is null or empty
     */
    public static String bytesToString(byte[] bytes) {
        // An empty array gives null rather than "".
        if (bytes != null && bytes.length > 0) {
            return new String(bytes, getCharset());
        }
        return null;
    }

    /**
     * 判断字符串是否为空
     * 
     * @param str
     *            可为<code>null</code>
     * @return
     */
    public static boolean isBlank(String str) {
        // trim strips every character at or below U+0020, so a string of only tabs or newlines
        // also counts as blank.
        if (str == null || str.trim().length() < 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断两个字符串是否相等，可以为<code>null</code>
     * 
     * @param first
     * @param second
     * @return
     */
    public static boolean equalsNullable(String first, String second) {
        if (first == null && second == null) {
            return true;
        }
        if (first == null && second != null) {
            return false;
        }
        if (first != null && second == null) {
            return false;
        }
        return first.equals(second);
    }

    /**
     * 判断字符串非空
     * 
     * @param str
     * @return
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Get the string length
     * 
     * @param str
     * @return if str is null or blank return 0
     */
    public static int length(String str) {
        // Whitespace-only strings count as blank, so "  " has length 0 here.
        if (isBlank(str)) {
            return 0;
        } else {
            return str.length();
        }
    }

    /**
     * URLEncode
     * 只对非ASCII字符以及空格、控制字符进行编码，其余字符保持不变。
     * 
     * @param str
     * @return
     */
    public static String urlEncode(String str) {
        StringBuffer resultBuffer = new StringBuffer();
        try {
            // Steps by code point: a surrogate pair is taken as one two-char piece, and i skips
            // its second half.
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                String string = str.substring(i, i + Character.charCount(str.codePointAt(i)));
                i += string.length() - 1;
                // Characters outside 33..127, meaning space, controls and non-ASCII, are encoded
                // as UTF-8 percent escapes, and URLEncoder writes a space as "+", so "a b" becomes
                // "a+b"; all other ASCII passes through untouched.
                if (c > 127 || c < 33) {
                    string = URLEncoder.encode(string, UTF8.name());
                }
                resultBuffer.append(string);
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.dumpXuie(str, Log.getStackTraceString(e));
        }
        return resultBuffer.toString();
    }

    public static byte[] toBytes(String string) {
        // Blank input, including whitespace-only input, gives an empty array instead of its bytes.
        if (isBlank(string)) {
            return new byte[0];
        }

        return string.getBytes(getCharset());
    }

    /**
     * 电话号格式 121-1111-1111
     */
    public static String formatPhoneNumber(String str) {
        // Validation ignores spaces and hyphens, but the substrings are cut from str as given;
        // "13800000000" becomes "138-0000-0000".
        if (PhoneUtil.isValidPhone(str)) {
            String phone = str.substring(0, 3) + "-" + str.substring(3, 7)
                    + "-" + str.substring(7);
            return phone;
        }

        return str;
    }

    /**
     * 去除所有空格
     */
    public static String removeWhitespace(String input) {
        if (isBlank(input)) {
            return "";
        }
        // \s already covers tab, CR and LF, and empty matches of \s* replace nothing, so the
        // result is the input with every whitespace character removed.
        Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
        return pattern.matcher(input).replaceAll("");
    }

    /**
     * 去除头尾的所有空格
     */
    public static String trim(String input) {
        if (isBlank(input)) {
            return "";
        }
        // Strips leading and trailing \s whitespace; blank input returns "" rather than null.
        return Pattern.compile("^\\s*|\\s*$").matcher(input)
                .replaceAll("");
    }

}
