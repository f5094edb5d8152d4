/*
 * Declares the callbacks a live-camera screen receives: player setup and start or stop, request
 * errors, free-time, renewal and service prompts, camera open times, sent and received comments,
 * the buy-menu panel, and Wi-Fi and LiuLiang availability. The presenter interface adds nothing
 * beyond detachView.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import com.belvotia.core.data.entity.CameraLiveCommentEntity;
import com.belvotia.core.data.entity.SchoolCameraOpenTimeEntity;
import com.belvotia.core.mvp.Presenter;
import com.belvotia.core.mvp.View2;

import java.util.List;

public interface CameraLiveContract {
    interface CameraLiveView extends View2 {
        //各种面板的初始化配置
        void onShowLoadingView();
        void onInitialPlayer(String liveUrl);

        //播放状态的监控
        void onStartPlayer();
        void onStopPlayer();
        void onPlayerStartCompleted();
        void onPlayerStopCompleted();

        //上述操作产生的消息反馈
        void onRequestError(String message);

        void onFreeTimeChanged(long seconds);
        void onNeedRenewals();
        void onUserInputIsForbidden();
        void onNeedOpenService();

        void onShowCameraOpenTime(List<SchoolCameraOpenTimeEntity> times);
        void onSendComment(CameraLiveCommentEntity comment);
        void onReceiveComment(CameraLiveCommentEntity comment);

        void onShowBuyMenuPanel(long seconds);
        void onHiddenBuyMenuPanel();

        void onWifiAvailable();
        void onLiuLiangAvailable();
    }

    interface CameraLivePresenter extends Presenter {

    }
}
