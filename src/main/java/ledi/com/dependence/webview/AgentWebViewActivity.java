package ledi.com.dependence.webview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import ledi.com.dependence.R;

/**
 * In-app web page. Extras: "web_url", the page to open, and "web_title", the title shown above it;
 * without a title the page's own title is shown.
 */
public class AgentWebViewActivity extends Activity {

    public static final String WEB_URL = "web_url";
    public static final String WEB_TITLE = "web_title";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_web_view);
        TextView titleView = (TextView) findViewById(R.id.txt_web_title);
        findViewById(R.id.txt_web_back).setOnClickListener(v -> onBackPressed());
        webView = (WebView) findViewById(R.id.web_view);

        String title = getIntent().getStringExtra(WEB_TITLE);
        titleView.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open in this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        if (TextUtils.isEmpty(title)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    titleView.setText(pageTitle);
                }
            });
        }
        webView.loadUrl(getIntent().getStringExtra(WEB_URL));
    }

    /**
     * Goes back in the page's history first, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
