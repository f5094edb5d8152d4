/*
 * Passes failures on to a wrapped ModelCallback and leaves successes to subclasses, which must
 * still implement onResponseSucceed.
 */
package com.daltaria.orangeshare.network;

import com.daltaria.orangeshare.model.ModelCallback;

public abstract class ForwardingCallback implements ApiClient.ApiCallback {

    private ModelCallback callback;

    public ForwardingCallback(ModelCallback callback) {
        this.callback = callback;
    }



    @Override
    public void onModelError(int errorCode, String message) {
        // If the wrapped callback is null, errors are dropped without notice.
        if (this.callback != null) {
            this.callback.onModelError(errorCode, message);
        }
    }

}
