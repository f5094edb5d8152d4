/*
 * Adapts presenter.onReceivedBasicInfo to RxJava's Consumer, casting each item to
 * SchoolBasicInformationEntity; a wrong type throws ClassCastException, which RxJava turns into an
 * error signal.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import com.belvotia.core.data.entity.SchoolBasicInformationEntity;

import io.reactivex.functions.Consumer;

final class BasicInfoConsumer implements Consumer {
    private final CameraLivePresenterImpl presenter;

    private BasicInfoConsumer(CameraLivePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(CameraLivePresenterImpl presenter) {
        return new BasicInfoConsumer(presenter);
    }

    @Override public void accept(Object tokenEntity) throws Exception {
        presenter.onReceivedBasicInfo((SchoolBasicInformationEntity) tokenEntity);
    }
}
