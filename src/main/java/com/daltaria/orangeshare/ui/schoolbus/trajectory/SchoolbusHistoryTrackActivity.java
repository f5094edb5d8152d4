/*
 * Shows a chosen school bus shift's past route on a Baidu map and lets the user pick a date and a
 * shift. After the permission request succeeds, the presenter locates the user, and this screen
 * moves the map there. It then loads the shifts for a date, and onLoadTracks fills the shift
 * picker. The first shift (or the picked one) sets the line id and the time window.
 * queryHistoryTrack then asks the trace service for points page by page, collects them in
 * trackPoints, and draws the line once the last page arrives. The map's last position is kept in
 * app config so the next visit opens there.
 */
package com.daltaria.orangeshare.ui.schoolbus.trajectory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.ListUtils;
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
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TransportMode;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.manager.AppConfigManager;
import com.daltaria.orangeshare.ui.fragment.SelectAskForLeaveFragment;
import com.daltaria.orangeshare.ui.fragment.SelectLineNameFragment;
import com.daltaria.orangeshare.utils.BitmapUtil;
import com.daltaria.orangeshare.utils.CommonUtil;
import com.daltaria.orangeshare.utils.MapUtil;
import com.daltaria.orangeshare.utils.TrackDateUtils;
import com.belvotia.core.data.entity.TrackEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹查询
 */

public class SchoolbusHistoryTrackActivity extends BaseActivity implements AbstractActivity.PermissionCallback, BaiduMap.OnMarkerClickListener, SchoolbusHistoryTrackContract.View {
    private MapView mMapView;
    private TextView txt_lineName;
    private TextView txt_trackName;
    /**
     * Sent as the trace entity name, so the query returns the points recorded for this line id.
     */
    private String mLineId;
    /**
     * The begin and end times are parsed with DateUtils.dateTimeFormat when a query is built. Both
     * are reset to "" when there are no shifts.
     */
    private String mBeginTime;
    private String mEndTime;
    /**
     * 轨迹查询请求对象
     */
    HistoryTrackRequest mHistoryTrackRequest = new HistoryTrackRequest();
    /**
     * 查询轨迹接口
     */
    private OnTrackListener mTrackListener = null;
    /**
     * Created in onCreate. Every page request goes through this client.
     */
    private LBSTraceClient mTraceClient;
    /**
     * 排序方式：asc，升序排序；desc，降序排序
     */
    SortType sortType = SortType.asc;
    /**
     * 历史轨迹点
     */
    List<LatLng> trackPoints = new ArrayList<>();
    /**
     * 分页索引
     */
    int pageIndex = 1;

    /**
     * Shared MapUtil instance, bound to mMapView in onCreate. It draws the finished track.
     */
    MapUtil mMapUtil = null;

    /**
     * 选择班次
     */
    private SelectLineNameFragment mSelectLineFragment;
    /**
     * 选择轨迹日期
     */
    private SelectAskForLeaveFragment mSelectDateFragment = new SelectAskForLeaveFragment();
    /**
     * 轨迹日期
     */
    private List<String> mTrackDate = new ArrayList<>();
    /**
     * 轨迹的班次
     */
    private TrackEntity mEntity;

    /**
     * Built with this activity as its view. It is detached in onDestroy, so late results are not
     * delivered to a dead screen.
     */
    private SchoolbusHistoryTrackContract.Presenter mPresenter = new SchoolbusHistoryTrackPresenter(this);
    /**
     * The shifts for the selected date, replaced on each onLoadTracks. Picker index i maps
     * straight to position i here.
     */
    private List<TrackEntity> mTrackSource = new ArrayList<>();

