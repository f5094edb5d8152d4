/*
 * Stateless singleton that loads addresses into a web view and decides how links are handled.
 * Addresses that are neither network nor asset addresses are treated as asset paths and prefixed
 * with the asset directory; the others load unchanged. For links, tel: addresses open the dialer,
 * any other address goes to the fragment's message listener when one is set, and otherwise the
 * view loads it.
 */
package cn.alviro.xui.web.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.webkit.URLUtil;
import android.webkit.WebView;

import cn.alviro.xui.web.WebFragment;

@SuppressWarnings("unused")
public class WebRouter {

    private WebRouter() {
    }

    /**
     * The holder class is initialised on the first call, so the single instance is created then
     * and no earlier.
     */
    public static WebRouter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void dialNumber(Context context, String url) {
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(url));
        ContextCompat.startActivity(context, intent, null);
    }

    private void loadUrl(WebView webView, String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    private void loadAsset(WebView webView, String url) {
        loadUrlOrAsset(webView, "file:///android_asset/" + url);
    }

    public final void loadUrlOrAsset(WebView webView, String url) {
        // Only http and https addresses and addresses already under the asset directory load as
        // given; any other scheme, file or data for example, is prefixed as an asset path.
        if (!URLUtil.isNetworkUrl(url) && !URLUtil.isAssetUrl(url))
            loadAsset(webView, url);
        else
            loadUrl(webView, url);
    }

    public final boolean handleUrl(WebFragment fragment, String url) {
        // Matches "tel:" only as the scheme at the start of the URL.
        if (url.startsWith("tel:")) {
            dialNumber(fragment.getContext(), url);
            return true;
        } else if (fragment.getMessageListener() != null) {
            fragment.getMessageListener().onMessage(url);
            return true;
        }
        return false;
    }

    public final void loadFragmentUrl(WebFragment fragment, String url) {
        // getWebView returns null once the fragment's view is gone, and loadUrl then skips
        // loading.
        loadUrlOrAsset(fragment.getWebView(), url);
    }

    private static class SingletonHolder {

        private final static WebRouter INSTANCE = new WebRouter();
    }
}
