/*
 * Shows one album picture, passed in as a JSON intent extra, in a zoomable view with its caption,
 * and lets the user save, share or delete it. onCreate parses the extra into an AlbumEntity and
 * caches its URL, id and text, which the click handlers and two popup menus then pass to
 * onDownLoad, the photo share handler or presenter.removeAlbum. The presenter is built in the
 * constructor with this activity as its view. It reports back through onDeleteSuccess, which
 * returns the caller's list index as the activity result, or through onPresenterError. onDestroy
 * detaches the view from the presenter.
 */
package com.daltaria.orangeshare.ui.album.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.fragment.menu.BottomPopupWindowMenuFragment;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.util.DownloadCallback;
import cn.alviro.xui.util.ImageDownloadTask;
import cn.alviro.xui.util.JsonUtils2;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.image.photodraweeview.PhotoDraweeView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.manager.ShareHandlerManager;
import com.daltaria.orangeshare.ui.album.TimeAlbumActivity;
import com.daltaria.orangeshare.widget.windowMenu.WindowMenuFragment;
import com.belvotia.core.data.entity.AlbumEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumDetailActivity extends BaseActivity implements AlbumDetailContract.View{

    /**
     * Intent key for the caller's list position. onDeleteSuccess reads it and hands it back
     * unchanged, or -1 if the caller did not set it.
     */
    public static final String ALBUM_INDEXT = "album_index";
    /**
     * Intent key whose value is the album serialized as JSON, parsed in onCreate.
     */
    public static final  String PARAM_IMAGE = "album";
    private PhotoDraweeView xui_zoomable_view;

    private TextView txt_share, txt_more;
    private TextView tv_content;
    private ImageView img_download;
    private AlbumEntity album;
    /**
     * imageUrl, picId and content are copied from album in onCreate, so every handler below
     * assumes onCreate has run first.
     */
    private String imageUrl;
    private String picId;
    private String content;

    /**
     * Menu keys matched against model.getKey() in the selection callbacks. Both menus reuse
     * MENU_ALBUM_DELETE, so both reach the same delete path.
     */
    private final String MENU_ALBUM_SHARE = "menu_album_share";
    private final String MENU_ALBUM_SAVE = "menu_album_save";
    private final String MENU_ALBUM_DELETE = "menu_album_delete";

    private AlbumDetailContract.Presenter presenter;

    /**
     * The presenter is created here, before onCreate, so it exists for every later handler and for
     * onDestroy.
     */
    public AlbumDetailActivity() {
        presenter = new AlbumDetailPresenter(this);
    }

    /**
     * Saves the picture as a file: a waiting dialog opens first and is closed by the file-success
     * or failure callback, which also shows a toast through the UI-thread toast helper.
     */
    private void onDownLoad(String imageUrl) {
        showWaitingDialog(false);
        ImageDownloadTask imageDownloadTask = new ImageDownloadTask(getApplicationContext(), imageUrl, new DownloadCallback() {
            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {

            }

            @Override
            public void onDownLoadSuccess(File file) {
                ToastUtils.showToastOnUiThread(ResourceUtils.getString(cn.alviro.xui.R.string.save_picture_path_ok) + file.getAbsolutePath());
                closeWaitingDialog();
            }

            @Override
            public void onDownLoadFailed() {
                ToastUtils.showToastOnUiThread(ResourceUtils.getString(cn.alviro.xui.R.string.save_picture_path_failed));
                closeWaitingDialog();
            }
        });
        // The download runs on a plain new Thread rather than on the calling thread.
        new Thread(imageDownloadTask).start();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_album_detail;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // txt_more opens a save/delete menu, txt_share shares the URL, and img_download saves
        // right away. Other ids, such as img_back, get only the super.onClick handling.
        switch (v.getId()) {
            case R.id.txt_more:
                WindowMenuFragment windowMenu = new WindowMenuFragment();
                List<MenuItemEntity> data = new ArrayList<>();

                data.add(new MenuItemEntity(MENU_ALBUM_SAVE, ResourceUtils.getString(R.string.save_to_phone)));
                data.add(new MenuItemEntity(MENU_ALBUM_DELETE, ResourceUtils.getString(R.string.delete)));

                windowMenu.setMenuData(data);

                // The choice is made by the item key, not by position, so reordering the list does
                // not change behaviour.
                windowMenu.setOnSelectedItemCallback((position, model) -> {

                    if (model.getKey().equals(MENU_ALBUM_SAVE)) {
                        onDownLoad(imageUrl);
                    } else if (model.getKey().equals(MENU_ALBUM_DELETE)) {
                        presenter.removeAlbum(picId);
                    }

                });

                windowMenu.show(getSupportFragmentManager(), "album_menu");

                break;

            case R.id.txt_share:
                ShareHandlerManager.getPhotoShareV4Handler().share(getSupportFragmentManager(), imageUrl);
                break;

            case R.id.img_download:
                onDownLoad(imageUrl);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fields are read straight from album, so the extra must hold valid album JSON.
        album = JsonUtils2.parseToEntity(getIntent().getStringExtra(PARAM_IMAGE), AlbumEntity.class);

        imageUrl = album.picUrl;
        // The id is turned into a string by concatenation; for example, picId 42 becomes "42", the
        // form removeAlbum passes to the repository.
        picId = "" + album.picId;
        content = album.content;

        findViews();

        findViewById(R.id.img_back).setOnClickListener(this);
        tv_content.setText(content);

        // A single tap anywhere on the photo closes the screen.
        xui_zoomable_view.setOnPhotoTapListener((view, x, y) -> finish());
        // A long press opens a bottom menu with share and delete options. setSelectedItem gives
        // the delete label red text. Returning false leaves the long press unconsumed.
        xui_zoomable_view.setOnLongClickListener(v -> {
            BottomPopupWindowMenuFragment item = new BottomPopupWindowMenuFragment();
            List<MenuItemEntity> menu = new ArrayList<>();
            menu.add(new MenuItemEntity(MENU_ALBUM_SHARE, ResourceUtils.getString(R.string.sharecontent)));
            menu.add(new MenuItemEntity(MENU_ALBUM_DELETE, ResourceUtils.getString(R.string.delete)));
            item.setItems(menu);
            item.setOnMenuItemSelectedListener((position, model) -> {
                if (model.getKey().equals(MENU_ALBUM_SHARE)) {
                    ShareHandlerManager.getPhotoShareV4Handler().share(getSupportFragmentManager(), imageUrl);
                } else if (model.getKey().equals(MENU_ALBUM_DELETE)) {
                    presenter.removeAlbum(picId);
                }
            });

            item.setSelectedItem(ResourceUtils.getString(R.string.statue_delete), Color.RED);
            item.setCancelColor(R.color.black);
            item.show(getSupportFragmentManager(), "album_menu");
            return false;
        });

        txt_share.setOnClickListener(this);
        txt_more.setOnClickListener(this);

        // The image is loaded last, once the views and listeners are in place.
        xui_zoomable_view.setPhotoUri(Uri.parse(imageUrl));
    }

    private void findViews() {
        xui_zoomable_view = findView(R.id.xui_zoomable_view);
        txt_share = findView(R.id.txt_share);
        txt_more = findView(R.id.txt_more);
        tv_content = findView(R.id.tv_content);
        img_download = findView(R.id.img_download);
        // The download icon's listener is attached here, while the share and more listeners are
        // attached in onCreate.
        img_download.setOnClickListener(this);
    }

    /**
     * After the presenter confirms deletion, this shows a toast, returns RESULT_OK with the
     * original index so TimeAlbumActivity can locate the entry, and closes the screen.
     */
    @Override
    public void onDeleteSuccess(String picId){
        ToastUtils.showToast(R.string.delete_success);

        int index = getIntent().getIntExtra(ALBUM_INDEXT, -1);
        Intent intent = new Intent(this, TimeAlbumActivity.class);
        intent.putExtra(ALBUM_INDEXT, index);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onShowWaitingDialog(){
        showWaitingDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy ends the presenter's link to this view.
        presenter.detachView();
    }

    @Override
    public void onPresenterError(int errorCode, String error) {
        // The shown text comes from ErrorCodes by code alone.
        ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode));
    }
}
