/*
 * Declares both sides of the real-time track screen. The view receives waiting-dialog, error,
 * track-list and device-location callbacks, and the presenter offers a locate-then-load start and
 * a track reload that takes a date string.
 */
package com.daltaria.orangeshare.ui.schoolbus.trajectory.realtime;

import android.content.Context;

import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.belvotia.core.data.entity.TrackEntity;
import com.belvotia.core.mvp.View2;

import java.util.List;

public interface SchoolbusRealTimeContract {
    interface View extends View2 {
        void onShowWaitingDialog(boolean isCancel);
        void onCloseWaitingDialog();
        void onPresenterError(int errorCode,String message);
        void onLoadTracks(List<TrackEntity> tracks);
        void onMoveToMyLocation(MyLocationData myLocation, LatLng point);
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter{
        void beginLoading(Context context);
        void loadTrajectory(String date);
    }
}
