/*
 * Shows one user's profile header and their paged feed of status items, and lets the owner change
 * the header background picture. onCreate finds the views, wires the adapter and the list's
 * refresh and load-more callbacks, picks a user id, then builds UserInfoPresenter and starts
 * loading. After that the presenter drives the screen through the contract callbacks below: user
 * details, list redraws, the end of a refresh or load-more, errors and the waiting dialog. A
 * picture chosen in the selector comes back through onActivityResult and is passed to the
 * presenter to become the new background.
 */
package com.daltaria.orangeshare.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.fragment.menu.BottomPopupWindowMenuFragment;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;
import cn.alviro.xui.widget.image.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.StatusAdapter;
import com.daltaria.orangeshare.adapter.StatusRecyclerView;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.ui.userstatus.UserInfoPresenter;
import com.belvotia.core.ui.userstatus.UserStatusContract;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 用户动态
 */
public class PersonalStatusActivity extends AbstractActivity implements UserStatusContract.UserStatusViewContract {

    /**
     * Intent extra naming the user to show; if it is blank, onCreate falls back to the last user
     * id kept by DataRepository.
     */
    public static final String PARAMS_USER_ID = "user_id";

    /**
     * Key of the single bottom-menu entry; the menu listener matches the selected item's key
     * against it.
     */
    private final String MENU_ALBUM = "menu_album";
    private XRecyclerView mXRecyclerView;
    private LinearLayout mViewHeader;
    private StatusRecyclerView mPersonalStatus;

    private CircleImageView img_headIcon;
    private ImageView img_teacherIcon;
    private TextView mUserName;
    private TextView mUserRole;
    private AsyncImageView img_statusBackground;

    private String mUserId;
    private StatusAdapter mStatusAdapter;
    private MultipleStatusView view_multipleStatus;
    private View mViewEmpty;
    private Bundle mBundle;

