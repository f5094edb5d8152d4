/*
 * Lists the pending status-send tasks and lets the user re-upload or delete them, closing the
 * screen once the list is empty. The presenter owns the task list, and the adapter is built on
 * that same list, so the presenter changes tasks and then calls onNotifyDataSetChanged to redraw.
 * A sticky StatusUploadEvent, delivered after registration at the end of onCreate, triggers the
 * emptiness check. onDestroy detaches the presenter and unregisters from the bus.
 */
package com.daltaria.orangeshare.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.alviro.xui.fragment.menu.BottomPopupWindowMenuFragment;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.ToastUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.StatusSendAdapter;
import com.daltaria.orangeshare.base.BaseActivity;
import com.belvotia.core.event.StatusUploadEvent;
import com.belvotia.core.module.status.StatusSendTask;
import com.belvotia.core.mvp.status.outbox.StatusOutboxContract;
import com.belvotia.core.mvp.status.outbox.StatusOutboxPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态发送箱
 */
public class StatusOutboxActivity extends BaseActivity implements StatusOutboxContract.View {

    /**
     * Keys that tell the popup menu's two entries apart in the selection listener.
     */
    private final String UPDATE_NEW = "update_new";
    private final String UPDATE_DELETE = "update_delete";

    private RecyclerView rcv_status;

    private StatusSendAdapter mStatusSendAdapter;

    private StatusOutboxContract.Presenter mPresenter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_upload_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("进度条");

        rcv_status = findView(R.id.rcv_upload_status);

        txt_headRight.setText(ResourceUtils.getString(R.string.upload_all));
        txt_headRight.setTextColor(ResourceUtils.getColor(R.color.orange));
        txt_headRight.setOnClickListener(v -> {
            // Taps within 2000 ms of the last accepted one on this view are ignored, so repeated
            // taps do not start overlapping upload-all runs.
            if (!ViewUtils.isThrottled(v, 2000)) {
                mPresenter.uploadAll();
            }
        });

        // The presenter must exist before the adapter, because the adapter is handed the
        // presenter's task list and reads from it directly.
        mPresenter = new StatusOutboxPresenter(this);
        mStatusSendAdapter = new StatusSendAdapter(this, mPresenter.getTasks());

        rcv_status.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcv_status.setAdapter(mStatusSendAdapter);

        mStatusSendAdapter.setOnItemClickListener(o -> {
            final StatusSendTask entity = (StatusSendTask) o;
            BottomPopupWindowMenuFragment dialog = new BottomPopupWindowMenuFragment();
            List<MenuItemEntity> menuList = new ArrayList<>();
            // Only tasks whose state is 2 get the re-upload entry; every task gets the delete
            // entry.
            if (entity.getState() == 2) {
                menuList.add(new MenuItemEntity(UPDATE_NEW, ResourceUtils.getString(R.string.newupdate)));
            }
            menuList.add(new MenuItemEntity(UPDATE_DELETE, ResourceUtils.getString(R.string.deleteupdate)));
            dialog.setMenuItems(menuList);
            dialog.setOnMenuItemSelectedListener((position, item) -> {
                if (item.getKey().equals(UPDATE_NEW)) {
                    // Re-upload restarts every pending task through uploadAll, not just the tapped
                    // one.
                    mPresenter.uploadAll();
                } else if (item.getKey().equals(UPDATE_DELETE)) {
                    mPresenter.delete(entity);
                }
            });
            dialog.setTextColor(R.color.black);
            // The delete entry is found by its label text, so this string must match the one used
            // when building the menu.
            dialog.setItemTextColor(ResourceUtils.getString(R.string.deleteupdate), Color.RED);
            dialog.show(getSupportFragmentManager(), "file_update");
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, an event posted before the activity registered is
     * delivered right after registration, so the screen can close at once if nothing is left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(StatusUploadEvent event) {
        if (ListUtils.isEmpty(mStatusSendAdapter.getDataSource())) {
            finish();
        }
    }

    @Override
    public void onNotifyDataSetChanged() {
        mStatusSendAdapter.notifyDataChanged();
    }

    @Override
    public void onRequestError(String message) {
        ToastUtils.showToast(message);
    }

}
