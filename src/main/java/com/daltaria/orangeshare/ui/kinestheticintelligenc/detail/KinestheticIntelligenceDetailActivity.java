/*
 * Shows one course as a web page, with a recommended-course list, a paged comment list and a
 * top-right action menu. onCreate reads the course from the launch intent and asks the presenter
 * to check it. onCheckCourse then loads the page, and the first error-free finish of that page
 * requests recommendations and comments, whose results arrive through the view callbacks. The
 * flags hasLoad and hasToBottom are shared by the web client, the scroll listener and the
 * presenter callbacks, and keep those loads from repeating. Comment and view counts are kept in
 * step through EventBus events that this activity both posts and receives, and the page calls back
 * through a JavaScript bridge registered as "android".
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc.detail;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.alviro.xui.XuiContext;
import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.fragment.menu.BottomPopupWindowMenuFragment;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.input.InputLengthWatcher;
import cn.alviro.xui.input.SoftKeyboardUtils;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.AppInfoUtils;
import cn.alviro.xui.event.NetworkEvent;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.StringUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;
import cn.alviro.xui.widget.SmartScrollView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.entity.other.CourseDetailEntity;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.daltaria.orangeshare.eventbus.CourseCommentEvent;
import com.daltaria.orangeshare.eventbus.CourseReadEvent;
import com.daltaria.orangeshare.eventbus.DeleteAndChangeTypeCourseEvent;
import com.daltaria.orangeshare.eventbus.SetInputVisibleEvent;
import com.daltaria.orangeshare.manager.ShareHandlerManager;
import com.daltaria.orangeshare.ui.base.YesFragment;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.KinestheticIntelligenceAdapter2;
import com.daltaria.orangeshare.ui.mycourse.CourseSettingActivity;
import com.daltaria.orangeshare.ui.reportinfo.ReportInfoActivity;
import com.daltaria.orangeshare.widget.CommentInputDialog;
import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;
import com.daltaria.orangeshare.widget.popupwindow.ActionItem;
import com.daltaria.orangeshare.widget.popupwindow.TitlePopup;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.CourseCommentEntity;
import com.belvotia.core.data.entity.CourseEntity;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the target of the comment list's click, long-click and
 * praise callbacks and of the title popup's item clicks, so most outcomes reach it as method calls
 * rather than return values.
 */
public class KinestheticIntelligenceDetailActivity extends BaseActivity implements CourseCommentAdapter.CommentClickCallback, CourseCommentAdapter.CommentLongClickCallback, CourseCommentAdapter.CommentPraiseClickCallback, KinestheticIntelligenceDetailContract.View, TitlePopup.OnItemOnClickListener {
    /**
     * Extra keys written by launch and read back in onCreate; TYPE carries the visibility type
     * that becomes seeType.
     */
    public static final String COURSE_ID      = "courseId";
    public static final String COURSE_TYPE_ID = "courseTypeId";
    public static final String PUBLISH_USER_ID = "publishId";
    public static final String TYPE           = "type";
    public static final String TITLE        = "title";
    public static final String COVER        = "cover";
    public static final String PUBLISH_ROLE = "publishRole";

    /**
     * Created with the activity itself as its view during construction, before onCreate runs;
     * detachView in onDestroy ends that link.
     */
    private KinestheticIntelligenceDetailContract.Presenter presenter = new KinestheticIntelligenceDetailPresenter(this);

    private WebView      webView;
    private RecyclerView rcv_course;
    private XRecyclerView rcv_comment;
    private Button       btn_comment_commit;
    private EditText     edt_comment_input;
    private TextView     txt_emptyHint;
    private MultipleStatusView view_status;
    private CourseCommentAdapter        commentAdapter;
    private KinestheticIntelligenceAdapter2 adapter;
    private TitlePopup titlePopup;
    private TextView   tv_qwtj;
    /**
     * Static, so it can be reached without an activity reference; it is set in onCreate, hidden
     * when a reply dialog opens and shown again on SetInputVisibleEvent.
     */
    public  static RelativeLayout rl_input;
    private String courseId;
    private long   courseTypeId;
    private long   publishId;
    private int    seeType;
    private String title;
    private String cover;
    private String publishRole;
    /**
     * Built in onCreate from the launch extras only; its courseTypeId feeds the recommendation
     * request, and the whole object is what gets shared.
     */
    private CourseDetailEntity currentCourseDetail;
    /**
     * Both are read once when the activity is constructed; userId, minus its first character, is
     * compared with publishId to tell whether the current user published the course.
     */
    private String             schoolId = DataRepository.getInstance().getSchoolId();
    private String userId = DataRepository.getInstance().getLastUserId();

