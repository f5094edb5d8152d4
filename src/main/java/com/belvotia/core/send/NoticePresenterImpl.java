/*
 * Publishes a campus notice in two stages: local pictures are uploaded together by a multi-file
 * uploader, then the notice is sent with the pictures' cloud paths. send starts both stages. The
 * upload listener turns the finished uploads into the image list and calls post, which runs the
 * request on an IO thread and delivers the answer on the main thread. Every view call is checked
 * with isViewActive because callbacks can arrive after the screen is gone. The uploader is kept in
 * a field so detachView can cancel it.
 */
package com.belvotia.core.send;

import cn.alviro.xui.util.ListUtils;

import cn.alviro.xui.thread.ThreadUtil;
import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.BaseResponse;
import com.belvotia.core.module.upload.MultiFileUploader;
import com.belvotia.core.module.upload.UploadRequest;
import com.belvotia.core.module.upload.UploadResult;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布校园通知：先上传图片，再把图片的云端路径随通知发出
 */
public class NoticePresenterImpl extends BasePresenter2<SendContract.View2> implements SendContract.Presenter {

    /**
     * Set only when a send has pictures, and holds only the latest uploader, so a second send
     * replaces the one detachView would cancel.
     */
    private MultiFileUploader uploader;

    public NoticePresenterImpl(SendContract.View2 view) {
        super(view);
    }

    /**
     * files are the local pictures; anonymous is the notice's sync flag; receivers are the class
     * ids and attachments the teacher ids.
     */
    @Override
    public void send(final String title, final String content, final List<String> files, final boolean anonymous,
                     final List<String> receivers, final List<String> attachments) {
        if (isViewActive()) {
            getView().onShowLoading();
        }
        if (ListUtils.isEmpty(files)) {
            // With no pictures there is nothing to upload, so the notice goes out at once with an
            // empty image list and its own consumer.
            post(title, content, new ArrayList<String>(), anonymous, receivers, attachments,
                    SendSucceedConsumer.create(this));
            return;
        }
        // One upload request per local path, in the same order, so three pictures give three
        // requests.
        List<UploadRequest> requests = new ArrayList<>();
        for (String file : files) {
            requests.add(new UploadRequest(file));
        }
        uploader = CoreManager.getInstance().getAccountModule().newMultiPictureUploader();
        uploader.uploadAll(requests, new MultiFileUploader.MultiUploadListener() {
            @Override
            public void onProgressChanged(UploadRequest task, UploadResult result, int progress) {
                // the uploader calls back on its own thread; the screen is shown on the main one
                ThreadUtil.runOnUiThread(() -> {
                    if (isViewActive()) {
                        getView().onProgress(progress);
                    }
                });
            }

            @Override
            public void onUploadError(UploadResult result) {
                ThreadUtil.runOnUiThread(() -> {
                    if (isViewActive()) {
                        getView().onHiddenLoading();
                        // Upload failures carry only an error code, so no display message is
                        // passed.
                        getView().onRequestError(result.getErrorCode(), null);
                    }
                });
            }

            @Override
            public void onUploadSucceed(UploadResult result) {
            }

            @Override
            public void onUploadComplete(List<UploadResult> resultList) {
                // Cloud paths are collected in resultList order, then passed item by item through
                // AttachmentItemConsumer into images, which becomes the notice's picture list. No
                // UI hop is needed here even though this may run on the uploader's thread, because
                // post switches threads itself.
                List<String> cosFiles = new ArrayList<>();
                for (UploadResult result : resultList) {
                    cosFiles.add(result.getCosFile());
                }
                List<String> images = new ArrayList<>();
                ListUtils.forEachItem(cosFiles, AttachmentItemConsumer.create(images));
                post(title, content, images, anonymous, receivers, attachments,
                        SendRequestConsumer.create(NoticePresenterImpl.this, images, title, content, anonymous,
                                receivers, attachments));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Sends the notice on the IO scheduler and delivers the answer on the main thread, so both the
     * given consumer and the error handler may touch the view directly. The no-picture path and
     * the upload path pass different consumers. Network and API failures end in the handler below,
     * which hides loading and shows the error's code and display message.
     */
    private void post(String title, String content, List<String> images, boolean anonymous, List<String> receivers,
                      List<String> attachments, Consumer consumer) {
        registerDisposable(DataRepository.getInstance()
                .sendNotice(title, content, images, anonymous, receivers, attachments)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().onHiddenLoading();
                            getView().onRequestError(e.getCode(), e.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void detachView() {
        // Null when no send with pictures was started.
        if (uploader != null) {
            uploader.cancel();
        }
        super.detachView();
    }

    static void addItem(List items, String item) {
        items.add(item);
    }

    /**
     * The answer to a notice sent with uploaded pictures.
     */
    static void handleSendResponse(NoticePresenterImpl presenter, List images, String title, String content,
                                   boolean anonymous, List receivers, List files, BaseResponse response) {
        // Only isBizOK counts as success; otherwise the response's own code and msg are shown.
        // Transport failures never reach here because they go to post's error handler. A business
        // failure is dropped when the view is gone.
        if (response.isBizOK()) {
            handleSendSucceed(presenter, response);
        } else if (presenter.isViewActive()) {
            presenter.getView().onHiddenLoading();
            presenter.getView().onRequestError(response.code, response.msg);
        }
    }

    static void handleSendSucceed(NoticePresenterImpl presenter, BaseResponse response) {
        if (presenter.isViewActive()) {
            presenter.getView().onHiddenLoading();
            presenter.getView().onSendSucceed();
        }
    }
}
