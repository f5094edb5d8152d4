/*
 * Shows the live position of a school bus on a Baidu map and keeps it refreshed. After the
 * presenter reports the device location and loads the current line tracks, the first track is
 * selected and a heartbeat runs every ten seconds. Each beat hops to the main thread and queries
 * the Baidu trace service for the entity named by the line id, and the listener redraws a
 * single-point track. Picking another line in the selector swaps mLineId and mEndTime and restarts
 * the heartbeat. The last known coordinate is kept in app config as "lat&&lng" and centres the map
 * on the next start.
 */
package com.daltaria.orangeshare.ui.schoolbus.trajectory.realtime;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.PermissionUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.model.CoordType;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.manager.AppConfigManager;
import com.daltaria.orangeshare.ui.fragment.SelectAskForLeaveFragment;
import com.daltaria.orangeshare.ui.fragment.SelectLineNameFragment;
import com.daltaria.orangeshare.utils.BitmapUtil;
import com.daltaria.orangeshare.utils.MapUtil;
import com.daltaria.orangeshare.utils.TrackDateUtils;
import com.belvotia.core.data.entity.TrackEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时轨迹页
 *
 */

public class SchoolBusRealTimeTrackActivity extends BaseActivity implements AbstractActivity.RequestCallback, BaiduMap.OnMarkerClickListener, SchoolbusRealTimeContract.View{

    /**
     * 百度鹰眼轨迹服务ID
     */
    private static final long TRACE_SERVICE_ID = 0L;

    /**
     * 轨迹客户端
     */
    private LBSTraceClient mTraceClient;

    /**
     * Set in onCreate and passed to every queryEntityList call; it draws the bus position from the
     * response, or the device position when no bus is returned.
     */
    private OnEntityListener mEntityListener = null;

    private TextView txt_lineName, txt_trackName;
    /**
     * mLineId is also the trace entity name that each heartbeat query asks for.
     */
    private String mLineId, mBeginTime;
    /**
     * Epoch milliseconds parsed from the selected track's end time. queryRealTimeTrack derives its
     * active-time filter from it and moves it forward 10000 ms on each beat; zero means there is
     * no track.
     */
    private long mEndTime;
    private TrackEntity mEntity;
    private SelectLineNameFragment mSelectLineFragment;
    /**
     * Reused buffer that holds one point: each listener callback clears it before adding the
     * newest location.
     */
    private List<LatLng> trackPoints = new ArrayList<>();
    private MapView mMapView;
    private MapUtil mMapUtil = null;
    /**
     * Date selector; its callback asks the presenter to reload tracks for the chosen entry of
     * mTrackDate.
     */
    private SelectAskForLeaveFragment mSelectDateFragment = new SelectAskForLeaveFragment();
    private List<String> mTrackDate = new ArrayList<>();

    private SchoolbusRealTimeContract.Presenter mPresenter = new SchoolbusRealTimePresenter(this);

    /**
     * Tracks from the last onLoadTracks; positions reported by the line selector index into this
     * list.
     */
    private List<TrackEntity> mTrackSource = new ArrayList<>();

    /**
     * Device location from onMoveToMyLocation, drawn instead when the trace service returns no
     * entity.
     */
    private LatLng localpoint;
    /**
     * Stays true until a non-zero device fix arrives; while it is true, bus positions from the
     * trace service are also written to the lang_location config.
     */
    private boolean locationinfo = true;

