/*
 * Shows the time-album screen: a header with the user's background, avatar, name and tag, then a
 * paged list of albums in an XRecyclerView with pull-to-refresh and load-more. TimeAlbumPresenter
 * loads the data and pushes it back through the TimeAlbumContract.View callbacks, which fill the
 * adapter and update the list's refresh state. Publishing and changing the background are chains
 * of screens linked by request codes. Picking an image leads to the publish screen, and a
 * successful publish refreshes the list. A picked background goes to the presenter. The album
 * detail screen can return an index, and that entry is removed from the local list without
 * reloading.
 */
package com.daltaria.orangeshare.ui.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;

import com.ezviz.stream.JsonUtils;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.TimeAlbumAdapter;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.daltaria.orangeshare.ui.album.detail.AlbumDetailActivity;
import com.daltaria.orangeshare.ui.album.publish.PublishTimeAlbumActivity;
import com.daltaria.orangeshare.utils.ImageLoaderOptionUtils;
import com.daltaria.orangeshare.utils.URLUtil;
import com.daltaria.orangeshare.widget.windowMenu.WindowMenuFragment;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.AlbumEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.thread.ThreadUtil;

public class TimeAlbumActivity extends BaseActivity implements TimeAlbumContract.View {

    /**
     * Key of the only entry in the background menu; the selection callback compares the chosen
     * item's key against it.
     */
    private final String MENU_ALBUM = "menu_album";
    /**
     * These four request codes are distinct, so that onActivityResult can route each returning
     * screen to its own case.
     */
    public static final int RESULT_TIME_PHOTO_CODE = 1001;//选择相册回调
    public static final int RESULT_ALBUM_BG_CODE = 1002;//更改背景回调
    public static final int RESULT_UPDATE_PHOTO_CODE = 1003;//发布相册回调
    public static final int RESULT_DELETE_PHOTO_CODE = 1004;//相册详情回调

