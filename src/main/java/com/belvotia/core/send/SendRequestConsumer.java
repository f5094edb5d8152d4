package com.belvotia.core.send;

import com.belvotia.core.data.base.BaseResponse;

import java.util.List;

/**
 * The type Send request consumer.
 */
final class SendRequestConsumer implements io.reactivex.functions.Consumer {
    /**
     * Keeps every send argument so that one request's response is passed on together with the
     * values it was made with.
     */
    private final NoticePresenterImpl presenter;
    private final List images;
    private final String title;
    private final String content;
    private final boolean anonymous;
    private final List receivers;
    private final List files;

    private SendRequestConsumer(NoticePresenterImpl presenter, List images, String title, String content, boolean anonymous, List receivers, List files) {
        this.presenter = presenter;
        this.images = images;
        this.title = title;
        this.content = content;
        this.anonymous = anonymous;
        this.receivers = receivers;
        this.files = files;
    }

    /**
     * Create a consumer.
     *
     * @param presenter the presenter
     * @param images    the images
     * @param title     the title
     * @param content   the content
     * @param anonymous the anonymous
     * @param receivers the receivers
     * @param files     the files
     * @return the consumer
     */
    public static io.reactivex.functions.Consumer create(NoticePresenterImpl presenter, List images, String title, String content, boolean anonymous, List receivers, List files) {
        return new SendRequestConsumer(presenter, images, title, content, anonymous, receivers, files);
    }

    @Override
    public void accept(Object response) throws Exception {
        // Fails with ClassCastException if the stream emits anything other than a BaseResponse.
        BaseResponse entity = (BaseResponse) response;
        // Passes the stored values in constructor order, with the response appended last. Keep
        // both sides in step when changing either.
        NoticePresenterImpl.handleSendResponse(presenter, images, title, content, anonymous, receivers, files, entity);
    }
}
