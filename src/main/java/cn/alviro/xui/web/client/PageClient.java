/*
 * Page client that hands link navigation to WebRouter together with its owning fragment; page
 * start and finish keep the default behaviour.
 */
package cn.alviro.xui.web.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.alviro.xui.web.WebFragment;
import cn.alviro.xui.web.route.WebRouter;

public class PageClient extends WebViewClient {

    private final WebFragment fragment;

    public PageClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the view from loading the link itself; WebRouter returns true for
        // tel: links and whenever the fragment has a message listener.
        return WebRouter.getInstance().handleUrl(fragment, url);
    }
}
