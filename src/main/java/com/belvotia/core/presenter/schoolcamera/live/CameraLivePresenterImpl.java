/*
 * Runs one camera's live screen. startPlay loads the school's camera hours and, zipped together,
 * the user's camera service, the player token and a room id, from which a CameraLiveState is
 * built. onStateChanged asks the view to open or renew the service, or initializes the player,
 * checks the camera is open and the network, then starts playing or asks about mobile data. Player
 * events arrive as message codes on playerHandler and pass through playerStatus; once playing, a
 * one-minute timer runs and, on a trial, updates the days left. Comments travel through the IM
 * group named by the room id.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cn.alviro.xui.event.NetworkEvent;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.UuidUtil;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.BaseResponse;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.CameraDeviceIsOpenEntity;
import com.belvotia.core.data.entity.CameraDeviceTokenEntity;
import com.belvotia.core.data.entity.CameraLiveCommentEntity;
import com.belvotia.core.data.entity.MineCameraServiceEntity;
import com.belvotia.core.data.entity.SchoolBasicInformationEntity;
import com.belvotia.core.data.type.CameraType;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;
import com.lorreno.opensdk.media.LCOpenSDK_EventListener;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 校园直播：检查看视频的权限与摄像头是否开放，驱动萤石或乐橙播放器，计算试看与服务时间，评论走摄像头的聊天室
 */
