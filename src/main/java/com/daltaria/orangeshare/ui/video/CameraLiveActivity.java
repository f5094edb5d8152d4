/*
 * Plays a live camera stream with a comment list, and in landscape adds a scrolling barrage and a
 * popup comment input. A CameraLivePresenterImpl drives the screen and calls back through the
 * CameraLiveView methods below, which swap views and start or stop one of two player paths chosen
 * by mDeviceType: an EZPlayer drawing on view_surface for HAI_KANG, or an LCOpenSDK_PlayWindow
 * inside view_leChengVideoSurface for DA_HUA. The presenter is given the adapter's data source
 * list. A start is posted 1500 ms after each onResume, and playback is stopped in onPause,
 * onDestroy and on header back. The full-screen and back controls request an orientation, and
 * onConfigurationChanged then swaps the portrait and landscape layouts.
 */
package com.daltaria.orangeshare.ui.video;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alviro.xui.XuiContext;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.input.InputLengthLimitWatcher;
import cn.alviro.xui.input.SoftKeyboardUtils;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.DisplayUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.event.NetworkEvent;
import cn.alviro.xui.widget.VideoSurfaceViewSpecial;
import cn.alviro.xui.widget.barrage.DanmakuItem;
import cn.alviro.xui.widget.barrage.DanmakuView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.player.ZoomTouchListener;
import com.daltaria.orangeshare.adapter.CameraLiveCommentAdapter;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.base.ConfirmDialogFragment;
import com.daltaria.orangeshare.eventbus.NoticeEvent;
import com.daltaria.orangeshare.ui.base.YesFragment;
import com.daltaria.orangeshare.video.ShareEZvizClient;
import com.daltaria.orangeshare.widget.popupwindow.CameraLiveLandCommentInputPopupWindow;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.type.CameraType;
import com.belvotia.core.data.entity.CameraLiveCommentEntity;
import com.belvotia.core.data.entity.SchoolCameraOpenTimeEntity;
import com.belvotia.core.presenter.schoolcamera.live.CameraLiveContract;
import com.belvotia.core.presenter.schoolcamera.live.CameraLivePresenterImpl;
import com.tencent.imsdk.TIMMessage;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.EzvizAPI;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Random;

import ledi.com.dependence.xrecyclerview.progressindicator.AVLoadingIndicatorView;

/**
 * 视频直播页面
 *
 */
public class CameraLiveActivity extends BaseActivity implements CameraLiveContract.CameraLiveView
{

	/**设备Id*/
	private String mDeviceId;
	/**是否播放*/
	private boolean mIsPlaying = false;
	/**是否横屏*/
	private boolean mIsLandscape = false;
	/**摄像头Id*/
	private String mCameraId;
	/**频道*/
	private int mChannelNo;
	/**摄像头类型*/
	private CameraType mDeviceType;
	/**是否普通摄像头*/
	private boolean mIsCommonCamera;

	/**
	 * Shown only in portrait: switchToLandscape hides it and switchToPortrait shows it again.
	 */
	private View view_videoTip;
	/**
	 * Landscape-only menu, whose visibility the two switch methods always set opposite to the
	 * portrait views.
	 */
	private View view_landscapeMenu;
	/**
	 * Made visible on every onStopPlayer call, and nothing else here changes it.
	 */
	private View view_landscapeTitle;
	/**标题栏*/
	private View view_title;
	/**视频容器*/
	private RelativeLayout view_videoContainer;
	/**缺省视频*/
	private TextView video_background;
	/**开放时间*/
	private TextView txt_openTime;
	/**评论输入框*/
	private EditText edt_commentInput;
	/**评论发送按钮*/
	private Button btn_sendComment;
	/**萤石云摄像头surface*/
	private VideoSurfaceViewSpecial view_surface;
	/**乐橙摄像头surface*/
	private FrameLayout view_leChengVideoSurface;
	/**加载动画*/
	private AVLoadingIndicatorView view_loading;
	/**移动数据播放确认布局*/
	private LinearLayout view_mobileDataConfirm;
	/**控制菜单*/
	private RelativeLayout view_controlMenuContainer;
	/**
	 * Holds the portrait comment input and send button. It is hidden in landscape, where the popup
	 * input takes its place.
	 */
	private RelativeLayout view_commentInputContainer;
	/**剩余时间*/
	private TextView txt_freeTime;
	/**开通服务*/
	private TextView txt_openService;
	/**评论Adapter*/
	private CameraLiveCommentAdapter mCommentAdapter;
	/**评论*/
	private RecyclerView rcv_comments;
	/**Presenter*/
	private CameraLivePresenterImpl mPresenter;
	/**点播、全屏播放按钮*/
	private ImageView img_play, img_fullScreen;
	/**
	 * Shown inside view_mobileDataConfirm after onLiuLiangAvailable. Its click asks the presenter
	 * to go on over mobile data.
	 */
	private Button btn_mobileDataPlayConfirm;
	/**
	 * Panel for the trial, open-service and renew prompts. Each presenter callback below decides
	 * on its own whether the panel shows.
	 */
	private View view_buyService;
	/**
	 * Gets one colored DanmakuItem per comment, but only while in landscape with mBarrageOpen set.
	 */
	private DanmakuView view_barrage;
	/**
	 * Barrage switch state, kept across popup rebuilds. It starts open and changes only through
	 * the popup's switch listener.
	 */
	private boolean mBarrageOpen = true;
	/**
	 * At most one popup exists at a time, because every rebuild and every exit from landscape goes
	 * through dismissLandscapeInputView first.
	 */
	private CameraLiveLandCommentInputPopupWindow mLandscapeCommentInputPopupWindow;
	/**乐橙SDK*/
	protected LCOpenSDK_PlayWindow mPlayWin = new LCOpenSDK_PlayWindow();

