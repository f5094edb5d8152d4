/*
 * Supplies the web view and its page and chrome clients; WebFragment asks for each one while
 * building its view.
 */
package cn.alviro.xui.web;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import cn.alviro.xui.web.route.ZeusWebView;

public interface WebViewProvider {

    ZeusWebView createWebView(ZeusWebView webView);

    WebViewClient getWebViewClient();

    WebChromeClient getWebChromeClient();
}
