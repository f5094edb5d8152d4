/*
 * Publishes a status either directly or through a background queue, depending on whether it
 * carries media. A text-only status is sent from publish on an IO thread, with the answer
 * delivered on the main thread, where handleResponse or the error handler ends the loading state.
 * A status with pictures or a file is handed to the status sender, and the view is told right
 * away.
 */
package com.belvotia.core.ui.publish;

import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.BaseResponse;
import com.belvotia.core.module.status.StatusRequest;
import com.belvotia.core.module.status.StatusSender;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 动态发布：纯文字动态直接发到服务器；带图片或视频的动态交给发送队列，在后台上传后发出
 */
public class PublishPresenter extends BasePresenter2<PublishContract.PublishViewContract>
        implements PublishContract.PublishPresenterContract {

    public PublishPresenter(PublishContract.PublishViewContract view) {
        super(view);
    }

    @Override
    public void publish(String topic, String content, String file, List<String> images) {
        // Any picture or a non-blank file path sends the status to the queue, so the view hears of
        // success as soon as the status is queued, not when it is published.
        if (ListUtils.isNotEmpty(images) || StringUtil.isNotBlank(file)) {
            appendToSendQueue(content, file, images, topic);
            if (isViewActive()) {
                getView().onAppendToSendQueueSucceed();
            }
            return;
        }
        if (isViewActive()) {
            getView().onShowLoading();
        }
        // Only text-only statuses reach here, so the three trailing media arguments are null.
        registerDisposable(DataRepository.getInstance()
                .sendStatus(topic, content, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PublishResultConsumer.create(this, content, images, topic, file),
                        new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException e) {
                                if (isViewActive()) {
                                    getView().onHiddenLoading();
                                    // A transport or API failure shows only the error's display
                                    // message, with no code.
                                    getView().onRequestError(e.getDisplayMessage());
                                }
                            }
                        }));
    }

    /**
     * The server's answer to a direct publish of the given status.
     */
    static void handleResponse(PublishPresenter presenter, String content, List imageUrls, String topic,
                               String file, BaseResponse response) {
        // With the view gone there is nothing to update, so the result is dropped. Otherwise
        // loading is hidden for both outcomes, and a business failure shows response.msg.
        if (!presenter.isViewActive()) {
            return;
        }
        presenter.getView().onHiddenLoading();
        if (response.isBizOK()) {
            presenter.getView().onPublishSucceed();
        } else {
            presenter.getView().onRequestError(response.msg);
        }
    }

    private void appendToSendQueue(String content, String file, List<String> images, String topic) {
        StatusSender sender = CoreManager.getInstance().getDeviceModule();
        sender.send(new StatusRequest(null, content, file, images, topic));
        sender.cancel();
    }
}
