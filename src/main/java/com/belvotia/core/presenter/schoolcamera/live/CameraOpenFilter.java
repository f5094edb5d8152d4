/*
 * Adapts presenter.checkCameraIsOpened to RxJava's Predicate: in a filter, each
 * CameraDeviceIsOpenEntity response passes only when that check returns true and is dropped
 * otherwise.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import com.belvotia.core.data.entity.CameraDeviceIsOpenEntity;

import io.reactivex.functions.Predicate;

final class CameraOpenFilter implements Predicate {
    private final CameraLivePresenterImpl presenter;


    private CameraOpenFilter(CameraLivePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Predicate create(CameraLivePresenterImpl presenter) {
        return new CameraOpenFilter(presenter);
    }

    @Override public boolean test(Object response) throws Exception {
        return presenter.checkCameraIsOpened((CameraDeviceIsOpenEntity) response);
    }
}
