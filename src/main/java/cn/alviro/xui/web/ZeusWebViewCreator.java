package cn.alviro.xui.web;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import cn.alviro.xui.web.route.ZeusWebView;

/**
 * Sets up the settings of a new ZeusWebView; WebFragment then gives it its clients and the
 * JavaScript bridge.
 */
public class ZeusWebViewCreator {

    @SuppressLint("SetJavaScriptEnabled")
    public ZeusWebView createWebView(ZeusWebView webView) {
        WebSettings settings = webView.getSettings();
        // Pages reach JsBridge through script, so JavaScript must run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        return webView;
    }
}
