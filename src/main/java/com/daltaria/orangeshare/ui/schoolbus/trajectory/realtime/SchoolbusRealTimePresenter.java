/*
 * Gets one device location, hands it to the view and then loads the current line tracks.
 * beginLoading starts Baidu location only when no fix is cached and stops it after the first fix;
 * otherwise it reuses the stored fix. loadTrajectory fetches tracks for the repository's school on
 * an IO thread and delivers them on the main thread. Results or errors reach the view only while
 * it is active.
 */
package com.daltaria.orangeshare.ui.schoolbus.trajectory.realtime;

import android.content.Context;

import cn.alviro.xui.util.LogUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.daltaria.orangeshare.utils.BaiduMapUtil;
import com.daltaria.orangeshare.utils.TrackDateUtils;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.TrackEntity;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SchoolbusRealTimePresenter extends BasePresenter2<SchoolbusRealTimeContract.View> implements SchoolbusRealTimeContract.Presenter{

    /**
     * Cached first fix; once it is set, later beginLoading calls skip the location request.
     */
    private BDLocation mBDLocation;
    private MyLocationData mMyLocation;

    public SchoolbusRealTimePresenter(SchoolbusRealTimeContract.View schoolbusRealTimeView) {
        super(schoolbusRealTimeView);
    }

    @Override
    public void beginLoading(Context context) {
        if(mBDLocation == null)
            BaiduMapUtil.startMyLocation(context, new BaiduMapUtil.LocationCallback() {

                @Override
                public void onReceiveLocation(BDLocation location,MyLocationData mMyLocation) {
                    // Location is stopped after the first fix, so it runs once per start.
                    BaiduMapUtil.stopMyLocation();
                    onLocationSucceed(location,mMyLocation);
                }
            });
        else onLocationSucceed(mBDLocation,mMyLocation);
    }

    @Override
    public void loadTrajectory(String date) {
        // Results may arrive after detachView, so every view call is guarded.
        if (isViewActive()) {
            getView().onShowWaitingDialog(false);
        }
        String schoolId = DataRepository.getInstance().getSchoolId();
        // The request uses only the school id from the repository.
        registerDisposable(DataRepository.getInstance().getTrackNow(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    List<TrackEntity> tracks = o;
                    LogUtil.dumpXuie("devuser--requestLoadHistoryTrajectory"+tracks);
                    if (isViewActive()) {
                        getView().onCloseWaitingDialog();
                        getView().onLoadTracks(tracks);
                    }

                }, new CustomErrorHandler<Throwable>() {

                    @Override
                    public void onError(ApiException apiException) {
                        LogUtil.debug("test requestLoadHistoryTrajectory===error %s", apiException);
                        if (isViewActive()) {
                            getView().onCloseWaitingDialog();
                            // The error code goes to the view, which maps it to a message.
                            getView().onPresenterError(apiException.getCode(), apiException.getMessage());
                        }
                    }
                })
        );
    }

    protected void onLocationSucceed(BDLocation bdLocation, MyLocationData myLocation) {
        this.mBDLocation = bdLocation;
        this.mMyLocation = myLocation;
        LatLng point = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        if(isViewActive()){
            getView().onMoveToMyLocation(myLocation,point);
        }
        // Tracks load only after a location is known, so an active view gets onMoveToMyLocation
        // before onLoadTracks.
        loadTrajectory(TrackDateUtils.currentDate());
    }

}
