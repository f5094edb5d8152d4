/*
 * Adapts presenter.checkLiuLiang to RxJava's Function, mapping each CameraDeviceIsOpenEntity
 * response to its result; CameraOpenFilter takes the same response type, so both can act on one
 * stream.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import com.belvotia.core.data.entity.CameraDeviceIsOpenEntity;

import io.reactivex.functions.Function;

final class CameraOpenMapper implements Function {
    private final CameraLivePresenterImpl presenter;

    private CameraOpenMapper(CameraLivePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Function create(CameraLivePresenterImpl presenter) {
        return new CameraOpenMapper(presenter);
    }

    @Override public Object apply(Object response) throws Exception {
        return presenter.checkLiuLiang((CameraDeviceIsOpenEntity) response);
    }
}