	// 播放画面缩放
	private ZoomTouchListener playTouchListener;

	/**萤石云播放器*/
	private EZPlayer mEzPlayer;
	/**
	 * Set from onInitialPlayer for DA_HUA cameras and passed to playRtspReal in onStartPlayer. It
	 * stays null if the token was blank.
	 */
	public String mLechengAccessToken;
	/** 播放器是否播放成功 */
	private boolean isPlaySuccess = false;
	/**
	 * Kept as one final instance so onPause can remove the exact callback that onResume posted.
	 */
	private final Runnable mStartPlayRunnable = new Runnable() {
		@Override
		public void run() {
			mPresenter.startPlay();
		}
	};

	/**
	 * 生成随机颜色码，用于弹幕颜色
	 * @return 十六进制颜色码
	 */
	public static String getRandColorCode()
	{

		// Each channel is a random value from 0 to 255, turned into upper-case hex and padded to
		// two digits, so the result is always "#" plus six digits. For 10, 200 and 255 the steps
		// give "A" then "0A", "C8" and "FF", returning #0AC8FF.
		Random random = new Random();
		String r, g, b;
		r = Integer.toHexString(random.nextInt(256)).toUpperCase();
		g = Integer.toHexString(random.nextInt(256)).toUpperCase();
		b = Integer.toHexString(random.nextInt(256)).toUpperCase();

		// toHexString drops leading zeros, so a value under 16 yields one digit. Without the pad,
		// Color.parseColor would get a string shorter than #RRGGBB.
		r = r.length() == 1 ? "0" + r : r;
		g = g.length() == 1 ? "0" + g : g;
		b = b.length() == 1 ? "0" + b : b;

		return "#" + r + g + b;
	}

	/**
	 * Dismisses the landscape input popup, if one is shown, and drops it.
	 */
	private void dismissLandscapeInputView() {
		if (mLandscapeCommentInputPopupWindow != null) {
			mLandscapeCommentInputPopupWindow.dismiss();
			// Clearing the field makes later calls no-ops, so onPlayerStopCompleted followed by
			// onDestroy dismisses only once.
			mLandscapeCommentInputPopupWindow = null;
		}
	}

	/**
	 * 初始化横屏输入视图
	 */
	private void initialLandscapeInputView(){
		// Each call dismisses any previous popup, builds a new one and replaces the field. The popup
		// is shown at the bottom of the root view, and its barrage switch is synced with
		// mBarrageOpen, which persists across calls.
		dismissLandscapeInputView();
		mLandscapeCommentInputPopupWindow = new CameraLiveLandCommentInputPopupWindow(this);

		//相关监听
		//评论发送监听
		mLandscapeCommentInputPopupWindow.setOnCommentCommitListener(new CameraLiveLandCommentInputPopupWindow.OnCommentCommitListener() {
			@Override
			public void commentCommit(String comment, EditText view) {
				// The keyboard is hidden and the field cleared before the presenter call, so the
				// popup's text is emptied whatever the send outcome.
				SoftKeyboardUtils.hideKeyboard(CameraLiveActivity.this, view);
				//清空文本
				view.setText("");
				//发送
				mPresenter.sendComment(comment);
			}
		});

		//弹幕开关监听
		mLandscapeCommentInputPopupWindow.setBarrageStatusChangeListener(new CameraLiveLandCommentInputPopupWindow.OnBarrageStatusChangeListener() {
			@Override
			public void barrageStatusChange(boolean open) {
				// Visibility and the stored flag change together, so a rebuilt popup restores the
				// same switch state.
				view_barrage.setVisibility(open ? View.VISIBLE : View.GONE);
				mBarrageOpen = open;
			}
		});

		mLandscapeCommentInputPopupWindow.showAtLocation(viewFinder.getRootView(), Gravity.BOTTOM, 0, 0);
		// The stored state is applied after showing, and the barrage view is set to match so the
		// switch and the view agree.
		mLandscapeCommentInputPopupWindow.setBarrageStatus(mBarrageOpen);
		view_barrage.setVisibility(mBarrageOpen ? View.VISIBLE : View.GONE);
	}

