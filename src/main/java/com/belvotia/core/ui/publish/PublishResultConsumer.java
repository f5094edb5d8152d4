/*
 * Adapts the result of a publish request into a call on the presenter. create stores the presenter
 * and the request's content, image URLs, topic and location. accept casts the emitted item to
 * BaseResponse and passes it, with those stored values, to PublishPresenter.handleResponse.
 */
package com.belvotia.core.ui.publish;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

import java.util.List;

final class PublishResultConsumer implements Consumer {

    private final PublishPresenter presenter;
    private final String content;
    private final List imageUrls;
    private final String topic;
    private final String location;

    private PublishResultConsumer(PublishPresenter presenter, String content, List imageUrls, String topic, String location) {
        this.presenter = presenter;
        this.content = content;
        this.imageUrls = imageUrls;
        this.topic = topic;
        this.location = location;
    }

    public static Consumer create(PublishPresenter presenter, String content, List<String> imageUrls, String topic, String location) {
        return new PublishResultConsumer(presenter, content, imageUrls, topic, location);
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast throws ClassCastException if the stream emits anything other than a
        // BaseResponse, so accept fails instead of calling the handler.
        PublishPresenter.handleResponse(presenter, content, imageUrls, topic, location, (BaseResponse) o);
    }
}
