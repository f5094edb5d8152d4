/*
 * Chrome client whose alert handling defers entirely to the platform default, so page alerts
 * behave as in a plain WebView.
 */
package cn.alviro.xui.web.chrome;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class JsChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
