/*
 * Sets out the two sides of the history track screen. The presenter locates the user and fetches
 * the shift list for a date. The view gets the results as callbacks, along with waiting-dialog and
 * error signals.
 */
package com.daltaria.orangeshare.ui.schoolbus.trajectory;

import android.content.Context;

import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.belvotia.core.data.entity.TrackEntity;

import java.util.List;

public interface SchoolbusHistoryTrackContract {

    /**
     * beginLoading is the entry point after permissions. It leads to onMoveToMyLocation, then to
     * the tracks for the current date.
     */
    interface Presenter extends com.belvotia.core.mvp.Presenter {

        /**
         * 读取班车服务数据
         */
        void beginLoading(Context context);

        /**
         * 读取轨迹服务数据
         *
         * @param trackDate date
         */
        void loadTrajectory(String trackDate);
    }

    interface View extends com.belvotia.core.mvp.View2 {

        /**
         * 关闭等待对话框
         */
        void onCloseWaitingDialog();

        /**
         * 加载线路列表
         *
         * @param tracks list
         */
        void onLoadTracks(List<TrackEntity> tracks);

        /**
         * The code is the failing ApiException's code.
         */
        void onPresenterError(int code, String message);

        /**
         * 移动到我的定位
         *
         * @param myLocation location
         * @param last       last
         */
        void onMoveToMyLocation(MyLocationData myLocation, LatLng last);

        void onShowWaitingDialog(boolean cancelable);
    }
}
