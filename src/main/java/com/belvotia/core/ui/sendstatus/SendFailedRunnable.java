/*
 * Runs on the UI thread after a send fails. It redraws the view's list, then formats the
 * send_status_error string with the result's uploaded code and passes that text to onRequestError.
 */
package com.belvotia.core.ui.sendstatus;

import cn.alviro.xui.res.ResourceUtils;

import com.belvotia.core.R;
import com.belvotia.core.module.status.SendResult;

final class SendFailedRunnable implements Runnable {

    private final SendStatusPresenter presenter;
    private final SendResult result;

    private SendFailedRunnable(SendStatusPresenter presenter, SendResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    public static Runnable create(SendStatusPresenter presenter, SendResult result) {
        return new SendFailedRunnable(presenter, result);
    }

    @Override
    public void run() {
        // When the view is inactive, both the redraw and the error message are skipped.
        if (presenter.isViewActive()) {
            presenter.getView().onNotifyDataSetChanged();
            // a result code of -111 is not reported to the user
            if (result.getUploaded() != -111) {
                // The uploaded code is the only argument given to String.format, so the string's
                // single placeholder must match that value's type.
                presenter.getView().onRequestError(
                        String.format(ResourceUtils.getString(R.string.send_status_error),
                                result.getUploaded()
                        ));
            }
        }
    }
}