    /**
     * Created at the end of onCreate, so the list and retry listeners below reach it through this
     * field only when they fire later.
     */
    public UserStatusContract.UserStatusPresenterContract mPresenter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_user_status;
    }

    @Override
    public void noMore() {
        mXRecyclerView.setNoMore(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005 is the request code passed to startActivityForResult in the menu listener, so only
        // the picture selector's result is handled here.
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            LogUtil.debug("select picture path:%s", paths);
            // With max_select_count set to 1, only the first returned path is used; an empty list
            // changes nothing.
            if (paths.size() > 0) {
                final String path = paths.get(0);
                // Without a locally stored user, the background change is skipped.
                if (DataRepository.getInstance().getLocalUser() == null) {
                    return;
                }
                mPresenter.modifyBackground(path);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Returns early for clicks that ViewUtils.isThrottled reports for this view, so repeated
        // taps do not open the menu twice.
        if (ViewUtils.isThrottled(v)) {
            return;
        }

        if (v.getId() == R.id.img_head_icon) {
        } else if (v.getId() == R.id.img_head_icon_background) {
            BottomPopupWindowMenuFragment bottomPopupWindowMenu = new BottomPopupWindowMenuFragment();
            List<MenuItemEntity> items = new ArrayList<MenuItemEntity>();
            items.add(new MenuItemEntity(MENU_ALBUM, ResourceUtils.getString(R.string.change_my_background)));
            bottomPopupWindowMenu.setItems(items);
            bottomPopupWindowMenu.setOnMenuItemSelectedListener(new BottomPopupWindowMenuFragment.OnMenuItemSelectedListener() {
                @Override
                public void onSelectedMenuItem(int index, MenuItemEntity menuItem) {
                    if (menuItem.getKey().equals(MENU_ALBUM)) {
                        // The selector reads local images, so without storage permission only a
                        // toast is shown and no activity starts.
                        if (!checkStoragePermission()) {
                            ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.write_external_storage_denied));
                            return;
                        }
                        // Opens the selector with the camera shown and one picture at most; its
                        // result arrives in onActivityResult under request code 1005.
                        Intent intent = new Intent(PersonalStatusActivity.this, MultiImageSelectorActivity.class);
                        intent.putExtra("show_camera", true);
                        intent.putExtra("max_select_count", 1);
                        intent.putExtra("select_count_mode", 0);
                        startActivityForResult(intent, 1005);
                    }
                }
            });

            bottomPopupWindowMenu.show(getSupportFragmentManager(), "picture_menu");
        } else if (v.getId() == R.id.img_head_right) {
            Intent intent = new Intent(this, StatusMessageActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handles only the context item with group 7 and id 8; the item's order is used as the
        // position of the status item in the adapter's data.
        if (item.getGroupId() == 7 && item.getItemId() == 8) {
            int index = item.getOrder();
            StatusItemEntity statusItem = mStatusAdapter.getDataSource().get(index);
            // Nothing is copied for a missing item or blank content, and false is returned.
            if (statusItem == null || StringUtil.isBlank(statusItem.content)) {
                return false;
            }
            // 获得系统的剪贴板管理器
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("orange_parent", statusItem.content);
            // 放置数据到剪贴板管理器中
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.showToast(R.string.copy_succeed);
        }
        // After a copy the call still falls through to the superclass, whose return value is
        // returned.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.mine_status));
        mViewHeader = findView(R.id.view_rcv_header);
        mPersonalStatus = findView(R.id.view_status);
        mViewEmpty = findView(R.id.view_empty);


        img_headIcon = findView(R.id.img_head_icon);
        mUserName = findView(R.id.txt_name);
        mUserRole = findView(R.id.txt_role);
        img_statusBackground = findView(R.id.img_head_icon_background);
        img_headIcon.setOnClickListener(this);

        img_teacherIcon = findView(R.id.img_teacher_icon);
        view_multipleStatus = findView(R.id.view_multiple_status);

        // The header's right button starts hidden; onModifyStatusBackgroundOpen decides later
        // whether it shows.
        img_headRight.setOnClickListener(this);
        img_headRight.setVisibility(View.GONE);

        // Paging and refresh work on the recycler view held inside the status view, not on the
        // status view itself.
        mXRecyclerView = mPersonalStatus.getStatusRecyclerView();

        mStatusAdapter = new StatusAdapter(this, getSupportFragmentManager());

        mStatusAdapter.attachToStatusView(mPersonalStatus);
        mStatusAdapter.addHeaderView(mViewHeader);
        // Runs whenever the adapter's data changes: the empty view shows only when there are no
        // items, and load-more is cut off for short pages.
        mStatusAdapter.setDataChangedCallback(new AbstractRecycleViewHolderAdapter.DataChangedCallback() {

            @Override
            public void onDataChanged(int itemCount) {
                // 无数据
                mViewEmpty.setVisibility(itemCount > 0 ? View.GONE : View.VISIBLE);
                // 不足一页，无法进行上拉加载
                boolean shortPage = itemCount < 6;
                // Fewer than 6 items counts as less than a page: with 4 items load-more is
                // disabled, with 6 or more it is enabled.
                mXRecyclerView.setLoadingMoreEnabled(!shortPage);
            }

        });

        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setPullRefreshEnabled(true);
        // Pulling down reloads the user information, while scrolling to the end asks the presenter
        // for more statuses.
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onLoadMore() {
                mPresenter.refreshStatus();
            }

            @Override
            public void onRefresh() {
                mPresenter.loadUserInfo();
            }

        });

        // An id passed in the intent wins; a blank or absent one falls back to the repository's
        // last user id.
        mUserId = getIntent().getStringExtra(PARAMS_USER_ID);
        if (StringUtil.isBlank(mUserId)) {
            mUserId = DataRepository.getInstance().getLastUserId();
        }

        // The retry button of the status view repeats the same user-information load that onCreate
        // starts.
        view_multipleStatus.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadUserInfo();
            }
        });

        // The presenter is handed the list returned by the adapter's getDataSource(), the same
        // list onContextItemSelected indexes into.
        mPresenter = new UserInfoPresenter(this, mUserId, mStatusAdapter.getDataSource
                ());
        mPresenter.loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter so later callbacks do not reach this destroyed
        // activity.
        mPresenter.detachView();
    }

    @Override
    public void onHiddenWaitingDialog() {
        closeWaitingDialog();
    }

    @Override
    public void onLoadMoreStatusComplete(boolean hasMore) {
        mXRecyclerView.loadMoreComplete();
        // The presenter's hasMore overrides whatever the data-changed callback set, until the next
        // data change.
        mXRecyclerView.setLoadingMoreEnabled(hasMore);
    }

    @Override
    public void onLoadUserInfo(UserInformationEntity user) {
        final String profile = user.profile;
        String name = user.name;
        String tag = user.tag;
        String bg = user.statusBackground;
        // The memory cache is skipped but the disk cache is kept, and the default head icon serves
        // as both the placeholder and the error image.
        final RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_head_default)
                .skipMemoryCache(true)
                .error(R.mipmap.icon_head_default).diskCacheStrategy(DiskCacheStrategy.ALL);
        // A blank profile loads the default head icon resource instead of a URL, so the view never
        // gets an empty address.
        Glide.with(this).applyDefaultRequestOptions(options).load(!StringUtil.isNotBlank(profile) ? (Object) R.mipmap.icon_head_default : (Object) profile).into(img_headIcon);

        // A blank background leaves the current picture in place; otherwise the drawing cache
        // stays shown while the new URL loads.
        if (StringUtil.isNotBlank(bg)) {
            img_statusBackground.setDrawingCacheAsPlaceholder();
            img_statusBackground.setAsyncLoadingUrl(bg);
        }
        mUserName.setText(name);
        mUserRole.setText(tag);
        String role = user.role;
        // The teacher badge shows only for the KINDERGARTEN_LEADER and TEACHER roles; any other
        // role, including null, hides it.
        img_teacherIcon.setVisibility((USER_TYPE.KINDERGARTEN_LEADER.equal(role) ||
                USER_TYPE.TEACHER.equal(role)) ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onModifyStatusBackgroundOpen(boolean status) {
        // The background becomes clickable only when status is true, and onClick then offers the
        // change-background menu.
        if (status)
            img_statusBackground.setOnClickListener(this);
        // One's own page: the header's entry to the status messages shows.
        img_headRight.setImageResource(R.mipmap.icon_message_off);
        img_headRight.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNotifyDataSetChanged() {
        // Redraws the list from the adapter's data source; the data-changed callback in onCreate
        // then updates the empty view and load-more.
        mStatusAdapter.notifyDataChanged();
    }

    @Override
    public void onRefreshStatusComplete() {
        // Ends the pull-to-refresh animation started by onRefresh.
        mXRecyclerView.refreshComplete();
    }

    @Override
    public void onRequestError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void onShowWaitingDialog() {
        // Shows the waiting dialog; onHiddenWaitingDialog closes it.
        showWaitingDialog(false);
    }


}