    private ImageView img_headIconBackground, img_headIcon, mTeacherIcon;
    private TextView txt_userName, txt_userTag;
    private XRecyclerView rcv_photos;
    private ImageView img_publish,img_startPublish;
    private View view_empty, view_rcvHeader;
    private TimeAlbumAdapter mAlbumAdapter;
    private Bitmap headIconBackgroundBitmap;
    /**
     * URL of the background image displayed last. It is given to the image options for the next
     * load and updated after each display.
     */
    private String mLastStatusBgUrl;
    private TimeAlbumContract.Presenter presenter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_time_photo;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.time_photo);
        img_publish = findView(R.id.img_publish);
        img_publish.setOnClickListener(this);
        // Stays hidden until the data-changed callback sees a non-empty list.
        img_publish.setVisibility(View.GONE);

        img_startPublish = findView(R.id.img_start_publish);
        img_startPublish.setOnClickListener(this);

        view_empty = findView(R.id.view_empty);
        img_headIconBackground = findView(R.id.img_head_background);
        img_headIcon = findView(R.id.img_head_icon);
        txt_userName = findView(R.id.txt_user_name);
        txt_userTag = findView(R.id.txt_user_tag);
        rcv_photos = findView(R.id.rcv_photos);
        mTeacherIcon = findView(R.id.img_teacher_icon);

        img_headIcon.setOnClickListener(this);
        img_headIconBackground.setOnClickListener(this);

        view_rcvHeader = findView(R.id.view_rcv_header);
        // A view can have only one parent, and Android throws if a view that already has one is
        // added again, so the header is detached from its layout first.
        ViewUtils.removeFromParent(view_rcvHeader);
        rcv_photos.addHeaderView(view_rcvHeader);
        rcv_photos.setPullRefreshEnabled(true);
        rcv_photos.setLoadingMoreEnabled(true);
        mAlbumAdapter = new TimeAlbumAdapter(this, rcv_photos);
        // An empty list shows view_empty and hides the top publish button. Any items reverse both.
        mAlbumAdapter.setDataChangedCallback(itemCount -> {
            boolean itemIsEmpty = mAlbumAdapter.getDataSource().isEmpty();
            view_empty.setVisibility(itemIsEmpty ? View.VISIBLE : View.GONE);
            img_publish.setVisibility(itemIsEmpty ? View.GONE : View.VISIBLE);
        });
        mAlbumAdapter.setOnItemClickListener(itemEntity -> {
            AlbumEntity album = (AlbumEntity) itemEntity;

            Intent intent = new Intent(TimeAlbumActivity.this, AlbumDetailActivity.class);
            intent.putExtra("album", JsonUtils.toJson(album));
            // The position is sent along so the detail screen can return it with
            // RESULT_DELETE_PHOTO_CODE. For example, tapping the third album sends 2.
            intent.putExtra("album_index", mAlbumAdapter.getDataSource().indexOf(album));
            startActivityForResult(intent, RESULT_DELETE_PHOTO_CODE);


        });
        // Pull-down and scroll-to-end are forwarded to the presenter, which answers through
        // onRefreshAlbum/onLoadMoreAlbum and the matching completion callbacks.
        rcv_photos.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refreshAlbum();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreAlbum();
            }
        });

        // The presenter is created after the adapter and listeners exist, because the view
        // callbacks it can trigger write into mAlbumAdapter and rcv_photos.
        presenter = new TimeAlbumPresenter(this);
        presenter.beginLoading();
        // The result is not used here. The background menu checks the permission again before it
        // opens the picker.
        checkStoragePermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed returns are ignored, so every case below reads data only from a
        // successful result.
        if(resultCode != RESULT_OK) return;

        List<String> images = new ArrayList<>();
        List<String> result;
        switch (requestCode) {
            case RESULT_TIME_PHOTO_CODE:
                // Only the first selected path is used. The picker was limited to one image
                // through max_select_count.
                result = data.getStringArrayListExtra("select_result");
                if (!result.isEmpty()) {
                    final String imagePath = result.get(0);
                    Intent intent = new Intent(this, PublishTimeAlbumActivity.class);
                    intent.putExtra("image_path", imagePath);
                    LogUtil.dumpXuid(imagePath);
                    startActivityForResult(intent,RESULT_UPDATE_PHOTO_CODE);
                }
                break;
            case RESULT_ALBUM_BG_CODE://切换背景
                images = data.getStringArrayListExtra("select_result");
                // The first picked image goes to the presenter as the new background, and only
                // when a local user is stored.
                if (images.size() > 0) {
                    UserInformationEntity userInfo = DataRepository.getInstance().getLocalUser();
                    if (userInfo != null) {
                        presenter.modifyAlbumBackground(images.get(0));
                    }
                }
                break;
            case RESULT_UPDATE_PHOTO_CODE://有新的上传，需要刷新相册
                // A successful publish reloads the list through rcv_photos.refresh() instead of
                // calling the presenter directly.
                onPullDownToRefresh();
                break;

            case RESULT_DELETE_PHOTO_CODE://有删除的情况，从集合里更新
                // -1 means the detail screen returned no index. With 2, the third entry is removed
                // from the data source and the adapter is told the data changed.
                int index=data.getIntExtra("album_index",-1);
                if(index!=-1){
                    mAlbumAdapter.getDataSource().remove(index);
                    mAlbumAdapter.notifyDataChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.detachView();
        // The bitmap is recycled only if one is held, and the field is then set to null in every
        // case.
        if (null != headIconBackgroundBitmap) {
            headIconBackgroundBitmap.recycle();
        }
        headIconBackgroundBitmap = null;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.img_head_icon) {
            // 点击头像不做处理
        } else if (view.getId() == R.id.img_publish || view.getId()==R.id.img_start_publish) {
            Intent mIntentP = new Intent(this, MultiImageSelectorActivity.class);
            // A single image, matching onActivityResult, which uses only the first path of
            // select_result.
            mIntentP.putExtra("max_select_count", 1);
            mIntentP.putExtra("select_count_mode", 0);
            startActivityForResult(mIntentP, RESULT_TIME_PHOTO_CODE);
        } else if (view.getId() == R.id.img_head_background) {
            // Tapping the background opens a one-entry menu. Choosing it shows a toast when
            // storage permission is denied, and otherwise opens the picker with the camera
            // allowed, for RESULT_ALBUM_BG_CODE.
            WindowMenuFragment menuFragment = new WindowMenuFragment();
            List<MenuItemEntity> menuItems = new ArrayList<>();
            menuItems.add(new MenuItemEntity(MENU_ALBUM, ResourceUtils.getString(R.string.change_my_background)));
            menuFragment.setMenuData(menuItems);
            menuFragment.setOnSelectedItemCallback((position, item) -> {
                if (item.getKey().equals(MENU_ALBUM)) {
                    if (!checkStoragePermission()) {
                        ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.write_external_storage_denied));
                    } else {
                        Intent intent = new Intent(TimeAlbumActivity.this, MultiImageSelectorActivity.class);
                        intent.putExtra("show_camera", true);
                        intent.putExtra("max_select_count", 1);
                        intent.putExtra("select_count_mode", 0);
                        startActivityForResult(intent, RESULT_ALBUM_BG_CODE);
                    }
                }
            });
            menuFragment.show(getSupportFragmentManager(), "picture_menu");
        }
    }

    //region TimeAlbumContract.View的实现
    @Override
    public void onLoadUserInfo(UserInformationEntity userInfo) {
        // A null user leaves the header as it was.
        if (userInfo != null) {
            // The header views are updated inside ThreadUtil.runOnUiThread, so this callback can
            // arrive from a non-UI thread.
            ThreadUtil.runOnUiThread(() ->
            {
                String url = URLUtil.convertToHttpURL(userInfo.albumBackground);
                ImageLoader.getInstance().displayImage(url, img_headIconBackground, ImageLoaderOptionUtils.createOptions(R.mipmap.grdt_mrt, mLastStatusBgUrl, this));
                mLastStatusBgUrl = url;

                // Blank or null fields become "", so the text views get empty text instead of
                // whitespace, and the avatar URL is converted from "".
                String userName = StringUtil.isBlank(userInfo.name) ? "" : userInfo.name;
                String userTag = StringUtil.isBlank(userInfo.tag) ? "" : userInfo.tag;
                String userProfile = StringUtil.isBlank(userInfo.profile) ? "" : userInfo.profile;

                txt_userName.setText(userName);
                txt_userTag.setText(userTag);

                String profile = URLUtil.convertToHttpURL(userProfile);
                ImageLoader.getInstance().displayImage(profile, img_headIcon, ImageLoaderOptionUtils.getHeaderImageOption(profile, this));
            });

            // The teacher badge depends on the role of the locally stored user, not the passed
            // userInfo. It is visible only for kindergarten leader, teacher or administrator.
            UserInformationEntity user = DataRepository.getInstance().getLocalUser();
            String role = user.role;
            mTeacherIcon.setVisibility(!(USER_TYPE.KINDERGARTEN_LEADER.equal(role) || USER_TYPE.TEACHER.equal(role) || USER_TYPE.ADMINISTRATOR.equal(role))
                    ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onRefreshAlbum(List<AlbumEntity> albumList) {
        // A refresh replaces the whole list, while onLoadMoreAlbum appends a page to it.
        mAlbumAdapter.getDataSource().clear();
        mAlbumAdapter.getDataSource().addAll(albumList);
        mAlbumAdapter.notifyDataChanged();
    }

    @Override
    public void onRefreshAlbumComplete(boolean completed) {
        // The refresh spinner is ended first, then the flag tells the list whether further pages
        // can be loaded.
        rcv_photos.refreshComplete();
        rcv_photos.setNoMore(completed);
    }

    @Override
    public void onLoadMoreAlbum(List<AlbumEntity> albumList) {
        mAlbumAdapter.getDataSource().addAll(albumList);
        mAlbumAdapter.notifyDataChanged();
    }

    @Override
    public void onLoadMoreAlbumComplete(boolean nomore) {
        rcv_photos.loadMoreComplete();
        rcv_photos.setNoMore(nomore);
    }

    @Override
    public void onPullDownToRefresh() {
        rcv_photos.refresh();
    }

    @Override
    public void onPresenterError(int errorCode, String error) {
        // Only the message is shown; the error code is not used.
        ToastUtils.showToast(error);
    }

    @Override
    public void onShowWaitingDialog() {
        showWaitingDialog(false);
    }
    //endregion
}
