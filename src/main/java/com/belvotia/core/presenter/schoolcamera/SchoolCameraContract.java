/*
 * Defines the school-camera list screen: the presenter loads a page of devices for a page index,
 * and the view switches between loading, empty, error and content states and receives districts
 * and devices.
 */
package com.belvotia.core.presenter.schoolcamera;

import com.belvotia.core.data.entity.SchoolCameraDistrictEntity;
import com.belvotia.core.data.entity.SchoolCameraItemEntity;
import com.belvotia.core.mvp.Presenter;
import com.belvotia.core.mvp.View2;

import java.util.List;

public interface SchoolCameraContract {
    interface SchoolCameraView extends View2 {
        void showLoading();
        void hideLoading();
        void showEmpty();
        void showError(String message);
        void showContent();

        void showDistricts(List<SchoolCameraDistrictEntity> result);
        void showDevices(List<SchoolCameraItemEntity> devices, int pageIndex);
    }

    interface SchoolCameraPresenter extends Presenter {
        void loadDevices(int pageIndex);
    }
}
