package com.belvotia.core.ui.publish;

import com.belvotia.core.mvp.View2;
import com.belvotia.core.mvp.Presenter;

import java.util.List;

/**
 * Contract for publishing a status with text, topic, location and images, or for appending it to
 * the send queue.
 */
public interface PublishContract {

    public interface PublishViewContract extends View2 {
        void onRequestError(String error);

        void onPublishSucceed();

        void onAppendToSendQueueSucceed();

        void onShowLoading();

        void onHiddenLoading();

    }

    public interface PublishPresenterContract extends Presenter {

        /**
         * Both screens pass the topic first and the content second; file is the video, if any.
         */
        void publish(String topic, String content, String file, List<String> images);
    }

}
