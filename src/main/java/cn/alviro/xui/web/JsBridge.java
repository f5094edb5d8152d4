/*
 * Exposes an object to page JavaScript through the annotated event method and holds the fragment
 * that created it; event returns null for every input.
 */
package cn.alviro.xui.web;

import android.webkit.JavascriptInterface;

public class JsBridge {

    private final WebFragment fragment;

    private JsBridge(WebFragment fragment) {
        this.fragment = fragment;
    }

    public static JsBridge of(WebFragment fragment){
        return new JsBridge(fragment);
    }


    @JavascriptInterface
    public String event(String data) {
        return null;
    }
}
