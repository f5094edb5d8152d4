/*
 * String helpers for URLs: adding a host or scheme to bare addresses, filling placeholders, and
 * turning thumbnail links into full-image links.
 */
package com.daltaria.orangeshare.utils;

import android.text.TextUtils;

import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理 URL 相关
 */

public final class URLUtil {
    /**
     * 为相对地址补全 http 前缀地址
     */
    public static String convertToHttpURL(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (url.startsWith("http://bucket.example/") || url.startsWith("http://") || url.startsWith("https://")) {

        } else {
            url = "http://bucket.example/" + url;
        }
        return url;
    }

    public static String encodeUrl(String url) {
        return StringUtil.urlEncode(url);
    }

    /**
     * 填充URL中的参数
     * 给定的 params 要与 URL 中的顺序一致
     * 比如 URL : test{a}test_{b}test.com
     * 则参数顺序应为 "aaa","bbb"
     */
    public static String fillParams(String url, Object... paramsStr) {
        if (paramsStr == null || TextUtils.isEmpty(url)) {
            return url;
        }
        // Parameters are used up from the front, one for each closed {...} in left-to-right order;
        // the name inside the braces is ignored.
        List<String> paramsArr = ListUtils.asList(paramsStr);

        StringBuffer findStr = new StringBuffer();
        StringBuffer allStr = new StringBuffer();
        int paramsFlag = -1;
        for (int charIdx = 0; charIdx < url.length(); charIdx++) {
            char charAt = url.charAt(charIdx);
            if ('{' == charAt) {
                paramsFlag = charIdx;
                continue;
            }
            if ('}' == charAt && paramsFlag > -1) {
                findStr.setLength(0);
                // If the parameters run out, the placeholder is replaced by nothing: "a{x}b{y}"
                // with only "1" gives "a1b".
                String frontStr = paramsArr.size() > 0 ? paramsArr.remove(0) : "";
                allStr.append(frontStr);
                paramsFlag = -1;
                continue;
            }
            if (paramsFlag > -1) {
                findStr.append(charAt);
            } else {
                allStr.append(charAt);
            }
        }
        // Text after an unclosed '{' is added back without the brace, so "a{x" gives "ax".
        return allStr.append(findStr).toString();
    }

    /**
     * 根据地址栏基是否有http开头，给他补上
     */
    public static String httpParams(String url) {
        // Matches the schemes anywhere in the string, not only at the start.
        if (!TextUtils.isEmpty(url) && !url.contains("https://") && !url.contains("http://")) {
            return "http://"+url;
        }
        return url;
    }

    /**
     * 用 params 的值替换 URL 中的 {key} 占位符
     */
    public static String setParams(String oldUrl, Map<String, Object> params) {
        String url = oldUrl;
        for (String key : params.keySet()) {
            // A null value in the map throws here.
            String value = params.get(key).toString();
            if (!key.startsWith("{"))
                key = "{" + key;
            if (!key.endsWith("}"))
                key += "}";
            // Keys work with or without braces: key "id" with value 5 turns "/u/{id}" into "/u/5",
            // and every occurrence is replaced.
            url = url.replace(key, value);
        }
        return url;
    }

    /**
     * 对于缩略图链接 转 原图
     *
     * @param thumb 缩略图链接
     */
    public static String thumbToPicture(String thumb) {
        if (StringUtil.isBlank(thumb)) {
            thumb = null;
        } else {
            // Matches a size tag such as "W200H100_thumb". Once it is found, every "_thumb" in the
            // string is removed, so "imgW200H100_thumb.jpg" becomes "imgW200H100.jpg".
            String reg = "W[\\d]+H[\\d]+" + "_thumb";
            Pattern pattern = Pattern.compile(reg);
            Matcher m = pattern.matcher(thumb);
            if (m.find()) {
                thumb = thumb.replace("_thumb", "");
            }
        }
        return thumb;
    }
}
