/*
 * Feeds the history track screen. It takes one location fix, keeps it for later calls, and moves
 * the view's map there. It then fetches the current date's shifts from DataRepository on an IO
 * thread and hands them back on the main thread. Every callback to the view is checked with
 * isViewActive first.
 */
package com.daltaria.orangeshare.ui.schoolbus.trajectory;

import android.content.Context;

import cn.alviro.xui.util.LogUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.daltaria.orangeshare.utils.BaiduMapUtil;
import com.daltaria.orangeshare.utils.TrackDateUtils;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SchoolbusHistoryTrackPresenter extends BasePresenter2<SchoolbusHistoryTrackContract.View> implements SchoolbusHistoryTrackContract.Presenter {
    /**
     * 百度地图定位信息
     */
    private BDLocation mBDLocation;
    /**
     * Cached with mBDLocation by onLocationSucceed. The two are always set together.
     */
    private MyLocationData mMyLocation;

    public SchoolbusHistoryTrackPresenter(SchoolbusHistoryTrackContract.View mvpView) {
        super(mvpView);
    }

    @Override
    public void beginLoading(Context context) {
        // Only the first call starts locating, and later calls reuse the cached fix.
        if (mBDLocation == null) {
            // 开启定位
            BaiduMapUtil.startMyLocation(context, (location, myLocation) -> {
                // Locating stops at the first fix, so the map centres once.
                BaiduMapUtil.stopMyLocation();
                onLocationSucceed(location, myLocation);
            });
        } else {
            // 使用已有的定位点
            onLocationSucceed(mBDLocation, mMyLocation);
        }
    }

    @Override
    public void loadTrajectory(String trackDate) {

        // The dialog is shown as not cancelable while the request runs.
        if (isViewActive()) {
            getView().onShowWaitingDialog(false);
        }

        String schoolId = DataRepository.getInstance().getSchoolId();
        // The shifts are fetched for the stored school id and the given date string.
        Disposable disposable = DataRepository.getInstance().getTracks(schoolId, trackDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tracks -> {
                    LogUtil.dumpXuie("byfgq--loadRealTimeTrajectory" + tracks);
                    // If the view is gone, results and errors are dropped quietly.
                    if (isViewActive()) {
                        getView().onCloseWaitingDialog();
                        getView().onLoadTracks(tracks);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException ex) {
                        LogUtil.debug("test loadRealTimeTrajectory===error %s", ex);
                        if (isViewActive()) {
                            getView().onCloseWaitingDialog();
                            getView().onPresenterError(ex.getCode(), ex.getMessage());
                        }
                    }
                });
        // Handed to the base presenter, which keeps track of the subscription.
        registerDisposable(disposable);
    }

    protected void onLocationSucceed(BDLocation location, MyLocationData myLocation) {
        mBDLocation = location;
        mMyLocation = myLocation;
        // 移动到我的定位
        LatLng last = new LatLng(location.getLatitude(), location.getLongitude());
        // The map move is skipped without a view, but the trajectory load below still runs.
        if (isViewActive()) {
            getView().onMoveToMyLocation(myLocation, last);
        }
        // Each location result, new or cached, reloads the shifts for the current date.
        loadTrajectory(TrackDateUtils.currentDate());
    }
}
