/*
 * Shows the school's surveillance cameras in a two-column grid, filtered by a district code. The
 * presenter loads devices and districts and pushes results into the view callbacks. The districts
 * fill a chooser opened from the header button, and picking one reloads the grid. Tapping a
 * watchable camera records it and requests a permission; once that is granted, the live-view
 * screen opens for that camera. A NoticeEvent raises the recorded camera's watch count. The
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.daltaria.orangeteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.PermissionUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.adapter.CameraDevicesAdapter;
import com.daltaria.orangeshare.adapter.MarginDecorationType;
import com.daltaria.orangeshare.entity.fgq.ChooseVideoEntity;
import com.daltaria.orangeshare.eventbus.NoticeEvent;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.choose.ChooseVideoFragment;
import com.daltaria.orangeshare.ui.video.CameraLiveActivity;
import com.daltaria.orangeshare.video.ShareEZvizClient;
import com.daltaria.orangeteacher.AppLike;
import com.daltaria.orangeteacher.R;
import com.belvotia.core.data.entity.SchoolCameraDistrictEntity;
import com.belvotia.core.data.entity.SchoolCameraItemEntity;
import com.belvotia.core.presenter.schoolcamera.SchoolCameraContract;
import com.belvotia.core.presenter.schoolcamera.SchoolCameraPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolCameraDevicesListActivity extends AbstractActivity implements AbstractActivity.PermissionRequestCallback, SchoolCameraContract.SchoolCameraView {

    private XRecyclerView recyclerView;
    private MultipleStatusView statusView;
    CameraDevicesAdapter adapter;
    SchoolCameraContract.SchoolCameraPresenter presenter;

    /**
     * Rebuilt on every showDistricts call and passed to the chooser, which lists whatever it holds
     * at the time it opens.
     */
    List<ChooseVideoEntity> videoChoices = new ArrayList<>();
    /**
     * Starts at 0, so the first load in onCreate uses code 0 until a district is picked.
     */
    int selectedCode;
    /**
     * The camera last tapped; getRequestCode and the NoticeEvent handler both act on it, and the
     * event handler skips while it is null.
     */
    SchoolCameraItemEntity selectedCamera;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_network_camera_list_teacher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        niceStatusBar();
        setTitle(R.string.school_network_surveillance_devices);

        txt_headRight.setText(R.string.choose);
        txt_headRight.setOnClickListener(this);
        recyclerView = this.findView(R.id.rcv_devices);
        recyclerView.setLoadingMoreProgressStyle(22);
        // Paging and pull-to-refresh are off, so the grid is reloaded only by the retry button or
        // a district change.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        statusView = this.findView(R.id.view_status);
        adapter = new CameraDevicesAdapter(this, recyclerView);
        recyclerView.addItemDecoration(new MarginDecorationType(this));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // Only cameras whose status is not 0 reach the permission request; any other status goes
        // on to it.
        adapter.setOnItemClickListener(camera -> {
            // a camera with status 0 can't be watched
            if (camera.status == 0) {
                ToastUtils.showToast(R.string.can_not_see);
            } else {
                selectedCamera = camera;
                // Registers this activity so the permission result comes back through
                // getRequestCode.
                setBackPermission(this);
                PermissionUtil.requestPermission(this, 2, mPermissionGrant);
            }
        });
        // The lambda reads the presenter field when retry is clicked, so it can be set up before
        // the presenter is created on the next line.
        statusView.setOnRetryClickListener(view -> presenter.loadDevices(selectedCode));
        presenter = new SchoolCameraPresenterImpl(this);
        presenter.loadDevices(selectedCode);
    }

    @Override
    public void getRequestCode(int code) {
        // Only a positive result opens the live view; on any other code the selected camera is
        // kept but nothing is started.
        if (code > 0) {
            // The video client is initialised here, just before each live view opens, not when the
            // activity starts.
            ShareEZvizClient.getInstance().initial(AppLike.getInstance().getApplication());
            Intent intent = new Intent(this, CameraLiveActivity.class);
            intent.putExtra("deviceId", selectedCamera.deviceId);
            intent.putExtra("cameraId", selectedCamera.cameraId);
            intent.putExtra("channelNo", selectedCamera.channelNo);
            intent.putExtra("deviceType", selectedCamera.deviceType.getValue());
            // The flag is false only for cameras whose district code is exactly 2.
            intent.putExtra("isCommonCamera", selectedCamera.district.code != 2);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTabEvent(NoticeEvent object) {
        if (selectedCamera != null && adapter != null) {
            // The count is raised locally on the selected camera and the grid is redrawn, without
            // reloading from the presenter.
            selectedCamera.watchNumber += 1;
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_head_right:
                ChooseVideoFragment chooseVideoFragment = new ChooseVideoFragment();
                chooseVideoFragment.setChooseVideoEntities(videoChoices);
                chooseVideoFragment.setSelectedItemCallback(entity -> {
                    // The code is parsed from a string that showDistricts built with
                    // Integer.toString, so it converts back: district code 5 becomes "5" and then
                    // 5 again.
                    selectedCode = Integer.parseInt(entity.getCode());
                    txt_headRight.setText(entity.getName());
                    presenter.loadDevices(selectedCode);
                });
                chooseVideoFragment.show(this.getSupportFragmentManager(), "choose_video");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Closes any permission dialog when the activity stops being visible.
        PermissionUtil.dismissDialog();
    }

    @Override
    public void showContent() {
        statusView.showContent();
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void showDistricts(List<SchoolCameraDistrictEntity> districtEntities) {
        // The list is cleared first, so repeated district loads replace the choices instead of
        // appending duplicates.
        this.videoChoices.clear();
        ListUtils.forEachItem(districtEntities, district -> videoChoices.add(
                new ChooseVideoEntity(Integer.toString(district.code), district.value, false)));
    }

    @Override
    public void showDevices(List<SchoolCameraItemEntity> cameras, int code) {
        // The adapter's data is replaced in place rather than swapped for a new list; the code
        // argument is not used here.
        adapter.getDataSource().clear();
        adapter.getDataSource().addAll(cameras);
        adapter.notifyDataSetChanged();
        // After each reload the grid returns to the top.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void hideLoading() {
        statusView.hideLoading();
    }

    @Override
    public void showEmpty() {
        statusView.showEmpty();
    }

    @Override
    public void showLoading() {
        statusView.showLoading();
    }
}
