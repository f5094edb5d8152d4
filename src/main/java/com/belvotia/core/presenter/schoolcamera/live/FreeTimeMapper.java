/*
 * Maps each Long seconds value through presenter.checkBuyMenuTimeout, so downstream receives that
 * check's result in place of the raw count.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import io.reactivex.functions.Function;

final class FreeTimeMapper implements Function {
    private final CameraLivePresenterImpl presenter;

    private FreeTimeMapper(CameraLivePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Function create(CameraLivePresenterImpl presenter) {
        return new FreeTimeMapper(presenter);
    }

    @Override public Object apply(Object seconds) throws Exception {
        return presenter.checkBuyMenuTimeout((Long) seconds);
    }
}
