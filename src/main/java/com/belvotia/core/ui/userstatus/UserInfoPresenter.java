package com.belvotia.core.ui.userstatus;

import cn.alviro.xui.thread.ThreadUtil;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.module.upload.SingleFileUploader;
import com.belvotia.core.module.upload.UploadRequest;
import com.belvotia.core.module.upload.UploadResult;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 个人动态页：用户信息、分页的动态列表（填入界面的列表），以及动态背景的更换
 */
public class UserInfoPresenter extends BasePresenter2<UserStatusContract.UserStatusViewContract>
        implements UserStatusContract.UserStatusPresenterContract {

    private static final int PAGE_SIZE = 10;

    private final String userId;
    private final List<StatusItemEntity> statuses;

    public UserInfoPresenter(UserStatusContract.UserStatusViewContract view, String userId,
                             List<StatusItemEntity> statuses) {
        super(view);
        this.userId = userId;
        this.statuses = statuses;
    }

    @Override
    public void loadUserInfo() {
        UserInformationEntity user = DataRepository.getInstance().getUserInformation(userId);
        if (user != null && isViewActive()) {
            getView().onLoadUserInfo(user);
        }
        if (isViewActive()) {
            // only one's own page changes its background
            getView().onModifyStatusBackgroundOpen(userId.equals(DataRepository.getInstance().getLastUserId()));
        }
        refreshStatus();
    }

    @Override
    public void refreshStatus() {
        registerDisposable(DataRepository.getInstance().getUserStatuses(1, PAGE_SIZE, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshPageConsumer.create(this), new StatusErrorHandler()));
    }

    /**
     * Uploads the picture, then saves its path as the user's status background.
     */
    @Override
    public void modifyBackground(String url) {
        if (isViewActive()) {
            getView().onShowWaitingDialog();
        }
        SingleFileUploader uploader = CoreManager.getInstance().getAccountModule().newFileUploader();
        uploader.upload(new UploadRequest(url), new SingleFileUploader.SingleUploadListener() {
            @Override
            public void onProgressChanged(UploadRequest task, UploadResult result) {
            }

            @Override
            public void onUploadError(UploadResult result) {
                ThreadUtil.runOnUiThread(HideWaitingRunnable.create(UserInfoPresenter.this));
            }

            @Override
            public void onUploadSucceed(UploadResult result) {
                saveBackground(result.getCosFile());
            }

            @Override
            public void onCancel(UploadRequest task) {
                ThreadUtil.runOnUiThread(HideWaitingRunnable.create(UserInfoPresenter.this));
            }
        });
    }

    private void saveBackground(String background) {
        registerDisposable(DataRepository.getInstance().modifyUserInformation(null, background, null)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    ThreadUtil.runOnUiThread(SetBackgroundRunnable.create(this, background));
                    ThreadUtil.runOnUiThread(HideWaitingRunnable.create(this));
                }, new StatusErrorHandler()));
    }

    static void refreshPage(UserInfoPresenter presenter, PageEntity page) {
        presenter.statuses.clear();
        presenter.statuses.addAll(page.records);
        if (presenter.isViewActive()) {
            presenter.getView().onNotifyDataSetChanged();
            presenter.getView().onRefreshStatusComplete();
        }
        if (!page.hasNextPage()) {
            ThreadUtil.runOnUiThread(ShowNoMoreRunnable.create(presenter));
        }
    }

    static void loadPage(UserInfoPresenter presenter, PageEntity page) {
        presenter.statuses.addAll(page.records);
        if (presenter.isViewActive()) {
            presenter.getView().onNotifyDataSetChanged();
            presenter.getView().onLoadMoreStatusComplete(page.hasNextPage());
        }
    }

    static void setBackground(UserInfoPresenter presenter, String background) {
        UserInformationEntity user = DataRepository.getInstance().getUserInformation(presenter.userId);
        if (user != null && presenter.isViewActive()) {
            presenter.getView().onLoadUserInfo(user);
        }
    }

    static void hideWaitingDialog(UserInfoPresenter presenter) {
        if (presenter.isViewActive()) {
            presenter.getView().onHiddenWaitingDialog();
        }
    }

    static void showNoMore(UserInfoPresenter presenter) {
        if (presenter.isViewActive()) {
            presenter.getView().noMore();
        }
    }

    private class StatusErrorHandler extends CustomErrorHandler<Throwable> {
        @Override
        public void onError(ApiException e) {
            ThreadUtil.runOnUiThread(() -> {
                if (isViewActive()) {
                    getView().onHiddenWaitingDialog();
                    getView().onRequestError(e.getDisplayMessage());
                }
            });
        }
    }
}