    /**
     * Builds a new line selector from mTrackSource. The four arrays are parallel, so index i in
     * each array describes mTrackSource.get(i), which matches the position the callback later
     * receives.
     */
    private void initialSelectLineFragment() {
        mSelectLineFragment = new SelectLineNameFragment();
        mSelectLineFragment.setSelectLeaveTypeCallBack(new SelectLineNameFragment.SelectLeaveTypeCallBack() {
            @Override
            public void selectLeaveTypeCallBack(int position) {
                // With tracks present, the chosen track supplies the line id and end time, and a
                // blank end time leaves the previous mEndTime in place. Both branches restart
                // polling through initialTrack.
                if (mTrackSource.size() != 0) {
                    mEntity = mTrackSource.get(position);
                    txt_lineName.setText(mEntity.getLineName());
                    mLineId = String.valueOf(mEntity.getLineId());
                    mBeginTime = mEntity.getBeginTime();
                    if (StringUtil.isNotBlank(mEntity.getEndTime()))
                        mEndTime = DateUtils.parseToMillis(DateUtils.dateTimeFormat, mEntity.getEndTime());
                    initialTrack();
                }else {
                    // No tracks: the time window is cleared, so the next query's active time is
                    // 0/1000 - 600 = -600.
                    mBeginTime = "";mEndTime =0;
                    initialTrack();
                }

            }
        });
        String []lineNames = new String[mTrackSource.size()];
        String []lineIds = new String[mTrackSource.size()];
        String []beginTimes = new String[mTrackSource.size()];
        String []endTimes = new String[mTrackSource.size()];
        for (int i = 0; i < mTrackSource.size(); i++) {
            lineNames[i] = mTrackSource.get(i).getLineName();
            lineIds[i] = String.valueOf(mTrackSource.get(i).getLineId());
            // String.valueOf turns a null time into the text "null" instead of throwing.
            beginTimes[i] = String.valueOf(mTrackSource.get(i).getBeginTime());
            endTimes[i] = String.valueOf(mTrackSource.get(i).getEndTime());
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.select_line_name));
        bundle.putStringArray("lineName", lineNames);
        bundle.putStringArray("lineId", lineIds);
        bundle.putStringArray("beginTime", beginTimes);
        bundle.putStringArray("endTime", endTimes);
        mSelectLineFragment.setArguments(bundle);
    }
    @Override
    protected int getContentLayout() {
        return R.layout.activity_school_bus_track_query;
    }

    /**
     * RequestCallback hook that starts the presenter's locate-then-load sequence, which ends in
     * onMoveToMyLocation and onLoadTracks.
     */
    @Override
    public void getRequestCode(int requestCode) {
        mPresenter.beginLoading(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_line_name:
                // isAdded stops the dialog fragment from being added a second time while it is
                // already showing.
                if(mSelectLineFragment != null && !mSelectLineFragment.isAdded()) {
                    mSelectLineFragment.show(getSupportFragmentManager(),"select_type");
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.school_bus_realtime_track);
        // Paired with BitmapUtil.clear in onDestroy.
        BitmapUtil.init();
        txt_lineName = findView(R.id.tv_line_name);
        txt_trackName = findView(R.id.tv_track_date);

        txt_trackName.setOnClickListener(this);
        txt_lineName.setOnClickListener(this);
        // Trace client used by every heartbeat query.
        mTraceClient = new LBSTraceClient(this);

        mMapUtil = MapUtil.getInstance();
        mMapView = (MapView) findViewById(R.id.mv_track_map);
        mMapUtil.init(mMapView);

        // The value is stored as "lat&&lng". For example, "31.2&&121.5" splits into two parts and
        // centres the map on (31.2, 121.5) at zoom 18; a value with fewer than two parts is
        // ignored.
        String lang_location = AppConfigManager.getAppConfigModel().getConfigByKey("lang_location");
        if(StringUtil.isNotBlank(lang_location)&&lang_location.split("&&").length>1){
            LatLng lng = new LatLng(Double.valueOf(lang_location.split("&&")[0].toString()),Double.valueOf(lang_location.split("&&")[1].toString()));
            mMapUtil.animateMapStatus(lng, 18.0f);
        }
        // The date label only shows the current date: its drawables are removed and it is
        // disabled, so it does not react to clicks.
        txt_trackName.setCompoundDrawables(null, null, null, null);
        txt_trackName.setEnabled(false);
        mTrackDate = TrackDateUtils.getDate();
        txt_trackName.setText(TrackDateUtils.currentDate());
        mSelectDateFragment.setSelectLeaveTypeCallBack(new SelectAskForLeaveFragment.SelectLeaveTypeCallBack() {
            @Override
            public void selectLeaveTypeCallBack(int position) {
                // Asks the presenter to reload the track list, passing the chosen entry of
                // mTrackDate.
                mPresenter.loadTrajectory(mTrackDate.get(position));
            }
        });

        String []date = ListUtils.toStringArray(mTrackDate);
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.select_date));
        bundle.putStringArray("data", date);
        mSelectDateFragment.setArguments(bundle);


        mEntityListener = new OnEntityListener() {

            @Override
            public void onEntityListCallback(EntityListResponse response) {
                // A null response or null entity list is ignored. A non-empty list uses only the
                // first entity's latest location.
                if (null != response && null != response.getEntities()) {
                    if(response.getEntities().size() > 0) {
                        com.baidu.trace.model.LatLng location1 = response.getEntities().get(0).getLatestLocation().getLocation();
                        LatLng latLng=new LatLng(location1.getLatitude(),location1.getLongitude());
                        if ((trackPoints != null) && (trackPoints.size() > 0)) {
                            trackPoints.clear();
                        }
                        // trackPoints now holds exactly this one point, so drawRealTimeTrack shows
                        // the current position, not a path.
                        trackPoints.add(latLng);
                        mMapUtil.drawRealTimeTrack(trackPoints);
                        // The bus position is saved only while no device fix has been seen and its
                        // latitude is non-zero.
                        if(locationinfo && location1.latitude!=0){
                            AppConfigManager.getAppConfigModel().setConfig("lang_location",location1.latitude+"&&"+location1.longitude);
                        }
                    } else if(localpoint!=null){
                        if ((trackPoints != null) && (trackPoints.size() > 0)) {
                            trackPoints.clear();
                        }
                        trackPoints.add(localpoint);
                        mMapUtil.drawRealTimeTrack(trackPoints);
                    }
                }
            }
        };

        setBackPermission(this);

        PermissionUtil.requestPermission(this, 5, mPermissionGrant);

    }

    /**
     * Self-rescheduling poll. Each run sends message 1 to the main-thread handler and then posts
     * the current mHeartBeat again after HEAT_BEAT_INTERVAL; setting stop ends the chain at its
     * next run.
     */
    class InnerPlayerHeartBeat implements Runnable {
        /**
         * 心跳时间间隔(10000毫秒)
         */
        static final long HEAT_BEAT_INTERVAL = 1000L * 10L;

        /**
         * 心跳时间(10秒)
         */
        static final long HEAT_BEAT_TIME = 10L;

        /**
         * 心跳时间统计单位(秒)
         */
        static final long HEAT_BEAT_TIME_UNIT = 1000L;

        /**
         * 是否停止
         */
        boolean stop = false;

        InnerPlayerHeartBeat() {
        }

        @Override
        public void run() {

            if (!stop) {
                // 播放
                mPlayerHandler.sendEmptyMessage(1);

                ThreadUtil.getHandler().postDelayed(mHeartBeat,
                        HEAT_BEAT_INTERVAL);
            }
        }
    }

    /**
     * Restarts polling. The old beat is flagged and removed from the queue so only the new chain
     * keeps polling; the new beat fires after 1000 ms and then every 10000 ms.
     */
    private void initialTrack() {
        // 停止之前的心跳，避免重复轮询
        if (mHeartBeat != null) {
            mHeartBeat.stop = true;
            ThreadUtil.getHandler().removeCallbacks(mHeartBeat);
        }
        mHeartBeat = new InnerPlayerHeartBeat();
        ThreadUtil.getHandler().postDelayed(mHeartBeat, 1000);
    }

    /**
     * 实时刷新心跳
     */
    private InnerPlayerHeartBeat mHeartBeat = null;

    /**
     * 播放Handler
     */
    private Handler mPlayerHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper; any message, whatever its what value, triggers one query.
        @Override
        public void handleMessage(Message msg) {
            // 开始实时刷新
            queryRealTimeTrack();
        }
    };

    /**
     * 刷新实时轨迹覆盖物
     */
    private void queryRealTimeTrack() {
        trackPoints.clear();
        List<String> entityname=new ArrayList<>();
        entityname.add(mLineId);
        // Active-time filter in seconds, ten minutes before the end time. For example, mEndTime
        // 1,700,000,000,000 ms gives 1,700,000,000 - 600 = 1,699,999,400. mEndTime then moves
        // forward 10,000 ms, which matches the 10 s beat.
        long beginTime = mEndTime/1000-60*10;
        mEndTime=mEndTime+1000*10;
        // 请求条件
        FilterCondition filterCondition = new FilterCondition();
        filterCondition.setActiveTime(beginTime);
        filterCondition.setEntityNames(entityname);
        EntityListRequest queryRealTimeLocRequest = new EntityListRequest();
        queryRealTimeLocRequest.setTag(5);
        // 设置轨迹服务ID
        queryRealTimeLocRequest.setServiceId(TRACE_SERVICE_ID);
        queryRealTimeLocRequest.setFilterCondition(filterCondition);
        // Positions come back as bd09ll latitude and longitude, which the listener copies straight
        // into a map LatLng.
        queryRealTimeLocRequest.setCoordTypeOutput(CoordType.bd09ll);
        // Only the first page of up to 100 entities is requested, and the listener reads entity 0.
        queryRealTimeLocRequest.setPageIndex(1);
        queryRealTimeLocRequest.setPageSize(100);
        // 查询实时位置
        mTraceClient.queryEntityList(queryRealTimeLocRequest, mEntityListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapUtil.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling chain, detaches the presenter so its callbacks see the view as
        // inactive, then releases the map and the bitmaps set up in onCreate.
        if (mHeartBeat != null) {
            mHeartBeat.stop = true;
            ThreadUtil.getHandler().removeCallbacks(mHeartBeat);
        }
        if(mPresenter != null)mPresenter.detachView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        BitmapUtil.clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
            PermissionUtil.dismissDialog();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker clicks to the map's default handling.
        return false;
    }

    @Override
    public void onPresenterError(int errorCode, String message) {
        // Shows the text mapped from the error code; the message argument is not displayed.
        ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode));
    }

    @Override
    public void onLoadTracks(List<TrackEntity> tracks) {
        // The list is replaced, not appended to, so selector positions match this load.
        mTrackSource.clear();
        mTrackSource.addAll(tracks);
        // Even with no tracks, the selector is rebuilt empty, the time window is reset to zero and
        // polling restarts; the line label is disabled.
        if(ListUtils.isEmpty(tracks)){
            mBeginTime = "";mEndTime =0;
            initialSelectLineFragment();
            initialTrack();
            txt_lineName.setText(R.string.no_track_data);
            txt_lineName.setEnabled(false);
        }else{
            // A blank first line name disables the label, but that line's id is still polled.
            if(!TextUtils.isEmpty(tracks.get(0).getLineName())){
                txt_lineName.setText(tracks.get(0).getLineName());
                txt_lineName.setEnabled(true);
            }else{
                txt_lineName.setText(R.string.no_track_data);
                txt_lineName.setEnabled(false);
            }
            mLineId = String.valueOf(tracks.get(0).getLineId());
            mBeginTime = tracks.get(0).getBeginTime();
            // A blank end time keeps the previous mEndTime.
            if(StringUtil.isNotBlank(tracks.get(0).getEndTime()))
                mEndTime = DateUtils.parseToMillis(DateUtils.dateTimeFormat, tracks.get(0).getEndTime());
            initialSelectLineFragment();
            initialTrack();
        }

    }

    @Override
    public void onMoveToMyLocation(MyLocationData myLocation, LatLng point) {
        // Only a fix with both coordinates non-zero is remembered. It stops bus positions from
        // overwriting lang_location and becomes the fallback point, and the camera still moves to
        // the point either way.
        if(point.longitude!=0 && point.latitude!=0){
            locationinfo = false;
            localpoint = point;
            AppConfigManager.getAppConfigModel().setConfig("lang_location",point.latitude+"&&"+point.longitude);
        }
        mMapView.getMap().setMyLocationData(myLocation);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(18.0f);
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


}
