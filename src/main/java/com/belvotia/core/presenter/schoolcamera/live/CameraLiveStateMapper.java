/*
 * Adapts presenter.checkState to RxJava's Function, so a CameraLiveState item maps to whatever
 * checkState returns; items of any other type throw ClassCastException.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import io.reactivex.functions.Function;

final class CameraLiveStateMapper implements Function {
    private final CameraLivePresenterImpl presenter;

    private CameraLiveStateMapper(CameraLivePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Function create(CameraLivePresenterImpl presenter) {
        return new CameraLiveStateMapper(presenter);
    }

    @Override public Object apply(Object state) throws Exception {
        return presenter.checkState((CameraLivePresenterImpl.CameraLiveState) state);
    }
}
