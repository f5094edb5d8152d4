/*
 * Concrete web fragment that acts as its own provider: h() returns this, so the view comes from
 * ZeusWebViewCreator, link handling goes through a PageClient bound to this fragment, and alerts
 * go through a JsChromeClient. The web view itself serves as the fragment's layout, and initData
 * loads the address from the arguments through WebRouter when one was given.
 */
package cn.alviro.xui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import cn.alviro.xui.web.chrome.JsChromeClient;
import cn.alviro.xui.web.client.PageClient;
import cn.alviro.xui.web.route.WebRouter;
import cn.alviro.xui.web.route.ZeusWebView;

public class WebFragmentImpl extends WebFragment implements WebViewProvider {

    @Override
    public ZeusWebView createWebView(ZeusWebView webView) {
        return new ZeusWebViewCreator().createWebView(webView);
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new PageClient(this);
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return new JsChromeClient();
    }

    @Override
    public WebViewProvider h() {
        return this;
    }


    @Override
    public void initViews() {

    }

    @Override
    public Object getLayout() {
        // The result is null while attached is false, and getWebView throws if no view was ever
        // built.
        return getWebView();
    }

    @Override
    public void onEffectiveClick(View v) {

    }


    @Override
    public void initData(Bundle savedInstanceState, View contentView) {
        if (!TextUtils.isEmpty(getUrl())) {
            WebRouter.getInstance().loadFragmentUrl(this, getUrl());
        }
    }
}
