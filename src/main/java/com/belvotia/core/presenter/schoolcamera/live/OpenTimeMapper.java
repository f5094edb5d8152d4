/*
 * Maps each Long seconds value to the result of presenter.checkOpenTimeTask; as an RxJava 2 mapper
 * it must return a non-null value.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import io.reactivex.functions.Function;

final class OpenTimeMapper implements Function {
    private final CameraLivePresenterImpl presenter;

    private OpenTimeMapper(CameraLivePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Function create(CameraLivePresenterImpl presenter) {
        return new OpenTimeMapper(presenter);
    }

    @Override public Object apply(Object seconds) throws Exception {
        return presenter.checkOpenTimeTask((Long) seconds);
    }
}
