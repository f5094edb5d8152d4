/*
 * Hosts one web view inside a fragment and keeps it in step with the fragment lifecycle. onCreate
 * reads the page address from the arguments, then builds the view through the provider returned by
 * h(), which supplies the view, the page client and the chrome client. A JsBridge is registered
 * under a configured name, or "zeus" when none is set. The attached flag decides whether
 * getWebView hands out the view, and onPause, onResume and onDestroy forward to the view while it
 * exists.
 */
package cn.alviro.xui.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.alviro.xui.base.BaseFragment;
import cn.alviro.xui.config.ConfigHelper;
import cn.alviro.xui.config.ConfigKey;
import cn.alviro.xui.web.listener.MessageListener;
import cn.alviro.xui.web.listener.ScrollListener;
import cn.alviro.xui.web.route.RouteKey;
import cn.alviro.xui.web.route.ZeusWebView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class WebFragment extends BaseFragment {
    private ZeusWebView webView = null;
    private final ReferenceQueue<WebView> referenceQueue = new ReferenceQueue<>();
    private String url = null;
    /**
     * Set when the view is built and when the fragment's view is created, cleared in
     * onDestroyView; getWebView returns null while it is false.
     */
    private boolean attached = false;
    private ScrollListener scrollListener;
    private MessageListener messageListener;

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        } else {
            // h() is abstract; a null provider fails with NullPointerException before any view is
            // made.
            final WebViewProvider provider = h();
            if (provider == null) {
                throw new NullPointerException("Initializer is null");
            }
            webView = new WeakReference<>(new ZeusWebView(activity), referenceQueue).get();
            // The provider may return the passed view or a different one; whichever it returns is
            // the one kept and configured.
            webView = provider.createWebView(webView);
            webView.setWebViewClient(provider.getWebViewClient());
            webView.setWebChromeClient(provider.getWebChromeClient());
            String name = (String) ConfigHelper.get(ConfigKey.JAVASRICPT_INTERFACE);
            // TextUtils.isEmpty is true for null as well as "", so a missing or empty setting
            // makes page scripts reach the bridge as zeus.
            webView.addJavascriptInterface(JsBridge.of(this), TextUtils.isEmpty(name) ? "zeus" : name);
            if (scrollListener != null) {
                webView.setScrollListener(scrollListener);
            }
            // Marks the view available before onViewCreated, so getWebView already works during
            // the rest of onCreate.
            attached = true;
        }
    }

    public String getUrl() {
        return url;
    }

    public WebView getWebView() {
        // Throws when no view was built or it was destroyed in onDestroy; returns null after
        // onDestroyView while the view still exists.
        if (webView == null) throw new NullPointerException("WebView is null");
        return attached ? webView : null;
    }

    public MessageListener getMessageListener() {
        return messageListener;
    }

    /**
     * Must return a non-null provider, because initWebView throws otherwise.
     */
    public abstract WebViewProvider h();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The key is the enum constant's name, "URL"; when it is absent, getString gives null
            // and url stays null.
            url = args.getString(RouteKey.URL.name());
        }
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            // Dropping the reference makes a later getWebView throw instead of returning a
            // destroyed view.
            webView = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attached = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        attached = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume reach the view only while it exists, so after onDestroy they do
        // nothing.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
