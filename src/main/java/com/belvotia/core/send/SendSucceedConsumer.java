package com.belvotia.core.send;

import com.belvotia.core.data.base.BaseResponse;

/**
 * The type Send succeed consumer.
 */
final class SendSucceedConsumer implements io.reactivex.functions.Consumer {
    private final NoticePresenterImpl presenter;

    private SendSucceedConsumer(NoticePresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Create a consumer.
     *
     * @param presenter the presenter
     * @return the consumer
     */
    public static io.reactivex.functions.Consumer create(NoticePresenterImpl presenter) {
        return new SendSucceedConsumer(presenter);
    }

    @Override
    public void accept(Object response) throws Exception {
        BaseResponse entity = (BaseResponse) response;
        // Hands the response and the presenter to NoticePresenterImpl.handleSendSucceed. This consumer
        // makes no view checks itself.
        NoticePresenterImpl.handleSendSucceed(presenter, entity);
    }
}
