/*
 * Maps each CameraLiveState through presenter.checkUserType and emits that result; its signature
 * matches CameraLiveStateMapper, so either can map the same state stream.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import io.reactivex.functions.Function;

final class StateMapper implements Function {
    private final CameraLivePresenterImpl presenter;

    private StateMapper(CameraLivePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Function create(CameraLivePresenterImpl presenter) {
        return new StateMapper(presenter);
    }

    @Override public Object apply(Object state) throws Exception {
        return presenter.checkUserType((CameraLivePresenterImpl.CameraLiveState) state);
    }
}
