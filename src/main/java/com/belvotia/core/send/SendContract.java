/*
 * Defines the send-screen roles. The presenter sends a title, content, files, anonymity flag,
 * receivers and attachments. The view shows loading, progress, success, or an error with its code
 * and message.
 */
package com.belvotia.core.send;

import java.util.List;

public interface SendContract {
    interface Presenter extends com.belvotia.core.mvp.Presenter {
        void send(final String title, final String content, final List<String> files, final boolean anonymous,
                  final List<String> receivers, final List<String> attachments);
    }

    interface View2 extends com.belvotia.core.mvp.View2 {
        void onShowLoading();

        void onHiddenLoading();

        void onProgress(int progress);

        void onSendSucceed();

        void onRequestError(int errorCode, String errorMessage);
    }
}
