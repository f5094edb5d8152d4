/*
 * Handles one page of school-camera results for the presenter: it fills the presenter's district
 * cache from the first response that arrives while that cache is empty, then shows either the
 * empty state or the page's devices with the page index it was created for. Nothing happens when
 * the view is gone.
 */
package com.belvotia.core.presenter.schoolcamera;

import com.belvotia.core.data.entity.SchoolCameraListEntity;

import cn.alviro.xui.util.ListUtils;

import io.reactivex.functions.Consumer;

final class DistrictLoadConsumer implements Consumer {
    private final SchoolCameraPresenterImpl presenter;
    private final int position;

    private DistrictLoadConsumer(SchoolCameraPresenterImpl presenter, int pageIndex) {
        this.presenter = presenter;
        this.position = pageIndex;
    }

    public static Consumer create(SchoolCameraPresenterImpl presenter, int pageIndex) {
        return new DistrictLoadConsumer(presenter, pageIndex);
    }

    @Override public void accept(Object dataList) throws Exception {
        SchoolCameraListEntity data = (SchoolCameraListEntity) dataList;

        if(presenter.isViewActive()) {
            // Later pages skip this, so districts are set once and the view receives them once.
            if(ListUtils.isEmpty(this.presenter.districts)) {
                this.presenter.districts.addAll(data.districts);
                presenter.getView().showDistricts(this.presenter.districts);
            }

            if(ListUtils.isEmpty(data.devices)) {
                presenter.getView().showEmpty();
            }else {
                presenter.getView().showDevices(data.devices, position);
                presenter.getView().showContent();
            }
        }
    }
}
