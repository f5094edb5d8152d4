/*
 * Accepts a number when, after spaces and hyphens are removed, exactly 11 characters remain and
 * the first is "1"; the other characters are not checked.
 */
package cn.alviro.xui.util;

import android.text.TextUtils;

public final class PhoneUtil {

    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        phone = phone.replaceAll(" ", "");
        phone = phone.replaceAll("-", "");
        if (phone.length() == 11) {// 匹配号码格式,所有的移动电话号码都是以1开头的
            return phone.startsWith("1");
        }
        return false;
    }

}