    /**
     * 选择班次
     */
    private void initialSelectLineFragment() {
        //选择班次
        mSelectLineFragment = new SelectLineNameFragment();
        // The picker reports the chosen row index i, which is used to read mTrackSource.
        mSelectLineFragment.setSelectLeaveTypeCallBack(i -> {
            // With no shifts there is nothing to pick, so the time window is blanked before
            // querying.
            if(mTrackSource.size()==0) {
                mBeginTime="";
                mEndTime="";
                initialTrack();
            }else {
                mEntity = mTrackSource.get(i);
                txt_lineName.setText(mEntity.getLineName());
                mLineId = String.valueOf(mEntity.getLineId());
                mBeginTime = mEntity.getBeginTime();
                mEndTime = mEntity.getEndTime();
                initialTrack();
            }
        });
        // Four parallel arrays with the same index order as mTrackSource. The picker fragment
        // reads them from its arguments under these keys.
        String[] strings = new String[mTrackSource.size()];
        String[] strings_1 = new String[mTrackSource.size()];
        String[] strings_2 = new String[mTrackSource.size()];
        String[] strings_3 = new String[mTrackSource.size()];
        for (int i = 0; i < mTrackSource.size(); i++) {
            strings[i] = mTrackSource.get(i).getLineName();
            strings_1[i] = String.valueOf(mTrackSource.get(i).getLineId());
            strings_2[i] = String.valueOf(mTrackSource.get(i).getBeginTime());
            strings_3[i] = String.valueOf(mTrackSource.get(i).getEndTime());
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.select_line_name));
        bundle.putStringArray("lineName", strings);
        bundle.putStringArray("lineId", strings_1);
        bundle.putStringArray("beginTime", strings_2);
        bundle.putStringArray("endTime", strings_3);
        mSelectLineFragment.setArguments(bundle);
    }

    /**
     * 轨迹加载（绘线）
     */
    private void initialTrack() {

        // Resets to the first page so queryHistoryTrack discards points from any earlier query
        // before the new one runs. The query runs after a 1000 ms delay on ThreadUtil.
        ThreadUtil.runDelayed(() -> {
            pageIndex = 1;
            queryHistoryTrack();
        }, 1000);
    }

    /**
     * 查询历史轨迹
     */
    final void queryHistoryTrack() {
        // 清空分页查询时暂时保存的轨迹点
        if (pageIndex == 1) {
            // Later pages append to the points already gathered, so the list is cleared only at
            // the start of a new query.
            trackPoints.clear();
        }

        ProcessOption processOption = new ProcessOption();
        // 设置交通方式
        processOption.setTransportMode(TransportMode.driving);
        // 设置需要去噪
        processOption.setNeedDenoise(true);
        // 设置需要抽稀
        processOption.setNeedVacuate(true);
        // 设置需要纠偏
        processOption.setNeedMapMatch(true);
        // The request object is a shared field, so every setting is written again on each page
        // request.
        mHistoryTrackRequest.setProcessOption(processOption);

        // 设置补充模式
        mHistoryTrackRequest.setSupplementMode(SupplementMode.no_supplement);

        // 设置返回结果排序规则
        sortType = SortType.valueOf(SortType.asc.name());
        // Kept in the field because drawHistoryTrack is given the same order once all pages are
        // in.
        mHistoryTrackRequest.setSortType(sortType);


        // 设置返回的轨迹坐标系类型
        mHistoryTrackRequest.setCoordTypeOutput(CoordType.bd09ll);

        // 设置返回解析后的轨迹结果
        mHistoryTrackRequest.setProcessed(true);

        // 设置服务ID
        mHistoryTrackRequest.setServiceId(149256L);

        // 设置实体标识
        mHistoryTrackRequest.setEntityName(mLineId);

        // 设置开始时间
        mHistoryTrackRequest.setStartTime(DateUtils.parseToMillis(DateUtils.dateTimeFormat,mBeginTime) / 1000);

        // 设置结束时间
        mHistoryTrackRequest.setEndTime(DateUtils.parseToMillis(DateUtils.dateTimeFormat,mEndTime) / 1000);

        // The start and end times above are parsed to milliseconds and divided by 1000, giving
        // whole seconds, so 1,000,500 ms becomes 1000. The page size must stay equal to the 5000
        // used in the callback's paging check.
        mHistoryTrackRequest.setPageIndex(pageIndex);
        mHistoryTrackRequest.setPageSize(5000);

        // 查询历史轨迹
        mTraceClient.queryHistoryTrack(mHistoryTrackRequest, mTrackListener);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_school_bus_track_query;
    }

    @Override
    public void getRequestCode(int requestCode) {
        // The request code is ignored, and loading starts for any code. This begins the location,
        // then shift list, then track chain.
        mPresenter.beginLoading(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_track_date:
                // isAdded keeps a second tap from showing a dialog that is already on screen.
                if(mSelectDateFragment!=null&&!mSelectDateFragment.isAdded()){
                    mSelectDateFragment.show(getSupportFragmentManager(),"select_type");
                }
                break;
            case R.id.tv_line_name:
                if(mSelectLineFragment!=null&&!mSelectLineFragment.isAdded()){
                    mSelectLineFragment.show(getSupportFragmentManager(),"select_type");
                }
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标题栏标题
        setTitle(R.string.school_bus_history_track);

        // Paired with BitmapUtil.clear in onDestroy.
        BitmapUtil.init();

        txt_lineName = findView(R.id.tv_line_name);
        txt_trackName = findView(R.id.tv_track_date);
        // 添加报名控件
        txt_trackName.setOnClickListener(this);
        txt_lineName.setOnClickListener(this);

        mTraceClient = new LBSTraceClient(this);
        mMapUtil = MapUtil.getInstance();
        mMapView = findViewById(R.id.mv_track_map);
        mMapUtil.init(mMapView);

        // Stored by onMoveToMyLocation as "latitude&&longitude". The length check skips a value
        // that has no separator.
        String _moveTo = AppConfigManager.getAppConfigModel().getConfigByKey("lang_location_track");
        if (StringUtil.isNotBlank(_moveTo)) {
            String[] arrays = _moveTo.split("&&");
            if (arrays.length > 1) {
                LatLng _myLatLng = new LatLng(Double.valueOf(_moveTo.split("&&")[0].toString()), Double.valueOf(_moveTo.split("&&")[1].toString()));
                mMapUtil.animateMapStatus(_myLatLng, 18f);
            }
        }

        // 初始化日期
        mTrackDate = TrackDateUtils.getDate();
        // 初始化选择日期
        txt_trackName.setText(TrackDateUtils.currentDate());

        // Picking a date only asks the presenter for that date's shifts. The track is redrawn
        // later, when onLoadTracks answers.
        mSelectDateFragment.setSelectLeaveTypeCallBack(i -> {
            txt_trackName.setText(mTrackDate.get(i));
            mPresenter.loadTrajectory(mTrackDate.get(i));
        });
        String[] strings = ListUtils.toStringArray(mTrackDate);
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.select_date));
        bundle.putStringArray("data", strings);
        mSelectDateFragment.setArguments(bundle);

        // Must be assigned before any query runs. Queries start only after the permission flow
        // below leads to onLoadTracks, which happens after onCreate.
        mTrackListener = new OnTrackListener() {
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                int total = historyTrackResponse.getTotal();
                if (total > 0) {
                    List<TrackPoint> trackPoints1 = historyTrackResponse.getTrackPoints();
                    ListUtils.forEachItem(trackPoints1, o -> {
                        TrackPoint point = (TrackPoint) o;
                        // Points at zero coordinates are dropped, so they do not pull the line off
                        // to the origin.
                        if (!CommonUtil.isZeroPoint(point.getLocation().getLatitude(), point.getLocation().getLongitude())) {
                            trackPoints.add(MapUtil.convertTrace2Map(point.getLocation()));
                        }
                    });

                } else {
                    ToastUtils.showToast(R.string.no_track_response_data);
                }

                // 查询历史轨迹时，因为支持分页查询，处理逻辑处理如下
                // 还有历史轨迹的分页未加载完成，继续发起查询请求
                if (total > pageIndex * 5000) {
                    // More pages remain when total exceeds the points fetched so far. For total
                    // 12000: after page 1, 12000 > 5000, so page 2 is fetched. After page 2, 12000
                    // > 10000, so page 3 is fetched. After page 3, 12000 > 15000 is false, so the
                    // track is drawn.
                    mHistoryTrackRequest.setPageIndex(++pageIndex);
                    queryHistoryTrack();
                    // Returns without drawing, because only the last page draws the full list.
                    return;
                } else {
                    // 历史轨迹查询结束，将历史轨迹点集合放置地图中进行绘制
                    mMapUtil.drawHistoryTrack(trackPoints, sortType);
                }
            }
        };

        setBackPermission(this);
        // The grant result comes back through getRequestCode via the callback set just above.
        PermissionUtil.requestPermission(this, 5, mPermissionGrant);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.detachView();
        }

        if (mMapView != null) {
            mMapView.onDestroy();
        }

        // Releases what BitmapUtil.init set up in onCreate.
        BitmapUtil.clear();
    }

    @Override
    public void onLoadTracks(List<TrackEntity> tracks) {
        // Copied into the field so the picker callback can index shifts after this call returns.
        mTrackSource.clear();
        mTrackSource.addAll(tracks);
        if (ListUtils.isEmpty(tracks)) {
            mBeginTime = "";
            mEndTime = "";

            // The picker is still rebuilt, now with empty arrays, so it shows no stale shifts. The
            // track query runs with the blank time window.
            initialSelectLineFragment();
            initialTrack();
            // 如果为空 显示空界面，不能查询轨迹
            txt_lineName.setEnabled(false);
            txt_lineName.setText(R.string.no_track_data);
        } else {
            // A first shift with no line name is treated like no data, so the line picker is
            // disabled.
            if(!TextUtils.isEmpty(tracks.get(0).getLineName())){
                txt_lineName.setText(tracks.get(0).getLineName());
                txt_lineName.setEnabled(true);
            }else {
                txt_lineName.setText(R.string.no_track_data);
                txt_lineName.setEnabled(false);
            }
            // The first shift is the default, shown before the user picks another.
            mLineId = String.valueOf(tracks.get(0).getLineId());
            mBeginTime = tracks.get(0).getBeginTime();
            mEndTime = tracks.get(0).getEndTime();
            initialSelectLineFragment();
            initialTrack();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }

    @Override
    public void onMoveToMyLocation(MyLocationData myLocation, LatLng last) {
        // Only a fix with both coordinates nonzero is saved for the next start of this screen.
        if(last.longitude!=0&&last.latitude!=0){
            AppConfigManager.getAppConfigModel().setConfig("lang_location_track", last.latitude + "&&" + last.longitude);
        }
        mMapView.getMap().setMyLocationData(myLocation);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(last).zoom(18.0f);
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void onPresenterError(int code, String message) {
        // The toast text is looked up from the code alone, and the message argument is not used.
        ToastUtils.showToast(ErrorCodes.getErrorMessage(code));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapUtil.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PermissionUtil.dismissDialog();
    }

}
