/*
 * Adapts presenter.onReceivedStream to RxJava's Function3, combining three sources into one value.
 * The arguments are cast by position, so the sources must emit MineCameraServiceEntity,
 * CameraDeviceTokenEntity and String in that order; any other order throws ClassCastException.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import com.belvotia.core.data.entity.CameraDeviceTokenEntity;
import com.belvotia.core.data.entity.MineCameraServiceEntity;

import io.reactivex.functions.Function3;

final class CameraStreamCombiner implements Function3 {
    private final CameraLivePresenterImpl presenter;

    private CameraStreamCombiner(CameraLivePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Function3 create(CameraLivePresenterImpl presenter) {
        return new CameraStreamCombiner(presenter);
    }

    @Override
    public Object apply(Object t1, Object t2, Object t3) throws Exception {
        return presenter.onReceivedStream((MineCameraServiceEntity) t1, (CameraDeviceTokenEntity) t2, (String) t3);
    }
}
