/*
 * Hosts a WebView page whose URL, title and header options arrive as Intent extras, and bridges
 * that page to native screens. onCreate calls initView, which configures the settings, installs
 * MyWebViewClient, XUIWebChromeClient and the LeaveDetailTask object, then loads the WEB_SITE
 * extra through loadUrl. Navigation requests from the page go through shouldUrlLoading, which
 * matches custom schemes and then posts EventBus events, opens other activities or loads http and
 * file URLs itself. Results come back through onActivityResult: request 610 reloads the page with
 * a recipe date, and FILE_CHOOSER_RESULT_CODE hands picked files to whichever upload callback the
 * chrome client stored. onDestroy clears cookies and tears down the WebView.
 */
package com.daltaria.orangeshare.ui.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.activity2.ActivityTracker;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.event.NetworkEvent;
import cn.alviro.xui.util.StringUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;
import cn.alviro.xui.widget.progress.HorizontalProgressBar;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.eventbus.CloseApplyEvent;
import com.daltaria.orangeshare.eventbus.ReadMessageEvent;
import com.daltaria.orangeshare.manager.ShareHandlerManager;
import com.daltaria.orangeshare.ui.leave.askforleavedetail.AskForLeaveDetailActivity;
import com.daltaria.orangeshare.ui.notice.school.read.SchoolCountActivity;
import com.daltaria.orangeshare.ui.notice.school.received.SchoolNoticeReceivedActivity;
import com.daltaria.orangeshare.ui.recipes.RecipesActivity;
import com.daltaria.orangeshare.ui.version.ForceVersionActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends AbstractActivity {

    /**
     * Intent extra keys read by initView, the key listener and ShareOnClickListener; HEADER_TITLE,
     * WEB_SITE and NOTICE_TITLE carry strings, all the others carry booleans.
     */
    public static final String HEADER_TITLE = "head_title";
    public static final String HEADER_RIGHT_SHARE = "head_right_isShare";
    public static final String WEB_SITE = "web_site";
    public static final String NOTICE_TITLE = "notice_title";
    public static final String SHOW_HEADER = "show_header";
    public static final String ENABLE_PRE = "enable_pre";
    public static final String ALLOW_BACK = "allow_back";
    public static final String WEB_PUSH = "web_push";

    protected WebView web_view;
    private MultipleStatusView view_statusContainer;
    protected HorizontalProgressBar progress_bar;
    protected String headTitle;
    protected String webSite;
    /**
     * Request code for the system chooser; onActivityResult matches it to route the returned data
     * to the pending upload callbacks.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Set by the single-Uri openFileChooser variants before the chooser starts, and nulled once
     * answered so each callback receives one value.
     */
    private ValueCallback<Uri> uploadMessage;

    private boolean showHeader = true;
    /**
     * Stays true until page progress passes 99; the delayed check in initView closes the screen
     * only while it is still true.
     */
    private boolean isNetWork = true;
    private boolean isAllowBack = false;
    /**
     * Exposed to page scripts under the name "android" in initView.
     */
    private WebViewActivity.LeaveDetailTask mJsTask = new WebViewActivity.LeaveDetailTask();
    /**
     * Read from ENABLE_PRE; when true, the header back button walks WebView history instead of
     * finishing at once.
     */
    private boolean isEnableGoPre = false;
    /**
     * Set when the page navigates to the complete scheme; after that the header back button
     * finishes even if history remains.
     */
    private boolean isEnableClose = false;

    /**
     * Always returns true, so the WebView never follows a link by itself: only http and file URLs
     * are loaded here explicitly, a blank URL does nothing, and any other scheme that matches no
     * branch is dropped.
     */
    protected boolean shouldUrlLoading(WebView view, String url) {
        if (StringUtil.isNotBlank(url)) {
            Intent intent = new Intent();
            // The two exact schemes compare ignoring case, while the remaining branches use
            // case-sensitive prefix matches.
            if (url.equalsIgnoreCase("backToHome://toledijiaoyu")) {
                // The event is posted before finishing so that subscribers on other screens can
                // close too.
                EventBus.getDefault().post(new CloseApplyEvent());
                finish();
            } else if (url.equalsIgnoreCase("complete://toledijiaoyu")) {
                // Unlike the backToHome scheme this does not finish; it only arms isEnableClose
                // for the next header back press.
                isEnableClose = true;

                EventBus.getDefault().post(new CloseApplyEvent());
            } else if (url.startsWith("ldagent://notice_deatil?noticeId")) {
                intent.setComponent(new ComponentName(this, SchoolCountActivity.class));
                // The noticeId passed on comes from this activity's own launch Intent, not from
                // the URL query.
                intent.putExtra("noticeId", getIntent().getStringExtra("noticeId"));
                startActivity(intent);
            } else if (url.startsWith("ldagent://notice_deatil?isReaded")) {
                intent.setComponent(new ComponentName(this, SchoolNoticeReceivedActivity.class));
                // This Intent is never started; it is returned to the caller through setResult
                // with CURRENT_INDEX (default -1) copied from the launch extras, and the same
                // index is posted in a ReadMessageEvent.
                intent.putExtra("CURRENT_INDEX", getIntent().getIntExtra("CURRENT_INDEX", -1));
                setResult(Activity.RESULT_OK, intent);
                EventBus.getDefault().post(new ReadMessageEvent(getIntent().getIntExtra("CURRENT_INDEX", -1)));
            } else if (url.startsWith("ldagent://recipe_modify")) {
                // date is stored in a field rather than a local so onActivityResult can append it
                // after RecipesActivity returns with request code 610.
                String itemtype = Uri.parse(url).getQueryParameter("itemType");
                intent.setComponent(new ComponentName(this, RecipesActivity.class));
                date = Uri.parse(url).getQueryParameter("date");
                intent.putExtra("date", date);
                intent.putExtra("itemType", itemtype);
                startActivityForResult(intent, 610);
            } else if (url.startsWith("tel:")) {
                String TelUrl = url.replace("//", "");
                Intent phoneIntent = new Intent("android.intent.action.VIEW", Uri.parse(TelUrl));
                phoneIntent.setAction(Intent.ACTION_VIEW);
                startActivity(phoneIntent);
            } else if (url.startsWith("http") || url.startsWith("file")) {
                view.loadUrl(url);
            }
        }
        return true;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.xui_web_view;
    }

    protected void loadUrl(String url) {
        if (StringUtil.isBlank(url)) {
            return;
        }
        if (!url.startsWith("file") && !url.startsWith("http")) {
            url = "http://" + url;
        }
        web_view.loadUrl(url);
        LogUtil.debug("webViewActivity load url:%s", url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 610 is the request code used when shouldUrlLoading opens RecipesActivity; without a
        // stored date nothing is reloaded.
        if (requestCode == 610 && resultCode == RESULT_OK) {
            if (!StringUtil.isBlank(date)) {
                // The "&" only continues a query when webSite already contains "?"; the
                // {recipeDate} placeholder is then handed to StringUtils.format together with
                // date.
                String tmpWebSite = webSite + "&recipeDate={recipeDate}";
                String url = StringUtils.format(tmpWebSite, date);
                loadUrl(url);
            }

        }

        // Runs only when a file request is pending. With no data both callbacks are answered with
        // null and cleared, which releases the page's file input so it can ask again.
        if (requestCode == FILE_CHOOSER_RESULT_CODE && (null != uploadMessage || null != uploadMessageAboveL)) {

            if (data == null) {
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (null != uploadMessageAboveL) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            } else {
                // The array callback takes precedence; the single-Uri callback is answered only on
                // RESULT_OK, otherwise it stays pending.
                if (uploadMessageAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                } else if (uploadMessage != null && data != null && resultCode == Activity.RESULT_OK) {
                    Uri result = data == null ? null : data.getData();
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Set by onShowFileChooser and consumed by onActivityResultAboveL.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    public void onClick(View view) {
        // Only the header left image is handled; with isAllowBack set, pressing it on the first
        // page does nothing, because there is no history to go back to.
        if (view == img_headLeft) {
            if (isAllowBack) {
                if (web_view.canGoBack()) {
                    web_view.goBack();
                }
            } else {
                finish();
            }

        }
    }

    /**
     * Attached to the header right text only when HEADER_RIGHT_SHARE is true. It asks the page's
     * returnShareImgUrl function for an image URL, then opens the status share handler.
     */
    class ShareOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String js = "javascript:returnShareImgUrl()";

            web_view.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // evaluateJavascript returns a JSON-encoded value, so the literal "null" means
                    // no result and a string arrives quoted: "\"a.png\"" becomes "a.png" after the
                    // first and last characters are cut off.
                    if (value.equals("null")) {
                        value = "";
                    }
                    if (!StringUtil.isBlank(value)) {
                        value = value.substring(1, value.length() - 1);
                    }
                    String url = getIntent().getStringExtra(WEB_SITE);
                    // Every "false" in the launch URL becomes "true", so "...?open=false" is
                    // shared as "...?open=true".
                    String openStatusSite = url.replace("false", "true");
                    String noticeTitleStr = getIntent().getStringExtra(NOTICE_TITLE);
                    String noticeTitle;
                    // The NOTICE_TITLE extra wins, and headTitle is used only when that extra is
                    // blank.
                    if (StringUtil.isBlank(noticeTitleStr)) {
                        noticeTitle = headTitle;
                    } else {
                        noticeTitle = noticeTitleStr;
                    }
                    // The fragment manager comes from the activity tracked as current, not
                    // necessarily from this one.
                    FragmentManager fragmentManager = ActivityTracker.getInstance().getCurrentActivity().getFragmentManager();
                    ShareHandlerManager.getStatusShareHandler().share(fragmentManager, noticeTitle, value, ResourceUtils.getString(R.string.app_name_cpf), openStatusSite);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        niceStatusBar();
        initView();
    }

    /**
     * Written by the recipe_modify scheme and read in onActivityResult.
     */
    private String date;

    /**
     * Views are looked up before the settings are applied, and webSite is read before loadUrl and
     * before the recipe button captures it, so this order must be kept.
     */
    private void initView() {
        isEnableGoPre = getIntent().getBooleanExtra(ENABLE_PRE, false);
        final Intent intent = getIntent();

        if (intent.getBooleanExtra(HEADER_RIGHT_SHARE, false)) {
            Drawable enabledDrawable = getResources().getDrawable(R.mipmap.icon_share_top);
            enabledDrawable.setBounds(0, 0, enabledDrawable.getMinimumWidth(), enabledDrawable.getMinimumHeight());
            txt_headRight.setCompoundDrawables(null, null, enabledDrawable, null);
            txt_headRight.setOnClickListener(new ShareOnClickListener());
        }
        img_headLeft.setOnClickListener(v -> {
            // With ENABLE_PRE off the button always finishes; with it on, it goes back through
            // history until the complete scheme has been seen or the history runs out.
            if (isEnableGoPre) {

                if (isEnableClose) {
                    finish();
                } else {
                    if (web_view != null && web_view.canGoBack()) {
                        web_view.goBack();
                    } else {
                        finish();
                    }
                }

            } else {
                finish();
            }
        });

        web_view = (WebView) findViewById(R.id.xui_web_view);
        view_statusContainer = (MultipleStatusView) findViewById(R.id.view_status);
        progress_bar = (HorizontalProgressBar) findViewById(R.id.xui_progress_bar);
        // Progress is reported on a 0 to 100 scale, matching the values WebChromeClient passes to
        // onProgressChanged.
        progress_bar.setMaxProgress(100);
        progress_bar.setProgressColor(getResources().getColor(R.color.xui_text_blue_81ccea));
        progress_bar.setNormalColor(getResources().getColor(R.color.white));
        WebSettings webSettings = web_view.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 进行js调用  true(开启)  false(关闭)
        webSettings.setJavaScriptEnabled(true);
        //设置是否开启APP缓存功能  true(开启)  false(关闭)
        webSettings.setAppCacheEnabled(false);

        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 本地有缓存就使用缓存，否则从网络获取
        // 开启数据库存储API true(开启)  false(关闭)
        webSettings.setDatabaseEnabled(true);
        webSettings.setDisplayZoomControls(false); // 不显示缩放控件
        webSettings.setUseWideViewPort(true);  //加载网页自适应屏幕大小。
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setTextZoom(100); // 文字缩放百分比

        webSettings.setLoadsImagesAutomatically(true); // 加载图片 true(开启)  false(关闭)

        webSettings.setAllowFileAccess(true); // 开启文件访问
        webSettings.setNeedInitialFocus(true);

        webSettings.setDomStorageEnabled(true); // 开启DOM storage

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许http与https混用
            web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Below API 16 the setter is reached through reflection; any failure is only printed and
        // the setting is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {    // above jelly bean(API 16)
            web_view.getSettings().setAllowUniversalAccessFromFileURLs(false);    //禁止file协议页面的跨源访问
            web_view.getSettings().setAllowFileAccessFromFileURLs(false);
        } else {
            try {
                Method m = web_view.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(web_view.getSettings(), false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        web_view.setWebViewClient(new MyWebViewClient());
        web_view.setWebChromeClient(new XUIWebChromeClient());
        // Page scripts reach LeaveDetailTask methods as window.android.
        web_view.addJavascriptInterface(mJsTask, "android");
        web_view.setOnKeyListener((webView, i, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // For pages opened from a push (WEB_PUSH), back closes the screen outright;
                // otherwise back walks history, and returning false lets the default back handling
                // run on the first page.
                if (i == KeyEvent.KEYCODE_BACK && getIntent().getBooleanExtra(WEB_PUSH, false)) {
                    finish();
                    return true;
                }
                if (i == KeyEvent.KEYCODE_BACK && web_view.canGoBack()) {
                    web_view.goBack();// 返回上一页面
                    return true;
                }
            }

            return false;
        });
        headTitle = intent.getStringExtra(HEADER_TITLE);
        if (!TextUtils.isEmpty(headTitle)) {
            // When the extra is empty, the title is left as it was.
            setTitle(headTitle);
        }
        webSite = intent.getStringExtra(WEB_SITE);

        loadUrl(webSite);

        // On the recipe screen the right header shows a "today" label that reloads the original
        // webSite, without the recipeDate that onActivityResult may have appended.
        if (StringUtil.equalsNullable(ResourceUtils.getString(R.string.recipe), headTitle)) {
            txt_headRight.setTextColor(ResourceUtils.getColor(R.color.normal_four));
            txt_headRight.setText(ResourceUtils.getString(R.string.today));
            txt_headRight.setVisibility(View.VISIBLE);

            txt_headRight.setOnClickListener((v) -> {
                loadUrl(webSite);
            });
        }

        // 10秒之后 如果网络不可用且webview还没加载完 就弹出吐司 并且关闭到上级页面
        ThreadUtil.runDelayed(() -> {
            // Runs once, 10000 ms after setup; it closes the screen only when there is no network
            // and the progress bar never passed 99.
            if (!NetworkEvent.isNetworkConnected() && isNetWork) {
                ToastUtils.showToast(getResources().getString(R.string.player_net_work_failed));
                finish();
            }
        }, 10000L);

        showHeader = intent.getBooleanExtra(SHOW_HEADER, true);
        isAllowBack = intent.getBooleanExtra(ALLOW_BACK, false);
        // The header is hidden only when SHOW_HEADER is explicitly false.
        view_head.setVisibility(showHeader ? View.VISIBLE : View.GONE);

    }


    @Override
    protected void onDestroy() {
        // CookieManager is a process-wide singleton, so every cookie stored for the app's WebViews
        // is removed, not only this page's. The clients are detached before destroy so no further
        // callbacks reach this activity.
        super.onDestroy();
        if (web_view != null) {
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            web_view.setWebChromeClient(null);
            web_view.setWebViewClient(null);
            web_view.getSettings().setJavaScriptEnabled(false);
            web_view.clearCache(false);
            web_view.destroy();

        }
    }

    /**
     * mLoadingError is reset at each page start and set by onReceivedError; onPageFinished reads
     * it to choose between the content view and the error view.
     */
    protected class MyWebViewClient extends WebViewClient {

        boolean mLoadingError = false;

        /**
         * 资源加载
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            LogUtil.dumpXuid("load resource", url);
        }

        /**
         * 开始加载网页
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoadingError = false;
        }

        /**
         * 完成加载网页
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!mLoadingError) {
                view_statusContainer.showContent();
            } else {
                view_statusContainer.setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reloads the same URL that just finished with an error.
                        web_view.loadUrl(url);
                    }
                });
                view_statusContainer.showError();
            }
            LogUtil.debug("webViewActivity finish url:%s", url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mLoadingError = true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = null;
            // URLs that StringUtils.isUrlIntercepted matches get a response with null MIME type,
            // encoding and data, so the resource is not fetched from the network.
            if (StringUtils.isUrlIntercepted(url)) {
                LogUtil.dumpXuid("intercept url", url);
                response = new WebResourceResponse(null, null, null);

            } else {
                response = super.shouldInterceptRequest(view, url);
            }
            return response;
        }

        /**
         * 重定向加载
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldUrlLoading(view, url);
        }
    }

    /**
     * Turns script alerts and confirms carrying the exit message into closing the screen, feeds
     * load progress to the bar and answers file-chooser requests.
     */
    protected class XUIWebChromeClient extends WebChromeClient {

        // 重写alert
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            boolean handlerResult = true; //标识js通讯是否处理

            LogUtil.dumpXuid("webView onJSAlert", url, message);
            String exitMsg = ResourceUtils.getString(R.string.js_exit_message);
            // An alert containing the js_exit_message resource text closes the screen and is
            // confirmed so the script does not stay blocked; any other alert gets the default
            // handling.
            if (!StringUtil.isBlank(message) && message.contains(exitMsg)) {
                finish();
                result.confirm();
            } else {
                // 无法识别的数据 默认处理
                handlerResult = super.onJsAlert(view, url, message, result);
            }
            return handlerResult;
        }

        /**
         * Console messages are dropped.
         */
        @Override
        public void onConsoleMessage(String message, int i, String s) {

        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            LogUtil.dumpXuid("webView onJsPrompt", message);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            boolean handlerResult = true; //标识js通讯是否处理
            LogUtil.dumpXuid("webView onJsConfirm", message);
            String exitMsg = ResourceUtils.getString(R.string.js_exit_message);
            // Same exit handling as onJsAlert, applied to confirm dialogs.
            if (!StringUtil.isBlank(message) && message.contains(exitMsg)) {
                finish();
                result.confirm();
            } else {
                handlerResult = super.onJsConfirm(view, url, message, result);
            }
            return handlerResult;
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // The quota is raised to twice the requested storage each time the limit is reached.
            quotaUpdater.updateQuota(requiredStorage * 2);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progress_bar.setProgressValue(newProgress);
            // A value of 100 hides the bar and clears isNetWork, which disarms the 10-second
            // network check.
            if (newProgress > 99) {
                isNetWork = false;
                progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (StringUtil.isBlank(headTitle)) {
                setTitle(headTitle);
            }
        }


        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // These overloads are not overrides; older WebViews look them up by signature. Each
            // one ignores acceptType and capture, stores the callback and opens the chooser.
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that filePathCallback will be answered later, from
            // onActivityResult.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }

        private void openImageChooserActivity() {
            Intent i = createFileIntent();
            // Despite the chooser title, createFileIntent accepts any openable content of any
            // type.
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
        }

        private Intent createFileIntent() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            return i;
        }
    }

    /**
     * Methods are invoked by page scripts on a WebView background thread, which is why view
     * changes are posted with runOnUiThread.
     */
    public class LeaveDetailTask {
        @JavascriptInterface
        public void callBackVersion() {
            runOnUiThread(() -> {
                // showLoading is followed at once by showError, so the error state is what is left
                // on screen while ForceVersionActivity opens.
                view_statusContainer.showLoading();
                view_statusContainer.showError();
            });
            startActivity(new Intent(WebViewActivity.this, ForceVersionActivity.class));
        }

        @JavascriptInterface
        public void jumptodetail(String leaveId) {
            // leaveId is passed through from the script unchanged, including null or empty values.
            Intent intent = new Intent(WebViewActivity.this, AskForLeaveDetailActivity.class);
            intent.putExtra("leaveId", leaveId);
            startActivity(intent);
        }
    }
}
