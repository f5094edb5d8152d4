/*
 * Fills brace placeholders in a message with arguments in order, and checks URLs against a list of
 * fragments held in a string-array resource.
 */
package cn.alviro.xui.util;

import android.text.TextUtils;

import cn.alviro.xui.R;
import cn.alviro.xui.res.ResourceUtils;

import java.util.List;

public final class StringUtils {


    /**
     * Each {...} pair is replaced by the next argument, and the text between the braces is
     * ignored. Extra placeholders become empty and extra arguments are dropped. For
     * format("a{0}b{1}", "x"), a is copied, x goes in at the first }, b is copied, and nothing
     * goes in at the second }, giving axb.
     */
    public  static String format(String message, Object... args) {
        // A null args array, or a null or empty message, returns message unchanged.
        if (args != null&&!TextUtils.isEmpty(message)) {
            List<String> argumentList = ListUtils.asList(args);
            // sb collects characters after a { that has not yet been closed; sf collects the
            // output.
            StringBuffer sb = new StringBuffer();
            StringBuffer sf = new StringBuffer();
            int i = -1;
            for (int index = 0; index < message.length(); index++) {
                char c = message.charAt(index);
                if ('{' == c) {
                    // A second { before any } only moves the start, so all text after the first {
                    // is dropped once a } arrives.
                    i = index;
                } else if ('}' == c && i > -1) {
                    sb.setLength(0);
                    String arg = null;
                    if (argumentList.size() > 0) {
                        // Arguments are consumed front to back by removing them from the list.
                        arg = argumentList.remove(0);
                    } else {
                        arg = "";
                    }
                    sf.append(arg);
                    i = -1;
                } else if (i > -1) {
                    sb.append(c);
                } else {
                    sf.append(c);
                }
            }
            // Text after an unclosed { is kept, but the { itself is lost: format("a{b", "x")
            // returns ab.
            message = sf.append(sb).toString();

        }
        return message;
    }


    /**
     * Returns true as soon as url contains any entry of the url_intercept array; an empty array
     * gives false.
     */
    public static boolean isUrlIntercepted(String url) {

        boolean b = false;
        String[] array = ResourceUtils.getStringArray(R.array.url_intercept);

        for (String s : array) {
            if(url.contains(s)){
                b=true;
                break;
            }
        }


        return b;
    }
}