	/**
	 * 弹出提示续费服务对话框
	 */
	private void showPayDialog(boolean needRenews){
		// needRenews picks between two string sets. true gives the renew title, the stop-and-renew
		// text and the renew button, while false gives the open-service prompt. The cancel text is
		// the same in both.
		int title = needRenews ? R.string.renew : R.string.open_service;
		int content = needRenews ? R.string.service_stop_please_renew : R.string.open_video_service_tip;
		int commitText = needRenews ? R.string.ok_renew : R.string.open_service;
		ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
		dialogFragment.setTitle(ResourceUtils.getString(title));
		dialogFragment.setContent(ResourceUtils.getString(content));
		dialogFragment.setCancelText(ResourceUtils.getString(R.string.reject_renew));
		dialogFragment.setOkText(ResourceUtils.getString(commitText));
		dialogFragment.setOnConfirmMenuSelectedListener(new ConfirmDialogFragment.ConfirmDialogResultListener() {
			@Override
			public void onSelectedOK() {
				Intent intent=new Intent();
				// The pay screen is addressed by class name against this app's package through
				// ComponentName, with no compile-time reference to it. The open-service link in
				// onClick opens the same target.
				intent.setComponent(new ComponentName(CameraLiveActivity.this,"com.daltaria.orangeparent.activity.PayActivity"));
				startActivity(intent);
			}
		});
		dialogFragment.show(getSupportFragmentManager(), "video_pay");
	}

	/**
	 * 切换至横屏模式
	 */
	private void switchToLandscape(){
		// Hides every portrait-only view. The video container then fills the screen through
		// MATCH_PARENT in both directions.
		view_title.setVisibility(View.GONE);
		view_controlMenuContainer.setVisibility(View.GONE);
		view_commentInputContainer.setVisibility(View.GONE);
		rcv_comments.setVisibility(View.GONE);
		view_videoTip.setVisibility(View.GONE);

		view_landscapeMenu.setVisibility(View.VISIBLE);
		view_barrage.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		view_videoContainer.setLayoutParams(layoutParams);

		// The popup input is rebuilt on each switch, and the barrage scrolling is then started or
		// paused to match mBarrageOpen.
		initialLandscapeInputView();

		//弹幕处理
		if(mBarrageOpen){
			view_barrage.start();
		}else{
			view_barrage.pause();
		}

		mIsLandscape = true;
	}

	/**
	 * 切换为竖屏模式
	 */
	private void switchToPortrait(){
		view_title.setVisibility(View.VISIBLE);
		// The control menu shows only when the play button is hidden. With the play button
		// visible, the menu stays hidden.
		view_controlMenuContainer.setVisibility(img_play.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		view_commentInputContainer.setVisibility(View.VISIBLE);
		rcv_comments.setVisibility(View.VISIBLE);
		view_videoTip.setVisibility(View.VISIBLE);

		view_landscapeMenu.setVisibility(View.GONE);
		// Leaving landscape dismisses the popup, which would otherwise stay shown over the
		// portrait layout.
		dismissLandscapeInputView();

		// Portrait restores a fixed video height and a top margin, both read from dimension
		// resources.
		int videoViewHeight = ResourceUtils.getDimen(R.dimen.y460);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				videoViewHeight);
		layoutParams.topMargin = ResourceUtils.getDimen(R.dimen.y96);
		view_videoContainer.setLayoutParams(layoutParams);

		mIsLandscape = false;
	}

	/**
	 * Empties the adapter's list in place without notifying the adapter. The null checks make it a
	 * no-op before the adapter or its list exist.
	 */
	public void clearAllMessage() {
		if (mCommentAdapter != null && mCommentAdapter.getDataSource() != null) {
			mCommentAdapter.getDataSource().clear();
		}

	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_camera_live;
	}