    private SmartScrollView mScrollView;
    /**
     * Set only when the course page load starts and cleared on its first successful finish, so
     * recommendations and comments are requested once per course load.
     */
    private boolean hasLoad = false;
    /**
     * Guards the load-more request on scroll-to-bottom so that repeated bottom events send one
     * request; it is cleared when more comments arrive or the page is loaded again.
     */
    private boolean hasToBottom = false;

    /**
     * Item order here fixes the positions handled by onItemClick: 0 collect, 1 share, then 2
     * delete and 3 settings for the publisher, or 2 report for other users. App type P, and
     * courses whose publishRole maps to ADMINISTRATOR or COO, get only collect and share.
     */
    private void initRightMenuData() {
        if ("P".equals(DataRepository.getInstance().getAppType())) {
            titlePopup.addAction(new ActionItem(this, ResourceUtils.getString(R.string.collection), R.mipmap.icon_star_off));
            titlePopup.addAction(new ActionItem(this, ResourceUtils.getString(R.string.share), R.mipmap.icon_share));
        } else {
            USER_TYPE type = USER_TYPE.setValue(publishRole);
            if (type == USER_TYPE.ADMINISTRATOR || type == USER_TYPE.COO) {
                titlePopup.addAction(new ActionItem(this, ResourceUtils.getString(R.string.collection), R.mipmap.icon_star_off));
                titlePopup.addAction(new ActionItem(this, ResourceUtils.getString(R.string.share), R.mipmap.icon_share));
            } else {
                String userId = DataRepository.getInstance().getLastUserId();
                // Drops the first character of the user id and compares the rest with publishId as
                // a decimal string; for example, an id of X42 matches publishId 42.
                if (userId.substring(1, userId.length()).equals(String.valueOf(publishId))) {
                    //我自己发布的功课
                    titlePopup.addAction(new ActionItem(this, ResourceUtils.getString(R.string.collection), R.mipmap.icon_star_off));
                    titlePopup.addAction(new ActionItem(this, ResourceUtils.getString(R.string.share), R.mipmap.icon_share));
                    titlePopup.addAction(new ActionItem(this, ResourceUtils.getString(R.string.delete), R.mipmap.icon_delete));
                    titlePopup.addAction(new ActionItem(this, ResourceUtils.getString(R.string.setting), R.mipmap.icon_setup));
                } else {
                    //非发布者
                    titlePopup.addAction(new ActionItem(this, ResourceUtils.getString(R.string.collection), R.mipmap.icon_star_off));
                    titlePopup.addAction(new ActionItem(this, ResourceUtils.getString(R.string.share), R.mipmap.icon_share));
                    titlePopup.addAction(new ActionItem(this, ResourceUtils.getString(R.string.report), R.mipmap.icon_report));
                }
            }
        }
    }
    /**
     * Must run after webView is found and before any load, since it installs the clients and the
     * JavaScript bridge that the load flow depends on.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true); //加载适配屏幕
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= 21) {
        }

        // Universal access from file URLs is turned off; below API 16 the setter is looked up by
        // reflection, and any lookup or call failure is only printed.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        } else {
            try {
                Method method = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{Boolean.TYPE});
                if (method != null) {
                    method.invoke(webView.getSettings(), new Object[]{Boolean.valueOf(false)});
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache(true);
        webView.buildLayer();

        // The custom clients track load errors, intercept some requests and route links; without
        // them the flow in onPageFinished never starts.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        // Exposes mJsTask to page script as the global "android"; mJsTask is a field initializer,
        // so it exists before onCreate calls this method.
        webView.addJavascriptInterface(mJsTask, "android");
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    private JSTask mJsTask = new JSTask();

    /**
     * Methods callable from page script. They are not called from the UI, so onLoadFailed posts
     * its view change through ThreadUtil's handler instead of touching the view inline.
     */
    public class JSTask {
        @JavascriptInterface
        public void callBackMethod() {
            // Warns only when a network is up but it is not Wi-Fi, i.e. on mobile data.
            if (NetworkEvent.isNetworkConnected() && !NetworkEvent.isWifiConnected()) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.tip_liu_liang));
            }
        }

        @JavascriptInterface
        public void callBackVersion() {
            // Sends an app-wide broadcast with this action through the application context;
            // whatever receivers are registered for it decide what happens.
            Intent intent = new Intent();
            intent.setAction("com.receiver.forceversion");
            XuiContext.getContext().sendBroadcast(intent);
        }

        @JavascriptInterface
        public void resize(final float height) {
        }

        @JavascriptInterface
        public void onLoadFailed() {
            LogUtil.dumpXuid("onShowErrorView");
            ThreadUtil.getHandler().post(() -> onShowErrorView());
        }

        @JavascriptInterface
        public void publishRangCallback(String publishRang){
            // Acts only when the page reports range "2". The publisher stays, and the recommended
            // list's view count is bumped through CourseReadEvent; any other user sees a message
            // chosen by app type, and the screen closes 500 ms later.
            if (!StringUtil.isBlank(publishRang) && publishRang.equals("2")){
                if (userId.substring(1, userId.length()).equals(String.valueOf(publishId))) {
                    //自己发布的课程
                    EventBus.getDefault().post(new CourseReadEvent(courseId));
                }else{
                    if ("P".equals(DataRepository.getInstance().getAppType())) {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.cansee_parent));
                    } else {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.cansee_teacher));
                    }
                    ThreadUtil.postDelayedOnUiThread(()->finish(),500);
                }
            }
        }

    }

    protected class MyWebViewClient extends WebViewClient {

        /**
         * Reset when a page starts and set by onReceivedError, so it describes only the most
         * recent load.
         */
        boolean mLoadingError = false;

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            LogUtil.dumpXuid("load resource", url);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
            super.onPageFinished(view, url);
            // hasLoad is set only by loadLocalCourseDetailH5, so recommendations and comments are
            // fetched once per course load. Later finishes from reload() or followed links find it
            // false and skip both branches. Once onReceivedError has set mLoadingError for this
            // load, the success branch is skipped and the error view is shown instead.
            if (!mLoadingError && hasLoad) {
                hasLoad = false;
                // Uses the courseTypeId from the launch intent kept in currentCourseDetail, not
                // anything read from the page.
                presenter.loadRecommend(courseId, currentCourseDetail.courseTypeId);
                presenter.loadComments(courseId, false);
                view_status.showContent();
                //通知课程浏览量刷新
                EventBus.getDefault().post(new CourseReadEvent(courseId));
                // The menu button stays hidden from onCreate until this point, so the menu cannot
                // be opened before a successful load.
                img_headRight.setVisibility(View.VISIBLE);
            } else if (hasLoad) {
                view_status.showError();
            }
            // Runs after every finish, not only the first: the page is made non-interactive for
            // touch and focus so that the surrounding scroll view handles gestures.
            webView.setClickable(false);
            webView.setLongClickable(false);
            webView.setFocusable(false);
            webView.setFocusableInTouchMode(false);
            webView.setVerticalScrollbarOverlay(false);
            webView.setHorizontalScrollbarOverlay(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.loadUrl("javascript:android.resize(document.body.getBoundingClientRect().height)");
            // Both specs are UNSPECIFIED with size 0, letting the web view and scroll view take
            // their full content size; the 500 ms delay gives the page time to lay out before
            // remeasuring.
            int mearW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int mearH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            ThreadUtil.postDelayed(() -> {
                webView.measure(mearW, mearH);
                mScrollView.measure(mearW, mearH);
            }, 500);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoadingError = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            mLoadingError = true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Requests matched by StringUtils.isUrlIntercepted get an empty response with no MIME
            // type, encoding or body, so nothing is loaded for them; all others go through the
            // default handling.
            if (StringUtils.isUrlIntercepted(url)) {
                LogUtil.dumpXuid("intercept profile", url);
                WebResourceResponse mrp = new WebResourceResponse(null, null, null);
                return mrp;
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @Deprecated
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.dumpXuid("webView load profile:", url);
            if (!StringUtil.isBlank(url) && url.startsWith("tel:")) {
                url = url.replace("//", "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (isWebUrl(url)) {
                view.loadUrl(url);
            } else {
                return false;
            }
            return true;
        }

        private boolean isWebUrl(String url) {
            if (StringUtil.isBlank(url)) {
                return false;
            }
            // Case-insensitive, so HTTPS counts; a blank or scheme-less string is not a web URL.
            String scheme = Uri.parse(url).getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }
    }

    protected class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }
    }

    /**
     * Starts a new instance for one course; the recommended list uses it too, so opening a
     * recommendation stacks another detail screen on top of this one.
     */
    public static void launch(Context context, String courseId, Long courseTypeId, Long publishId, String title, String cover, int type, String publishRole) {
        Intent intent = new Intent(context, KinestheticIntelligenceDetailActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(COURSE_TYPE_ID, courseTypeId);
        intent.putExtra(PUBLISH_USER_ID, publishId);
        intent.putExtra(TITLE, title);
        intent.putExtra(COVER, cover);
        intent.putExtra(TYPE, type);
        intent.putExtra(PUBLISH_ROLE, publishRole);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_kinesthetic_intelligence_detail;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseCommentEvent(CourseCommentEvent event) {
        // The recommended list comes after the page has loaded, or not at all when it fails.
        if (adapter == null) {
            return;
        }
        // Adjusts the cached comment count of every recommended entry with the same id, +1 for an
        // added comment and -1 for a removed one; for example, 3 becomes 4 after this screen posts
        // an add event.
        ListUtils.forEachItem(adapter.getDataSource(), (obj) -> {
            CourseEntity entity = (CourseEntity) obj;
            if (StringUtil.equalsNullable(entity.courseId, event.getCourseId())) {
                entity.commentCount = entity.commentCount + (event.isAdd ? 1 : -1);
            }
        });
        adapter.notifyDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseReadEvent(CourseReadEvent event) {
        // Same null check as for comment events; each CourseReadEvent adds one to the matching
        // entry's viewCount, and this screen posts one per successful page load.
        if (adapter == null) {
            return;
        }
        ListUtils.forEachItem(adapter.getDataSource(), (obj) -> {
            CourseEntity entity = (CourseEntity) obj;
            if (StringUtil.equalsNullable(entity.courseId, event.getCourseId())) {
                entity.viewCount += 1;
            }
        });
        adapter.notifyDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetInputVisibleEvent(SetInputVisibleEvent event) {
        // Brings back the bottom input bar that onCommentClick hides while a reply is being
        // written.
        rl_input.setVisibility(View.VISIBLE);
    }

    /**
     * 是否重新打开体知能页面
     */
    private boolean isOpenTiZhiNengActivityAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        niceStatusBar();
        // Missing extras fall back to 0 for the ids and the type; the string extras may be null.
        courseId = getIntent().getStringExtra(COURSE_ID);
        courseTypeId = getIntent().getLongExtra(COURSE_TYPE_ID, 0);
        publishId = getIntent().getLongExtra(PUBLISH_USER_ID, 0);
        seeType = getIntent().getIntExtra(TYPE, 0);
        title = getIntent().getStringExtra(TITLE);
        cover = getIntent().getStringExtra(COVER);
        publishRole = getIntent().getStringExtra(PUBLISH_ROLE);
        currentCourseDetail = new CourseDetailEntity();
        currentCourseDetail.courseId = courseId;
        currentCourseDetail.courseTypeId = courseTypeId;
        currentCourseDetail.title = title;
        currentCourseDetail.cover = cover;
        setTitle(ResourceUtils.getString(R.string.detail));
        webView = findView(R.id.webView);
        rcv_course = findView(R.id.rcv_list);
        rcv_comment = findView(R.id.rcv_comment);
        btn_comment_commit = findView(R.id.btn_comment_commit);
        edt_comment_input = findView(R.id.edt_comment_input);
        // The menu button is wired here but kept GONE until onPageFinished reports a good load.
        img_headRight.setImageResource(R.mipmap.tzn_gd_ico);
        img_headRight.setOnClickListener(this);
        img_headRight.setVisibility(View.GONE);
        view_status = findView(R.id.view_status);
        tv_qwtj = findView(R.id.tv_qwtj);
        rl_input = findView(R.id.rl_input);
        txt_emptyHint = findView(R.id.txt_empty_hint);
        mScrollView = findView(R.id.scrowview);
        // Bottom-edge events page in more comments; hasToBottom stops a second request until
        // loadMoreSuccess or a new page load clears it.
        mScrollView.setScanScrollChangedListener(new SmartScrollView.ScrollEdgeListener() {
            @Override
            public void onScrolledToBottom() {
                if (!hasToBottom) {
                    presenter.loadComments(courseId,true);
                    hasToBottom = true;
                }
            }

            @Override
            public void onScrolledToTop() {

            }
        });
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
        initWebView();
        // Limits input to 1000 characters and enables the send button only while the text is
        // non-empty, swapping its background to match.
        edt_comment_input.addTextChangedListener(new InputLengthWatcher(edt_comment_input, 1000, (EditText input, String content, int length) -> {
            btn_comment_commit.setEnabled(!TextUtils.isEmpty(content));
            btn_comment_commit.setBackgroundResource(TextUtils.isEmpty(content) ? R.drawable.fillet_send_button_normal : R.drawable.fillet_camera_location);
        }));
        btn_comment_commit.setOnClickListener(this);
        commentAdapter = new CourseCommentAdapter(this, rcv_comment);
        commentAdapter.setCommentClickCallback(this);
        commentAdapter.setCommentLongCallback(this);
        commentAdapter.setCommentPraiseCallback(this);
        titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.setItemOnClickListener(this);
        // Needs titlePopup created and publishRole read first, since the menu depends on both.
        initRightMenuData();
        // Retry repeats the same check that starts the first load, so a success goes through
        // onCheckCourse again.
        view_status.setOnRetryClickListener((View v) -> {
            view_status.showLoading();
            presenter.checkCourse(courseId);
        });
        view_status.showLoading();
        presenter.checkCourse(courseId);
        // Registered after the views exist so that the main-thread subscribers can touch them;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // The key includes the app version code, so the flag is read and then set to true once per
        // installed version; a later open under the same version reads true.
        String firstOpenTiZhiNeng = "TiZhiNengFirstOpenKey_" + AppInfoUtils.getVersionCode();
        isOpenTiZhiNengActivityAgain = PrefsHelper.getInstance().getBoolean(firstOpenTiZhiNeng);
        PrefsHelper.getInstance().putBoolean(firstOpenTiZhiNeng, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAndChangeTypeCourseEvent(DeleteAndChangeTypeCourseEvent event) {
        // A type of -1 means "no new type" and leaves seeType alone; onDeleteSuccess posts exactly
        // -1, so this screen's own delete never changes it. seeType is later passed to
        // CourseSettingActivity.
        if (event.getType() != -1) {
            seeType = event.getType();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Timer resume and pause are paired with onPause, so page script timers do not run while
        // the screen is hidden.
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses an open menu so it is not left attached to a paused window.
        if (titlePopup != null && titlePopup.isShowing()) {
            titlePopup.dismiss();
        }
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Override
    public void onClick(View v) {
      super.onClick(v);
        // Throttled clicks are ignored. An empty trimmed comment shows a toast and re-enables the
        // button; otherwise the keyboard is hidden and the text is sent, with onSendCommentSucceed
        // clearing the field.
        if(!ViewUtils.isThrottled(v)){
          switch (v.getId()) {
            case R.id.img_head_right:
              titlePopup.show(img_headRight);
              break;
            case R.id.btn_comment_commit:
              String comment = edt_comment_input.getText().toString().trim();
              if (!TextUtils.isEmpty(comment)) {
                SoftKeyboardUtils.hideKeyboard(this, edt_comment_input);
                presenter.sendComment(courseId, comment);
              } else {
                ToastUtils.showToast("评论不能为空");
                btn_comment_commit.setEnabled(true);
              }
              break;
          }
        }
    }

  /**
   * Fills the token and course id into the page address, then sets hasLoad so that the next
   * successful page finish loads recommendations and comments; hasToBottom is cleared so load-more
   * works again for the new page.
   */
  private void loadLocalCourseDetailH5() {
    String url = StringUtils.format("https://courses.example/h5_v2_1/coursewareDetails?AccessToken={AccessToken}&courseId={courseId}",
        DataRepository.getInstance().getAccessToken(), courseId);
    webView.loadUrl(url);
    hasLoad = true;
    hasToBottom = false;
  }

    @Override
    public void onCommentClick(CourseCommentEntity entity) {
        // Only comments written by someone else can be replied to. The reply is sent through
        // addComment with the parent comment id as a string, and the hint names that comment's
        // author when the comment has content.
        if (!entity.isFromMe()) {
            rl_input.setVisibility(View.GONE);
            CommentInputDialog dialog = new CommentInputDialog(this);
            dialog.setCommentInputCallback((isConfirmed, content) -> {
                if (isConfirmed) {
                    presenter.addComment(courseId, content, entity.getCommentId() + "");
                }
            });
            if (entity.getContent() != null) {
                dialog.setInputHint(getResources().getString(R.string.reply) + getResources().getString(R.string.colon) + entity.getUserName());
            }
        }
    }

    @Override
    public void onCommentLongClick(CourseCommentEntity entity) {
        // Offers a single delete item, so any selection removes the comment by its id;
        // onRemoveCommentSucceed then reloads the list.
        BottomPopupWindowMenuFragment fragment = new BottomPopupWindowMenuFragment();
        List<MenuItemEntity> items = new ArrayList<>();
        items.add(new MenuItemEntity("delete", getResources().getString(R.string.delete)));
        fragment.setItems(items);
        fragment.setOnMenuItemSelectedListener((int position, MenuItemEntity item) -> {
            presenter.removeComment(courseId, Long.toString(entity.getCommentId()));
        });
        fragment.show(getSupportFragmentManager(), "delete");
    }

    @Override
    public void onCommentPariseClick(CourseCommentEntity entity) {
        // Praise is sent with the school id read at construction, and the outcome comes back
        // through onPariseSucceed.
        if (presenter != null) {
            presenter.favoriteOrNotComment(schoolId, entity.getCommentId() + "");
        }
    }

    @Override
    public void onShowErrorView() {
        if (view_status != null) {
            view_status.showError();
        }
    }

    @Override
    public void onOptionFail(int errorCode, String message) {
        // Each listed code maps to a fixed message resource, and -5 opens a dialog instead of a
        // toast; any other code shows the message text as given.
        switch (errorCode) {
            case 10001:
                ToastUtils.showToast(ResourceUtils.getString(R.string.cannotdo));
                break;
            case 10002:
                ToastUtils.showToast(ResourceUtils.getString(R.string.cannotdo));
                break;
            case 10003:
                ToastUtils.showToast(ResourceUtils.getString(R.string.cannotdo));
                break;
            case 10004:
                ToastUtils.showToast(ResourceUtils.getString(R.string.cannotdo));
                break;
            case 10006:
                ToastUtils.showToast(ResourceUtils.getString(R.string.commenthasdelete));
                break;
            case 10007:
                ToastUtils.showToast(ResourceUtils.getString(R.string.commenthasdelete));
                break;
            case -5:
                new YesFragment("", ResourceUtils.getString(R.string.cannot_say), ResourceUtils.getString(R.string.ok)).show(getSupportFragmentManager(), "cannotsay");
                break;
            default:
                ToastUtils.showToast(message);
                break;
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Both list indicators are stopped because the failed request may have been either a
        // refresh or a load-more.
        rcv_comment.loadMoreComplete();
        rcv_comment.refreshComplete();
        if (errorCode == -5) {
            new YesFragment("", ResourceUtils.getString(R.string.cannot_say), ResourceUtils.getString(R.string.ok)).show(getSupportFragmentManager(), "cannotsay");
        } else {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void noMore() {
        rcv_comment.setNoMore(true);
    }

    @Override
    public void onPariseSucceed(String commentId, String favoriteId) {
        // Walks every loaded comment whose id matches and flips its praise state. Not praised adds
        // one and sets the flag to 1; praised subtracts one, floored at 0, and sets it to 0. For
        // example, 5 unpraised becomes 6, and 0 praised stays 0. The row holder at the same index
        // is refreshed directly.
        for (int i = 0; i < commentAdapter.getDataSource().size(); i++) {
            if (StringUtil.equalsNullable("" + commentAdapter.getDataSource().get(i).getCommentId(), commentId)) {
                int favorite = commentAdapter.getDataSource().get(i).getIspraise();
                int praiseNumber = Integer.parseInt("" + commentAdapter.getDataSource().get(i).getPraiseNumber());
                if (favorite == 0) {
                    praiseNumber++;
                    commentAdapter.getDataSource().get(i).setIspraise(1);
                    ToastUtils.showToast(ResourceUtils.getString(R.string.favor_succeed));
                } else {
                    praiseNumber--;
                    if (praiseNumber < 0)
                        praiseNumber = 0;
                    commentAdapter.getDataSource().get(i).setIspraise(0);
                    ToastUtils.showToast(ResourceUtils.getString(R.string.favor_cancel));
                }
                commentAdapter.getDataSource().get(i).setPraiseNumber(Long.parseLong("" + praiseNumber));
                commentAdapter.getHolder(i).setEntity(commentAdapter.getDataSource().get(i));
            }
        }
    }

    @Override
    public void onAddCommentSucceed() {
        edt_comment_input.setText("");
        // The posted event reaches this screen's own onCourseCommentEvent as well as other
        // subscribers; then the comment list is reloaded from the start.
        EventBus.getDefault().post(new CourseCommentEvent(courseId, true));
        if (presenter != null) {
            presenter.loadComments(courseId,false);
        }
    }

    @Override
    public void onCollectSucceed() {
        ToastUtils.showResourceToast(R.string.collect_ok);
    }

    @Override
    public void onRemoveCommentSucceed(String commentId) {
        edt_comment_input.setText("");
        // Posts a decrement event for the course and reloads comments from the first page.
        EventBus.getDefault().post(new CourseCommentEvent(courseId, false));
        if (presenter != null) {
            presenter.loadComments(courseId,false);
        }
    }

    @Override
    public void onSendCommentSucceed(String commentId) {
        edt_comment_input.setText("");
        EventBus.getDefault().post(new CourseCommentEvent(courseId, true));
        if (presenter != null) {
            presenter.loadComments(courseId,false);
        }
    }

    @Override
    public void onLoadRecommend(List<CourseEntity> courses) {
        // Empty or null results hide the header and list, but an adapter is still built, so later
        // count events find it non-null.
        if (ListUtils.isEmpty(courses)) {
            rcv_course.setVisibility(View.GONE);
            tv_qwtj.setVisibility(View.GONE);
        } else {
            rcv_course.setVisibility(View.VISIBLE);
            tv_qwtj.setVisibility(View.VISIBLE);
        }
        adapter = new KinestheticIntelligenceAdapter2(this, rcv_course);
        adapter.getDataSource().clear();
        adapter.getDataSource().addAll(courses);
        adapter.notifyDataChanged();
        // Reloads this page before opening the picked course in a new detail screen; the course's
        // publishRange is passed as its type.
        adapter.setOnItemClickListener(obj -> {
            CourseEntity entity = (CourseEntity) obj;
            webView.reload();
            launch(this, entity.courseId, entity.courseTypeId, entity.publishId, entity.title, entity.cover, entity.publishRange, entity.publishRole);
        });
    }

    @Override
    public void onRecommentError() {
        tv_qwtj.setVisibility(View.GONE);
        rcv_course.setVisibility(View.GONE);
    }

    @Override
    public void refreshSuccess(List<CourseCommentEntity> entities) {
        // Replaces the whole list, so a refresh after sending or deleting a comment drops any
        // pages loaded before.
        boolean isEmptyComment = ListUtils.isEmpty(entities);
        txt_emptyHint.setVisibility(isEmptyComment ? View.VISIBLE : View.GONE);
        commentAdapter.getDataSource().clear();
        commentAdapter.getDataSource().addAll(entities);
        commentAdapter.notifyDataChanged();
        rcv_comment.refreshComplete();
    }

    @Override
    public void loadMoreSuccess(List<CourseCommentEntity> entities) {
        // Clearing hasToBottom lets the next bottom scroll request another page; new items are
        // appended to the existing ones.
        hasToBottom = false;
        commentAdapter.getDataSource().addAll(entities);
        commentAdapter.notifyDataChanged();
        rcv_comment.loadMoreComplete();
    }

    @Override
    public void onDeleteSuccess() {
        // A type of -1 tells subscribers there is no new type; the screen closes right after.
        EventBus.getDefault().post(new DeleteAndChangeTypeCourseEvent(null, -1));
        finish();
    }

    @Override
    public void onCheckCourseShare(String html) {
        // Reached after checkCourseShare succeeds; it shares the course object built from the
        // launch extras, not data from the page.
        FragmentManager fragmentManager = getFragmentManager();
        ShareHandlerManager.getDiscoverShareHandler().share(fragmentManager, currentCourseDetail);
    }

    @Override
    public void onCheckCourse(String html) {
        // A successful check is the only place the course page is loaded.
        loadLocalCourseDetailH5();
    }

    @Override
    public void onCheckFail(int errorType, String msg) {
        // The error view is shown first and then its text is picked. Each listed code has one
        // variant for app type P and one for other app types; any other code gets a generic
        // loading error.
        view_status.showError();
        String appType = DataRepository.getInstance().getAppType();

        switch (errorType) {
            case 10002:
                view_status.setErrorText("P".equals(appType) ? ResourceUtils.getString(R.string.screen_parent) : ResourceUtils.getString(R.string.screen_teacher));
                break;
            case 10003:
                view_status.setErrorText("P".equals(appType) ? ResourceUtils.getString(R.string.delete_parent) : ResourceUtils.getString(R.string.delete_teacher));
                break;
            case 10004:
                view_status.setErrorText("P".equals(appType) ? ResourceUtils.getString(R.string.cansee_parent) : ResourceUtils.getString(R.string.cansee_teacher));
                break;
            default:
                view_status.setErrorText(ResourceUtils.getString(R.string.error_loading_data));
                break;
        }
    }

    @Override
    public void onItemClick(ActionItem item, int position) {
        // Positions follow the order built in initRightMenuData. Position 2 checks ownership
        // again: the publisher gets a delete confirmation, and everyone else gets the report
        // screen with type 2 and the course id.
        if(!ViewUtils.isThrottled(img_headRight)){
          switch (position) {
            case 0:
              presenter.addCollect(courseId);
              break;
            case 1:
              presenter.checkCourseShare(courseId);
              break;
            case 2:
              if (userId.substring(1, userId.length()).equals(String.valueOf(publishId))) {
                BasicDialogWidget.initial(this)
                    .setContent(ResourceUtils.getString(R.string.delete_course))
                    .setPositiveCallback(() -> presenter.deleteCourse(courseId)).setPositiveTextColor(getResources().getColor(R.color.color_f58220))
                    .show();
              } else {
                webView.reload();
                Intent intent = new Intent(this, ReportInfoActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("targetId", courseId);
                startActivity(intent);
              }
              break;
            case 3:
              // Passes the latest seeType, which may have been changed by a
              // DeleteAndChangeTypeCourseEvent since launch.
              webView.reload();
              Intent intent = new Intent(this, CourseSettingActivity.class);
              intent.putExtra("courseId", courseId);
              intent.putExtra("type", seeType);
              startActivity(intent);
              break;
          }
        }
    }

}