public class CameraLivePresenterImpl extends BasePresenter2<CameraLiveContract.CameraLiveView>
        implements CameraLiveContract.CameraLivePresenter {

    /**
     * The Ezviz player's real-play messages: started, failed.
     */
    static final int PLAY_SUCCESS = 102;
    static final int PLAY_FAIL = 103;

    /**
     * A service ending within this many days shows the buy panel.
     */
    static final long BUY_MENU_DAYS = 7;

    /**
     * What the user may do with the camera, worked out from the service.
     */
    public static class CameraLiveState {
        /**
         * checkUserType picks one of these in order; only PLAYABLE and FREE_TRIAL go on to the
         * player in onStateChanged.
         */
        static final int PLAYABLE = 0;
        static final int FREE_TRIAL = 1;
        static final int NEED_OPEN_SERVICE = 2;
        static final int NEED_RENEWALS = 3;

        /**
         * Read again in onStateChanged for freeBalanceTime or surplusTime.
         */
        final MineCameraServiceEntity service;
        /**
         * Passed to onInitialPlayer; which token it is depends on deviceType.
         */
        final String token;
        /**
         * Blank means no chat: sendComment refuses to send and receiveComment drops messages whose
         * conversation peer differs.
         */
        final String roomId;
        /**
         * Starts as PLAYABLE and is overwritten by the checks.
         */
        int state = PLAYABLE;

        CameraLiveState(MineCameraServiceEntity service, String token, String roomId) {
            this.service = service;
            this.token = token;
            this.roomId = roomId;
        }
    }

    /**
     * Used for the open check and the per-minute requests, while deviceId and channelNo go to the
     * room request and to the request on detach.
     */
    private final String cameraId;
    private final String deviceId;
    private final int channelNo;
    private final CameraType deviceType;
    /**
     * Chooses which of the school's open times and which of the camera's open flags apply.
     */
    private final boolean isCommonCamera;
    /**
     * Kept from the screen but not read by this class.
     */
    private final List<CameraLiveCommentEntity> comments;
    /**
     * A comment waits here under its UUID until its send succeeds, when it is removed and shown.
     */
    private final Map<String, CameraLiveCommentEntity> sendingComments = new HashMap<>();
    /**
     * Carries status codes from playerHandler to the consumer subscribed in the constructor.
     */
    private final PublishProcessor<Integer> playerStatus = PublishProcessor.create();

    private CameraLiveState liveState;
    /**
     * Once set it stays for this presenter's life, so later checks play on mobile data without
     * asking.
     */
    private boolean mobileDataConfirmed;
    /**
     * Set only by the screen through setPlaySuccess; while false, trial updates are ignored.
     */
    private boolean playSuccess;
    /**
     * The running one-minute timer, or null; startPlayTimeTask stops any old one first, so at most
     * one runs.
     */
    private Disposable playTimeTask;
    private LCOpenSDK_PlayWindow playWindow;
    private View.OnClickListener clickListener;

    /**
     * Ignores every message once the view is gone: the IM SDK keeps its listeners.
     */
    private final TIMMessageListener commentListener = messages -> {
        // IM callbacks are moved to the UI thread because receiveComment calls the view.
        ThreadUtil.runOnUiThread(() -> {
            for (TIMMessage message : messages) {
                receiveComment(message);
            }
        });
        // Returning false lets the IM SDK hand the same messages on to its other listeners.
        return false;
    };

    private final Handler playerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message's what field is the status code, e.g. PLAY_SUCCESS or PLAY_FAIL.
            playerStatus.onNext(msg.what);
        }
    };

    private final LCOpenSDK_EventListener playWindowListener = new LCOpenSDK_EventListener() {
        @Override
        public void onPlayBegan(int index) {
            // The Lecheng start goes through the same handler as the codes sent to
            // getPlayerHandler, so both reach playerStatus on the main thread.
            playerHandler.sendEmptyMessage(PLAY_SUCCESS);
        }

        @Override
        public void onControlClick(int index) {
            if (clickListener != null) {
                // The listener is called with a null View.
                clickListener.onClick(null);
            }
        }
    };

    public CameraLivePresenterImpl(CameraLiveContract.CameraLiveView view, String cameraId, String deviceId,
                                   int channelNo, CameraType deviceType, boolean isCommonCamera,
                                   List<CameraLiveCommentEntity> comments) {
        super(view);
        this.cameraId = cameraId;
        this.deviceId = deviceId;
        this.channelNo = channelNo;
        this.deviceType = deviceType;
        this.isCommonCamera = isCommonCamera;
        this.comments = comments;
        // Subscribed before any player can post, so no status code is missed.
        registerDisposable(playerStatus.subscribe(PlayerStatusConsumer.create(this)));
        // Added here and removed in detachView.
        TIMManager.getInstance().addMessageListener(commentListener);
    }

    public LCOpenSDK_EventListener getPlayWindowListener() {
        return playWindowListener;
    }

    public void setPlayWindow(LCOpenSDK_PlayWindow playWindow) {
        this.playWindow = playWindow;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public Handler getPlayerHandler() {
        return playerHandler;
    }

    public void setPlaySuccess(boolean playSuccess) {
        this.playSuccess = playSuccess;
    }

    /**
     * Loads the school's camera hours, then the service, the player token and the camera's chat
     * room together, and plays when the service and the camera allow it.
     */
    public void startPlay() {
        if (isViewActive()) {
            getView().onShowLoadingView();
        }
        // A separate request: its failure never reaches the view, only StackTraceConsumer.
        registerDisposable(DataRepository.getInstance().getSchoolInformation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BasicInfoConsumer.create(this), StackTraceConsumer.getInstance()));
        // zip waits for all three results and fails as a whole if one fails, which shows the
        // error; the combined state then passes through the two mappers and reaches StateConsumer
        // on the main thread.
        registerDisposable(Flowable.zip(DataRepository.getInstance().getMineCameraService(),
                DataRepository.getInstance().getCameraDeviceToken(),
                DataRepository.getInstance().sendSmsCode(deviceId, channelNo),
                CameraStreamCombiner.create(this))
                .map(StateMapper.create(this))
                .map(CameraLiveStateMapper.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StateConsumer.create(this), new ViewErrorHandler()));
    }

    public void confirmMobileDataPlay() {
        // Reached only after the camera was found open, since the view asks only after the open
        // filter passed, so the player starts directly.
        mobileDataConfirmed = true;
        if (isViewActive()) {
            getView().onStartPlayer();
        }
    }

    /**
     * The Lecheng window is stopped by the screen; the play-time reports stop with it.
     */
    public void stopLeChengPlay() {
        // Only the timer stops here; the player itself is stopped by the screen.
        stopPlayTimeTask();
    }

    public void sendComment(String content) {
        // With no state yet or no room, input is forbidden and nothing is sent.
        if (liveState == null || StringUtil.isBlank(liveState.roomId)) {
            if (isViewActive()) {
                getView().onUserInputIsForbidden();
            }
            return;
        }
        UserInformationEntity user = DataRepository.getInstance().getLocalUser();
        // The UUID key lets the success path find this exact comment; own comments are built with
        // true where received ones pass false.
        String key = UuidUtil.generateUuid();
        sendingComments.put(key, new CameraLiveCommentEntity(content, key, user.tag, user.name, true,
                user.profile, user.role));
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText(content);
        message.addElement(text);
        // The room id names the IM group conversation.
        TIMConversation room = TIMManager.getInstance().getConversation(TIMConversationType.Group, liveState.roomId);
        // Wraps the IM callback in a Flowable: a failure becomes an ApiException so
        // ViewErrorHandler shows its text, and success emits a response with code 200; with no
        // subscribeOn, sendMessage is called on the caller's thread.
        registerDisposable(Flowable.<BaseResponse>create(emitter -> room.sendMessage(message,
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        emitter.onError(new ApiException(code, desc));
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        emitter.onNext(new BaseResponse(200, null));
                        emitter.onComplete();
                    }
                }), BackpressureStrategy.LATEST)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SendCommentConsumer.create(this, key), new ViewErrorHandler()));
    }

    void onSendCommentSuccess(String key, BaseResponse response) {
        // Removed first, so the entry goes even when the view is gone or the response is not OK.
        CameraLiveCommentEntity comment = sendingComments.remove(key);
        if (comment != null && response.isBizOK() && isViewActive()) {
            getView().onSendComment(comment);
        }
    }

    private void receiveComment(TIMMessage message) {
        // Drops messages before a state exists, the user's own echoes and those from any other
        // conversation.
        if (liveState == null || message.isSelf() || message.getConversation() == null
                || !StringUtil.equalsNullable(liveState.roomId, message.getConversation().getPeer())) {
            return;
        }
        // the sender's name, picture and role from the contacts synced at sign-in, its IM id where none is held
        UserInformationEntity sender = DataRepository.getInstance().getUserInformation(message.getSender());
        // Falls back to the sender's IM id when no local user or no name is held; picture and role
        // stay null then.
        String name = sender != null && sender.name != null ? sender.name : message.getSender();
        String profile = sender != null ? sender.profile : null;
        String role = sender != null ? sender.role : null;
        // Each text element becomes its own comment under the message id; other element types are
        // skipped.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem && isViewActive()) {
                getView().onReceiveComment(new CameraLiveCommentEntity(((TIMTextElem) elem).getText(),
                        message.getMsgId(), null, name, false, profile, role));
            }
        }
    }

    void onReceivedBasicInfo(SchoolBasicInformationEntity info) {
        if (isViewActive()) {
            // The common camera and the class camera have separate open times.
            getView().onShowCameraOpenTime(isCommonCamera ? info.commonCameraOpenTime : info.cameraOpenTime);
        }
    }

    CameraLiveState onReceivedStream(MineCameraServiceEntity service, CameraDeviceTokenEntity token, String roomId) {
        // DA_HUA devices take lorrenoToken; any other type takes ys7Token.
        return new CameraLiveState(service, deviceType == CameraType.DA_HUA ? token.lorrenoToken : token.ys7Token, roomId);
    }

    /**
     * Teachers always watch; a parent needs the service, or free trial days left.
     */
    CameraLiveState checkUserType(CameraLiveState state) {
        // E.g. a parent without VIP, with freeBalanceTime 0 and an expiry date set, falls through
        // to NEED_RENEWALS; with no expiry date it is NEED_OPEN_SERVICE.
        if (DataRepository.getInstance().isTeacherApp() || state.service.isVIP) {
            state.state = CameraLiveState.PLAYABLE;
        } else if (state.service.freeBalanceTime > 0) {
            state.state = CameraLiveState.FREE_TRIAL;
        } else {
            state.state = StringUtil.isBlank(state.service.serviceExpireDate)
                    ? CameraLiveState.NEED_OPEN_SERVICE : CameraLiveState.NEED_RENEWALS;
        }
        return state;
    }

    /**
     * A parent the school has not let at the camera cannot watch whatever the service.
     */
    CameraLiveState checkState(CameraLiveState state) {
        // It only sets NEED_OPEN_SERVICE and never raises a state, so it overrides what
        // checkUserType chose whenever access is false.
        if (!state.service.isAccessToCamera) {
            state.state = CameraLiveState.NEED_OPEN_SERVICE;
        }
        return state;
    }

    void onStateChanged(CameraLiveState state) {
        // Stored before the view check, so comments and the timer see the state even if the view
        // has gone.
        liveState = state;
        if (!isViewActive()) {
            return;
        }
        switch (state.state) {
            // The two service cases return here: no player, no open check.
            case CameraLiveState.NEED_OPEN_SERVICE:
                getView().onNeedOpenService();
                return;
            case CameraLiveState.NEED_RENEWALS:
                getView().onNeedRenewals();
                return;
            case CameraLiveState.FREE_TRIAL:
                // The trial's free days are passed on for the view to show.
                registerDisposable(Flowable.just(state.service.freeBalanceTime)
                        .subscribe(FreeTimeConsumer.create(this)));
                break;
            default:
                // A playing parent's surplusTime goes through the mapper to the buy-menu consumer;
                // teachers skip it.
                if (!DataRepository.getInstance().isTeacherApp()) {
                    registerDisposable(Flowable.just(state.service.surplusTime)
                            .map(FreeTimeMapper.create(this))
                            .subscribe(BuyMenuConsumer.create(this)));
                }
                break;
        }
        // A missing room only forbids input; the video still plays.
        if (StringUtil.isBlank(state.roomId)) {
            getView().onUserInputIsForbidden();
        }
        getView().onInitialPlayer(state.token);
        // The filter and map come after observeOn, so they run on the main thread where they may
        // call the view; a closed camera ends the chain with nothing emitted, and false asks about
        // mobile data.
        registerDisposable(DataRepository.getInstance().getCameraDeviceIsOpen(cameraId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(CameraOpenFilter.create(this))
                .map(CameraOpenMapper.create(this))
                .subscribe(play -> {
                    if (isViewActive()) {
                        if ((Boolean) play) {
                            getView().onStartPlayer();
                        } else {
                            getView().onLiuLiangAvailable();
                        }
                    }
                }, new ViewErrorHandler()));
    }

    boolean checkCameraIsOpened(CameraDeviceIsOpenEntity entity) {
        boolean open = isCommonCamera ? entity.commonCameraDeviceIsOpen : entity.cameraDeviceIsOpen;
        // A closed camera also stops any player already running.
        if (!open && isViewActive()) {
            getView().onStopPlayer();
        }
        return open;
    }

    /**
     * Plays at once on Wi-Fi or once mobile data was confirmed; otherwise asks first.
     */
    Boolean checkLiuLiang(CameraDeviceIsOpenEntity entity) {
        boolean wifi = NetworkEvent.isWifiConnected();
        if (wifi && isViewActive()) {
            getView().onWifiAvailable();
        }
        // E.g. on mobile data with no confirmation this gives false, so the view asks first.
        return wifi || mobileDataConfirmed;
    }

    void onCheckFreeTime(Long days) {
        if (isViewActive()) {
            getView().onFreeTimeChanged(days);
        }
    }

    Long checkBuyMenuTimeout(Long days) {
        // E.g. -3 days becomes 0, so an expired service counts as zero days left.
        return Math.max(0L, days);
    }

    void onCheckBuyMenuTime(Long days) {
        if (isViewActive()) {
            // E.g. 7 days shows the panel, 8 hides it.
            if (days <= BUY_MENU_DAYS) {
                getView().onShowBuyMenuPanel(days);
            } else {
                getView().onHiddenBuyMenuPanel();
            }
        }
    }

    void onPlayerStatusChanged(Integer status) {
        if (!isViewActive()) {
            return;
        }
        // Any other code is ignored.
        if (status == PLAY_SUCCESS) {
            getView().onPlayerStartCompleted();
            startPlayTimeTask();
        } else if (status == PLAY_FAIL) {
            getView().onStopPlayer();
            getView().onPlayerStopCompleted();
        }
    }

    /**
     * A parent on trial reports each minute watched; the camera pings each minute too.
     */
    private void startPlayTimeTask() {
        // Stopped first so a repeated start never leaves two timers running.
        stopPlayTimeTask();
        if (liveState == null) {
            return;
        }
        // The first tick comes after one minute, then one each minute; each tick is mapped to a
        // stream of days left.
        playTimeTask = Flowable.interval(1, 1, TimeUnit.MINUTES)
                .flatMap(OpenTimeMapper.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChangeTimeConsumer.create(this), new ViewErrorHandler());
        registerDisposable(playTimeTask);
    }

    private void stopPlayTimeTask() {
        if (playTimeTask != null) {
            playTimeTask.dispose();
            playTimeTask = null;
        }
    }

    Flowable<Long> checkOpenTimeTask(Long minute) {
        // The ping's result is only checked and logged; it is not kept or registered.
        DataRepository.getInstance().deleteTeacher(cameraId)
                .subscribe(ResponseCheckConsumer.getInstance(), StackTraceConsumer.getInstance());
        // A trial reports one minute and gets the days left; any other state gives an empty
        // stream, so the consumer is not called.
        return liveState.state == CameraLiveState.FREE_TRIAL
                ? DataRepository.getInstance().getCountByUser(cameraId, 1L) : Flowable.<Long>empty();
    }

    /**
     * The free trial days left after the minute reported.
     */
    void onChangePlayableStreamSuccess(Long days) {
        // Ignored while the view is gone or the screen has not marked playback as started.
        if (!isViewActive() || !playSuccess) {
            return;
        }
        // E.g. 1 day left updates the view; 0 stops the timer and the player and asks for the
        // service.
        if (days > 0) {
            getView().onFreeTimeChanged(days);
        } else {
            stopPlayTimeTask();
            getView().onStopPlayer();
            getView().onNeedOpenService();
        }
    }

    static void checkResponse(BaseResponse response) {
        // A non-OK response becomes an ApiException with its code and msg, failing the stream that
        // calls this.
        if (!response.isBizOK()) {
            throw new ApiException(response.code, response.msg);
        }
    }

    static void logResponse(BaseResponse response) {
        LogUtil.debug("camera live %s", response);
    }

    /**
     * Leaves the camera's chat room as the screen goes.
     */
    @Override
    public void detachView() {
        // Sent only once a state was loaded; the request is not registered with the presenter.
        if (liveState != null) {
            DataRepository.getInstance().deleteNoticeComment(deviceId, channelNo)
                    .subscribeOn(Schedulers.io())
                    .subscribe(ResponseLogConsumer.getInstance(), StackTraceConsumer.getInstance());
        }
        // Removed here because the IM SDK would keep calling the listener after the screen is
        // gone.
        TIMManager.getInstance().removeMessageListener(commentListener);
        super.detachView();
    }

    /**
     * Shows an ApiException's display message while the view is active.
     */
    private class ViewErrorHandler extends CustomErrorHandler<Throwable> {
        @Override
        public void onError(ApiException e) {
            if (isViewActive()) {
                getView().onRequestError(e.getDisplayMessage());
            }
        }
    }
}