	/**
	 * Builds a new ZoomTouchListener from the current mEzPlayer on each call, passes 4.0f with a
	 * rectangle of screen width by screen width, and resets zoom to 1.0f. It reads mEzPlayer when
	 * called, so it belongs after onInitialPlayer has created the player; onPlayerStartCompleted
	 * calls it.
	 */
	public void initEzPlayerZoom(SurfaceView videoSurface) {
		//直播画面缩放
		playTouchListener = new ZoomTouchListener(mEzPlayer);
		playTouchListener.setSacaleRect(4.0f, 0, 0,
				DisplayUtil.getScreenWidth(XuiContext.getContext()),
				DisplayUtil.getScreenWidth(XuiContext.getContext()));
		playTouchListener.applyZoom(1.0f, null, null);
		// A tap on the video in landscape reopens the popup input, so the user can bring it back
		// after it was dismissed.
		playTouchListener.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIsLandscape){
					initialLandscapeInputView();
				}
			}
		});
		videoSurface.setOnTouchListener(playTouchListener);
	}

	/**
	 * Scans the running processes for one named after this app's package with importance
	 * IMPORTANCE_FOREGROUND. A null process list counts as background. onStartPlayer uses the
	 * result to hold back playback when the app is not in front.
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onBackPressed(){
		// In landscape, back only requests portrait and the activity stays open. The layout swap
		// is left to onConfigurationChanged.
		if(mIsLandscape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view)
	{
		// Every click passes through ViewUtils.isThrottled first, and a click it rejects does
		// nothing.
		if(!ViewUtils.isThrottled(view)) {
			// The header view is matched by reference. Playback is stopped and both surfaces
			// hidden before finish.
			if (view == img_headLeft) {
				onStopPlayer();
				view_surface.setVisibility(View.GONE);
				view_leChengVideoSurface.setVisibility(View.GONE);
				finish();
			}
			int id = view.getId();
			if (id == R.id.img_play) {
				// Play is forwarded only when a network is connected. Otherwise a toast is shown
				// and nothing else changes.
				if (NetworkEvent.isNetworkConnected()) {
					mPresenter.startPlay();
				} else {
					ToastUtils.showToast(ResourceUtils.getString(R.string.player_net_work_failed));
				}

			} else if (id == R.id.btn_mobile_confirm) {//移动数据播放确认
				mPresenter.confirmMobileDataPlay();
			} else if (id == R.id.img_full_screen) {//横屏全屏
				// Only the orientation is requested here. The layout changes when
				// onConfigurationChanged runs.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (id == R.id.btn_comment_commit) {//点击评论确定
				//隐藏键盘
				SoftKeyboardUtils.hideKeyboard(CameraLiveActivity.this, edt_commentInput);
				// The text goes through getTextTrim. The watcher set in onCreate enables this
				// button only for non-blank input.
				mPresenter.sendComment(getTextTrim(edt_commentInput));
				//清空文本
				edt_commentInput.setText("");
			} else if (id == R.id.img_landscape_back) {//横屏返回
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (id == R.id.txt_open_service) {//开通服务
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(this,"com.daltaria.orangeparent.activity.PayActivity"));
				startActivity(intent);
			} else if (id == R.id.btn_mobile_confirm) {//播放确认
				mPresenter.confirmMobileDataPlay();
			}
		}
	}

	/**
	 * 横竖屏监听
	 * @param newConfig 新配置
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Any orientation other than portrait, including undefined, takes the landscape path.
		// Landscape uses ADJUST_PAN and portrait ADJUST_RESIZE, and both keep the keyboard hidden.
		if(newConfig.orientation != Configuration.ORIENTATION_PORTRAIT){
			switchToLandscape();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}else{
			switchToPortrait();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Views are looked up first and intent extras read next. Only then are the adapter,
		// presenter and play window built, since the presenter constructor takes those extras and
		// the adapter's list.
		super.onCreate(savedInstanceState);
		//亮屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//设置标题
		setTitle(R.string.video);
		EventBus.getDefault().post(new NoticeEvent());
		view_title = findView(R.id.head);

		view_videoContainer = findView(R.id.view_video_container);
		img_play = findView(R.id.img_play);
		view_loading = findView(R.id.av_loading_view);
		view_mobileDataConfirm = findView(R.id.view_mobile_data_confirm);
		btn_mobileDataPlayConfirm = findView(R.id.btn_mobile_confirm);
		view_controlMenuContainer = findView(R.id.view_menu_container);
		img_fullScreen = findView(R.id.img_full_screen);
		view_commentInputContainer = findView(R.id.view_input);
		btn_sendComment = findView(R.id.btn_comment_commit);
		edt_commentInput = findView(R.id.edt_comment_input);
		rcv_comments = findView(R.id.rcv_comments);
		view_videoTip = findView(R.id.view_video_tip);

		view_landscapeMenu = findView(R.id.view_landscape_menu);
		view_landscapeTitle = findView(R.id.view_landscape_title);
		view_barrage = findView(R.id.view_barrage);
		view_buyService = findView(R.id.view_buy_service);
		txt_freeTime = findView(R.id.txt_watch_time);
		txt_openService = findView(R.id.txt_open_service);

		video_background = findView(R.id.view_video_background);
		txt_openTime = findView(R.id.txt_open_time);

		// The watcher gets 20 as its limit. Its callback enables sending only when the trimmed
		// text is non-empty, so "   " gives length 0 and leaves the button disabled.
		edt_commentInput.addTextChangedListener(new InputLengthLimitWatcher(edt_commentInput, 20, new InputLengthLimitWatcher.OnInputContentChangedListener() {
			@Override
			public void onInputContentChanged(String text, int length) {
				int trimLength = StringUtil.isNotBlank(text)?text.trim().length() : 0;
				//有内容时才允许发送
				btn_sendComment.setEnabled(trimLength > 0);
			}
		}));
		// These six listeners feed the id checks in onClick.
		findViewById(R.id.img_landscape_back).setOnClickListener(this);
		findViewById(R.id.txt_open_service).setOnClickListener(this);
		img_play.setOnClickListener(this);
		btn_mobileDataPlayConfirm.setOnClickListener(this);
		img_fullScreen.setOnClickListener(this);
		btn_sendComment.setOnClickListener(this);

		Intent intent = CameraLiveActivity.this.getIntent();
		mDeviceId = intent.getStringExtra("deviceId");
		mCameraId = intent.getStringExtra("cameraId");
		// A missing or non-numeric channelNo makes Integer.valueOf throw, and the channel falls
		// back to 1. A value of "3" gives 3.
		try{
			mChannelNo = Integer.valueOf(intent.getStringExtra("channelNo"));
		}catch(Exception e){
			mChannelNo = 1;
		}


		// The parsed type selects every player branch below. isCommonCamera defaults to false when
		// the extra is absent.
		mDeviceType = CameraType.parse(intent.getStringExtra("deviceType"));
		mIsCommonCamera = intent.getBooleanExtra("isCommonCamera", false);
		mDeviceType = CameraType.parse(intent.getStringExtra("deviceType"));

		view_surface = findView(R.id.view_video);
		view_surface.setOnSurfaceViewListener(new VideoSurfaceViewSpecial.SpecialSurfaceListener()
		{

			@Override
			public void onSurfaceCreated(SurfaceHolder holder)
			{
				//之前已经点击播放，启动播放
				if (mIsPlaying) {
					// onStartPlayer sets mIsPlaying but skips the EZPlayer start when the surface
					// is not ready. That start happens here once the surface exists or is
					// recreated.
					img_play.setVisibility(View.GONE);
					video_background.setVisibility(View.GONE);
					view_mobileDataConfirm.setVisibility(View.GONE);
					view_loading.setVisibility(View.VISIBLE);
					if (mEzPlayer != null) {
						mEzPlayer.setSurfaceHold(view_surface.getHolder());
						mEzPlayer.startRealPlay();
						mEzPlayer.openSound();
					}
				}
			}

			@Override
			public void onSurfaceDestroyed(SurfaceHolder holder)
			{
				// Playback is tied to the surface: destroying it stops the real play, and a later
				// onSurfaceCreated restarts it while mIsPlaying is still set.
				if (mEzPlayer != null) {
					mEzPlayer.stopRealPlay();
				}
			}
		});
		view_leChengVideoSurface = findView(R.id.view_lecheng_video);

		// The matching surface is shown 800 ms after creation. Any other device type shows neither
		// surface here.
		switch (mDeviceType) {
			case HAI_KANG: {
				ThreadUtil.postDelayed(new Runnable() {
					@Override
					public void run() {
						view_surface.setVisibility(View.VISIBLE);
					}
				}, 800);
				break;
			}
			case DA_HUA: {
				ThreadUtil.postDelayed(new Runnable() {
					@Override
					public void run() {
						view_leChengVideoSurface.setVisibility(View.VISIBLE);
					}
				}, 800);
				break;
			}
		}

		// The list is stacked from its end, so the newest comments sit at the bottom.
		mCommentAdapter = new CameraLiveCommentAdapter(this);
		mCommentAdapter.attachToRecyclerView(rcv_comments);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rcv_comments.getContext(), LinearLayoutManager.VERTICAL, false);
		linearLayoutManager.setStackFromEnd(true);
		mCommentAdapter.attachToRecyclerView(rcv_comments, linearLayoutManager);
		// The presenter receives the adapter's data source list along with the intent values read
		// above.
		mPresenter = new CameraLivePresenterImpl(this, mCameraId, mDeviceId, mChannelNo, mDeviceType, mIsCommonCamera, mCommentAdapter.getDataSource());

		// The play window is set up inside the DA_HUA container whatever the device type. The
		// presenter gets both its listener and the window itself.
		mPlayWin.initPlayWindow(this, view_leChengVideoSurface, 0);
		mPlayWin.setWindowListener(mPresenter.getPlayWindowListener());
		mPresenter.setPlayWindow(mPlayWin);
		mPlayWin.openTouchListener();

		// Taps reported by the presenter reopen the landscape popup, just like taps on the
		// EZPlayer surface.
		mPresenter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIsLandscape){
					initialLandscapeInputView();
				}
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		// Stopping comes first while the presenter is still attached, since onStopPlayer calls
		// into it. The popup is dismissed and the presenter detached before super.
		onStopPlayer();
		view_surface.setVisibility(View.GONE);
		view_leChengVideoSurface.setVisibility(View.GONE);
		//显示缺省视频背景
		video_background.setVisibility(View.VISIBLE);
		dismissLandscapeInputView();
		mPresenter.detachView();
		super.onDestroy();
	}

	@Override
	public void onFreeTimeChanged(long days)
	{
		// Only the parent app shows the trial panel. days fills the format of try_play_video.
		if (DataRepository.getInstance().isParentApp()) {
			view_buyService.setVisibility(View.VISIBLE);
			//更新剩余时间
			String text = ResourceUtils.getString(R.string.try_play_video);
			txt_freeTime.setText(String.format(text, days));
			txt_openService.setText(R.string.open_service);
		}
	}

	@Override
	public void onHiddenBuyMenuPanel()
	{
		view_buyService.setVisibility(View.GONE);
	}

	@Override
	public void onInitialPlayer(String token)
	{
		// A blank token leaves the player unset. For HAI_KANG mEzPlayer stays null, and each later
		// call on it is guarded by a null check.
		switch (mDeviceType) {
			case HAI_KANG: {
				if (!StringUtil.isBlank(token)) {
					//设置萤石云token
					EzvizAPI.getInstance().setAccessToken(token);
					//设置播放画质
					ShareEZvizClient.getInstance().setVideoLevel(mDeviceId, mChannelNo, EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
					//初始化播放控制器
					mEzPlayer = EzvizAPI.getInstance().createPlayer(mDeviceId, mChannelNo);
					mEzPlayer.setHandler(mPresenter.getPlayerHandler());
				}
				break;
			}
			case DA_HUA: {
				if (!StringUtil.isBlank(token)) {
					// For DA_HUA only the token is kept here; the stream is opened later in
					// onStartPlayer.
					this.mLechengAccessToken = token;
				}
				break;
			}
		}
	}

	@Override
	public void onLiuLiangAvailable()
	{
		// On mobile data, the play button is swapped for the confirm layout until the user
		// accepts.
		img_play.setVisibility(View.GONE);
		view_loading.setVisibility(View.GONE);
		view_mobileDataConfirm.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNeedOpenService()
	{
		// Unlike the other prompts, the panel shows for every app here. The label and the dialog
		// are parent-app only.
		view_buyService.setVisibility(View.VISIBLE);
		if (DataRepository.getInstance().isParentApp()) {
			txt_openService.setText(R.string.open_service);
			showPayDialog(false);
		}
	}

	@Override
	public void onNeedRenewals()
	{
		// Renewal shows the panel with renew text and a renew dialog, but only in the parent app.
		if (DataRepository.getInstance().isParentApp()) {
			view_buyService.setVisibility(View.VISIBLE);
			txt_openService.setText(R.string.renew);

			txt_freeTime.setText(R.string.service_stop_please_renew);
			showPayDialog(true);
		}
	}

	public void onNetworkDisconnected()
	{
		// Shows the play button again so the user can retry.
		img_play.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// A pause within 1500 ms of resume cancels the pending start, and the player is then
		// stopped.
		ThreadUtil.getHandler().removeCallbacks(mStartPlayRunnable);
		onStopPlayer();
	}

	@Override
	public void onPlayerStartCompleted()
	{
		// 更新播放成功状态
		isPlaySuccess = true;
		// The presenter keeps its own play-success flag, so the value is pushed there on each
		// start and each stop.
		mPresenter.setPlaySuccess(isPlaySuccess);

		view_loading.setVisibility(View.GONE);
		img_play.setVisibility(View.GONE);
		view_mobileDataConfirm.setVisibility(View.GONE);
		// In landscape the control menu stays hidden and the barrage follows mBarrageOpen. In
		// portrait the menu appears.
		if (mIsLandscape) {
			view_controlMenuContainer.setVisibility(View.GONE);
			view_barrage.setVisibility(mBarrageOpen ? View.VISIBLE : View.GONE);
		} else {
			view_controlMenuContainer.setVisibility(View.VISIBLE);
		}

		switch (mDeviceType) {
			case HAI_KANG: {
				if (mEzPlayer != null) {
					mEzPlayer.openSound();
				}
				// The zoom listener is rebuilt on every successful start, so it wraps the current
				// mEzPlayer.
				initEzPlayerZoom(view_surface);
				break;
			}
			case DA_HUA: {
				if (mPlayWin != null) {
					mPlayWin.playAudio();
				}
				break;
			}
		}
	}

	@Override
	public void onPlayerStopCompleted()
	{

		// Stopping restores the play button and removes the landscape popup and the barrage.
		view_controlMenuContainer.setVisibility(View.GONE);
		img_play.setVisibility(View.VISIBLE);
		view_loading.setVisibility(View.GONE);

		dismissLandscapeInputView();
		view_barrage.setVisibility(View.GONE);
	}

	@Override
	public void onReceiveComment(final CameraLiveCommentEntity comment)
	{
		// The comment is appended and the whole list refreshed. The scroll to the last row is
		// posted 300 ms later; with 5 comments it scrolls to position 4.
		mCommentAdapter.getDataSource().add(comment);
		mCommentAdapter.notifyDataSetChanged();

		ThreadUtil.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				rcv_comments.scrollToPosition(mCommentAdapter.getItemCount() - 1);
			}
		}, 300);

		// A barrage item is added only in landscape with the barrage on. It takes the barrage
		// view's current width and a color from getRandColorCode.
		if(mBarrageOpen && mIsLandscape){
			DanmakuItem item = new DanmakuItem(this, comment.commentContent, view_barrage.getWidth());
			item.setTextColor(Color.parseColor(getRandColorCode()));
			view_barrage.addItem(item);
		}
	}

	@Override
	public void onRequestError(String error)
	{
		ToastUtils.showToast(error);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ThreadUtil.getHandler().postDelayed(mStartPlayRunnable, 1500);
	}

	@Override
	public void onSendComment(final CameraLiveCommentEntity comment)
	{
		// Same steps as onReceiveComment: append, refresh, delayed scroll to the end, and a
		// barrage item in landscape.
		mCommentAdapter.getDataSource().add(comment);
		mCommentAdapter.notifyDataSetChanged();
		ThreadUtil.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				rcv_comments.scrollToPosition(mCommentAdapter.getItemCount() - 1);
			}
		}, 300);

		if(mBarrageOpen && mIsLandscape){
			DanmakuItem item = new DanmakuItem(this, comment.commentContent, view_barrage.getWidth());
			item.setTextColor(Color.parseColor(getRandColorCode()));
			view_barrage.addItem(item);
		}
	}

	/**
	 * Redraws the list from its data source. errorCode, desc and msg are not read here.
	 */
	public void onSendMessageFail(int errorCode, String desc, TIMMessage msg){
		//重新刷新评论列表
		mCommentAdapter.notifyDataSetChanged();
	}

	@Override
	public void onShowBuyMenuPanel(long days)
	{
		// The panel is shown and its text filled from try_play_video_days, then hidden again when
		// days is below 1. A value of 3 keeps it visible and 0 hides it, though the text is still
		// updated.
		view_buyService.setVisibility(View.VISIBLE);
		//更新剩余时间
		String text = ResourceUtils.getString(R.string.try_play_video_days);
		txt_freeTime.setText(String.format(text, days));
		txt_openService.setText(R.string.renew);
		if (days < 1) {
			view_buyService.setVisibility(View.GONE);
		}
	}

	@Override
	public void onShowCameraOpenTime(List<SchoolCameraOpenTimeEntity> times)
	{
		// Parent app only: shows the open times while hiding the buy panel and the play button.
		if (DataRepository.getInstance().isParentApp()) {
			txt_openTime.setVisibility(View.VISIBLE);
			view_buyService.setVisibility(View.GONE);
			img_play.setVisibility(View.GONE);

			String timesText = ResourceUtils.getString(R.string.video_open_time);

			// Each entry becomes "open-close " with a trailing space. Two entries 08:00/11:30 and
			// 14:00/17:00 give "08:00-11:30 14:00-17:00 ".
			final StringBuffer buffer = new StringBuffer();
			ListUtils.forEachItem(times, new ListUtils.ItemCallback() {
				@Override
				public void onItem(Object item) {
					SchoolCameraOpenTimeEntity time = (SchoolCameraOpenTimeEntity) item;
					buffer.append(String.format("%s-%s ", time.openTime, time.closeTime));
				}
			});

			// The header and the times are joined by a newline, so the span bounds are counted
			// from the header's length.
			SpannableString spannable2 = new SpannableString(timesText + "\n" + buffer.toString());
			int firstEndSpan = StringUtil.length(timesText);
			int secondBeginSpan = firstEndSpan;
			int secondEndSpan = firstEndSpan + buffer.length();

			// The color span starts at length(timesText) and covers buffer.length() characters.
			// SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at its end take the same color.
			spannable2.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_open_time)), secondBeginSpan, secondEndSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			txt_openTime.setText(spannable2);
		}
	}

	@Override
	public void onShowLoadingView()
	{
		// Loading hides every overlay, the barrage included, and leaves only the indicator.
		view_mobileDataConfirm.setVisibility(View.GONE);
		view_buyService.setVisibility(View.GONE);
		view_barrage.setVisibility(View.GONE);
		img_play.setVisibility(View.GONE);
		view_loading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStartPlayer()
	{
		img_play.setVisibility(View.GONE);
		video_background.setVisibility(View.GONE);
		view_mobileDataConfirm.setVisibility(View.GONE);
		view_loading.setVisibility(View.VISIBLE);

		// Set before any surface check, so onSurfaceCreated can complete the start later.
		mIsPlaying = true;

		view_controlMenuContainer.setVisibility(View.GONE);

		switch (mDeviceType) {
			case HAI_KANG: {
				if (mEzPlayer != null) {
					view_surface.setVisibility(View.VISIBLE);
					view_leChengVideoSurface.setVisibility(View.GONE);
					// With an unready surface nothing starts here and the loading view stays up
					// until onSurfaceCreated starts play. In the background, the play button
					// returns instead.
					if (view_surface.isSurfaceReady()) {
						if (isAppOnForeground()) {
							mEzPlayer.setSurfaceHold(view_surface.getHolder());
							mEzPlayer.startRealPlay();
							mEzPlayer.openSound();
						} else {
							img_play.setVisibility(View.VISIBLE);
							view_loading.setVisibility(View.GONE);
						}
					}
				}
				break;
			}
			case DA_HUA: {
				if (mPlayWin != null) {
					view_leChengVideoSurface.setVisibility(View.VISIBLE);
					view_surface.setVisibility(View.GONE);
					// The DA_HUA stream opens with the token from onInitialPlayer and mDeviceId in
					// both id arguments. In the background, the play button returns instead.
					if (isAppOnForeground()) {
						mPlayWin.playRtspReal(mLechengAccessToken, mDeviceId, mDeviceId, 0, 0);
					} else {
						img_play.setVisibility(View.VISIBLE);
						view_loading.setVisibility(View.GONE);
					}

				}
				break;
			}
		}
	}

	@Override
	public void onStopPlayer()
	{
		// 更新播放成功状态
		isPlaySuccess = false;
		mPresenter.setPlaySuccess(isPlaySuccess);

		mIsPlaying = false;
		view_controlMenuContainer.setVisibility(View.GONE);
		view_loading.setVisibility(View.GONE);
		view_barrage.setVisibility(View.GONE);
		view_landscapeTitle.setVisibility(View.VISIBLE);
		img_play.setVisibility(View.GONE);
		switch (mDeviceType) {
			case HAI_KANG: {
				if (mEzPlayer != null) {
					mEzPlayer.stopRealPlay();
					// The holder is cleared after stopping, so a later start has to attach a
					// surface again.
					mEzPlayer.setSurfaceHold(null);
				}
				break;
			}
			case DA_HUA: {
				// For DA_HUA the play window is stopped and the presenter told through
				// stopLeChengPlay.
				mPlayWin.stopRtspReal();
				mPresenter.stopLeChengPlay();
				break;
			}
		}
	}

	@Override
	public void onUserInputIsForbidden()
	{
		// Shows a one-button dialog with an empty title and the cannot_say text.
		YesFragment fragment = new YesFragment("", ResourceUtils.getString(R.string.cannot_say), ResourceUtils.getString(R.string.ok));
		fragment.show(getSupportFragmentManager(), "user_is_forbidden");
	}

	@Override
	public void onWifiAvailable()
	{
		// On Wi-Fi no confirmation is needed, so the mobile-data confirm layout is hidden.
		view_mobileDataConfirm.setVisibility(View.GONE);
	}

}
