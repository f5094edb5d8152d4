/*
 * Loads school-camera devices page by page for the class currently selected in DataRepository: it
 * shows loading, requests on an IO thread, and hands results on the main thread to
 * DistrictLoadConsumer, which fills the shared district list and updates the view. On error it
 * hides loading and shows the message.
 */
package com.belvotia.core.presenter.schoolcamera;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.SchoolCameraDistrictEntity;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;
import com.belvotia.core.mvp.BasePresenter2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SchoolCameraPresenterImpl extends BasePresenter2<SchoolCameraContract.SchoolCameraView> implements SchoolCameraContract.SchoolCameraPresenter{
    /**
     * Package-private so DistrictLoadConsumer can fill it; once non-empty it is not refilled by
     * later loads.
     */
    List<SchoolCameraDistrictEntity> districts = new ArrayList<>();  //district缓存，一旦加载其它页时，就再也不要district数据

    public SchoolCameraPresenterImpl(SchoolCameraContract.SchoolCameraView view) {
        super(view);
    }

    @Override
    public void loadDevices(int pageIndex) {
        if(isViewActive()) {
            getView().showLoading();
        }

        //加载当前班级的学校摄像列表
        String classId = DataRepository.getInstance().getSelectedClassId();

        registerDisposable(DataRepository.getInstance().getSchoolCameras(pageIndex, classId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DistrictLoadConsumer.create(this, pageIndex), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException ex) {
                        // Guarded because the view may be detached or reclaimed while the request
                        // runs.
                        if(isViewActive()) {
                            getView().hideLoading();
                            getView().showError(ex.getDisplayMessage());
                        }
                    }
                }));
    }
}
