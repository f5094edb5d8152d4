/*
 * Shows the signed-in user's profile page: a circular avatar, a blurred avatar background, the
 * name and a role line, plus entries that open the status, collection, comments, course, album,
 * attendance, help and settings screens. onFragmentCreated looks up the views, routes their clicks
 * to onClick and creates an AvatarPresenterImpl bound to this view, which then calls back into
 * showUserInfo, showAvatar and the upload methods. showUserInfo keeps the latest entity and
 * profile URL in fields that later clicks read. The presenter exists only after onFragmentCreated
 * and is detached in onDestroyView.
 */
package com.daltaria.orangeteacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.activity.ImageViewerActivity;
import cn.alviro.xui.fragment.AbstractV4Fragment;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.AppInfoUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.image.CircleImageView;

import com.daltaria.orangeshare.activities.PersonalStatusActivity;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.daltaria.orangeshare.ui.album.TimeAlbumActivity;
import com.daltaria.orangeshare.ui.mine.collection.CollectionActivity;
import com.daltaria.orangeshare.ui.mine.comments.CommentsActivity;
import com.daltaria.orangeshare.ui.mycourse.MyCourseActivity;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.daltaria.orangeshare.utils.ImageLoaderOptionUtils;
import com.daltaria.orangeshare.utils.URLUtil;
import com.daltaria.orangeshare.widget.dialog.ProgressDialogWidget;
import com.daltaria.orangeteacher.R;
import com.daltaria.orangeteacher.activity.SettingActivity;
import com.daltaria.orangeteacher.widget.BottomPopupWindowMenuFragment;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.ClassEntity;
import com.belvotia.core.presenter.avatar.AvatarContract.AvatarPresenter;
import com.belvotia.core.presenter.avatar.AvatarContract.AvatarView;
import com.belvotia.core.presenter.avatar.AvatarPresenterImpl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.webview.AgentWebViewActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import pl.droidsonroids.gif.GifImageView;

public class MineFragment extends AbstractV4Fragment implements AvatarView {

    /**
     * Background image that receives the blurred avatar bitmap from showAvatar.
     */
    private GifImageView gifImageView;
    private CircleImageView headIconView;
    protected TextView userNameView;
    protected TextView descriptionView;
    protected AvatarPresenter presenter;
    private TextView dynamicView,collectionView,commentView;

    /**
     * Last entity passed to showUserInfo; null until the presenter first delivers user data, and
     * read by the avatar menu and the status entry.
     */
    UserInformationEntity userInfo;
    /**
     * Profile URL currently shown in the head icon, kept so showUserInfo can tell whether a new
     * URL arrived.
     */
    private String currentProfileUrl;

    /**
     * Ids that tie the two bottom menu entries to their branches in the item-selected listener;
     * the listener compares against these same fields.
     */
    private final String albumMenuId = "menu_album";
    private final String largePictureMenuId = "menu_large_picture";

    @Override
    public void showEmptyAvatar() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_mine;
    }

    @Override
    public void showAvatar(Bitmap bitmap) {
        // A null bitmap is ignored, so the background keeps whatever it showed before.
        if (null != bitmap) {
            gifImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gifImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void showUserInfo(UserInformationEntity entity) {
        final String profile = entity.profile;
        final String name = entity.name;
        final String tag = entity.tag;
        // The head icon is reloaded only when the incoming URL differs from the stored one, e.g. a
        // visibility refresh that returns the same URL leaves the image as it is.
        if(!StringUtil.equalsNullable(currentProfileUrl, profile)){
            ImageLoader.getInstance().displayImage(profile, headIconView, ImageLoaderOptionUtils.getHeaderImageOption(currentProfileUrl, getContext()));
        }
        // The blur is requested on every call, even when the head icon was not reloaded; its
        // result comes back through showAvatar.
        presenter.blurAvatar(profile);
        userNameView.setText(name);
        // Administrators get the fixed director label instead of their tag; every other role shows
        // entity.tag.
        if (USER_TYPE.setValue(entity.role) == USER_TYPE.ADMINISTRATOR) {
            descriptionView.setText(ResourceUtils.getString(R.string.director));
        } else {
            descriptionView.setText(tag);
        }
        // Both fields are written only after the views are updated, so during the comparison and
        // the image option lookup above currentProfileUrl still held the previous URL.
        userInfo = entity;
        currentProfileUrl = profile;
    }

    @Override
    public void showUploadStart(String message) {

    }

    @Override
    public void showUploading() {
        // Opened on the host activity and closed by hideUploading through
        // ProgressDialogWidget.close.
        ProgressDialogWidget.show(getActivity(), false);
    }

    @Override
    public void showUploadError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void hideUploading() {
        ProgressDialogWidget.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1007 is handled, the code used when the album picker is started from
        // the avatar menu.
        switch (requestCode) {
            // 从相册选择头像后上传
            case 1007:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns chosen paths under select_result; it was started with
                    // max_select_count 1, so only the first entry is uploaded, and an empty list
                    // uploads nothing.
                    ArrayList<String> resultArray = data.getStringArrayListExtra("select_result");
                    if(resultArray.size() > 0){
                        presenter.uploadAvatar(resultArray.get(0));
                    }
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Repeated rapid clicks on the same view are dropped before any other work.
        if (ViewUtils.isThrottled(v)) {
            return;
        }
        DataRepository.getInstance().getSchool();
        // The school id and access token are read on every click, though only the attendance entry
        // uses them.
        String schoolId = DataRepository.getInstance().getSchoolId();
        String accessToken = DataRepository.getInstance().getAccessToken();
        Intent intent;
        // The superclass handler runs before this fragment's own dispatch on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_head_icon:

                // The avatar opens a bottom menu with two entries: pick a new picture from the
                // album, or view the current one full size.
                BottomPopupWindowMenuFragment bottomPopupWindowMenuFragment = new BottomPopupWindowMenuFragment();
                List<MenuItemEntity> menuItemEntityList = new ArrayList<>();
                menuItemEntityList.add(new MenuItemEntity(albumMenuId, ResourceUtils.getString(R.string.selected_picture_from_album)));
                menuItemEntityList.add(new MenuItemEntity(largePictureMenuId, ResourceUtils.getString(R.string.look_large_picture)));
                bottomPopupWindowMenuFragment.setMenuItems(menuItemEntityList);
                bottomPopupWindowMenuFragment.setItemSelectedListener((position, menuItem) -> {
                    if (menuItem.getId().equals(albumMenuId)) {
                        // Without storage permission only a toast appears and the picker is not
                        // started.
                        if (!checkStoragePermission()) {
                            ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.write_external_storage_denied));
                        } else {
                            Intent albumIntent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                            // Camera allowed, at most one image, single-select mode; the chosen
                            // path returns to onActivityResult under request code 1007.
                            albumIntent.putExtra("show_camera", true);
                            albumIntent.putExtra("max_select_count", 1);
                            albumIntent.putExtra("select_count_mode", 0);
                            startActivityForResult(albumIntent, 1007);
                        }
                    } else if (menuItem.getId().equals(largePictureMenuId)) {
                        // 没有头像时显示默认头像
                        String[] images = new String[1];
                        // A built-in resource image is used when no user data has arrived yet or
                        // the profile URL is empty.
                        if (userInfo == null || TextUtils.isEmpty(userInfo.profile)) {
                            images[0] = "res://alviro/2130903195";
                        } else {
                            images[0] = userInfo.profile;
                        }
                        Intent viewerIntent = new Intent(getActivity(), ImageViewerActivity.class);
                        // Besides the one-element image array, the viewer gets the default head
                        // icon resource and, when it is non-null, the profile URL.
                        viewerIntent.putExtra("default_image_res_id", R.mipmap.icon_head_default);
                        if (userInfo != null && userInfo.profile != null) {
                            viewerIntent.putExtra("default_image_url", userInfo.profile);
                        }
                        viewerIntent.putExtra("dataSource", images);
                        getActivity().startActivity(viewerIntent);
                    }
                });
                bottomPopupWindowMenuFragment.show(getFragmentManager(), "picture_menu");
                break;

            case R.id.iv_dynamic:
                intent = new Intent(getActivity(), PersonalStatusActivity.class);
                // The status screen is opened for the user stored by showUserInfo.
                intent.putExtra("user_id", userInfo.userId);
                startActivity(intent);
                break;

            case R.id.iv_collection:
                intent = new Intent(getActivity(), CollectionActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_comment:
                intent = new Intent(getActivity(), CommentsActivity.class);
                startActivity(intent);
                break;

            case R.id.view_course:
                intent = new Intent(getAttachedActivity
                        (), MyCourseActivity.class);
                startActivity(intent);
                break;

            case R.id.view_time_photo:
                intent = new Intent(getAttachedActivity(), TimeAlbumActivity.class);
                startActivity(intent);
                break;
            case R.id.view_attendance:
                // Teachers with no classes in the current school get a toast and no page; other
                // roles continue even with an empty class list.
                List<ClassEntity> classEntities = DataRepository.getInstance().getSchool().classes;
                String role = DataRepository.getInstance().getLocalUser().role;
                if (USER_TYPE.setValue(role) == USER_TYPE.TEACHER && ListUtils.isEmpty(classEntities)) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.no_classes));
                    return;
                }
                // The five brace placeholders correspond to the five values passed to
                // URLUtil.fillParams below, listed in the same order.
                String url = "https://h5.example/h5_v2_1/zhenghe/bindcard-index.html" +
                        "?AccessToken={accessToken}" +
                        "&schoolId={schoolId}" +
                        "&version={version}" +
                        "&osType={osType}" +
                        "&role={role}";
                // The numeric version code is sent as text, e.g. code 42 becomes "42".
                String version = Integer.toString(AppInfoUtils.getVersionCode());
                String osType = "ANDROID";
                String webSiteUrl = URLUtil.fillParams(url, accessToken, schoolId, version, osType, role);
                // The attendance page opens in WebViewActivity with a header and a fixed title.
                Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                intent1.putExtra("web_site", webSiteUrl);
                intent1.putExtra("head_title", ResourceUtils.getString(R.string.attendance_card));
                intent1.putExtra("show_header", true);
                getActivity().startActivity(intent1);
                break;
            case R.id.view_help:
                // Help uses AgentWebViewActivity, which takes its URL and title under the web_url
                // and web_title keys.
                Intent help = new Intent(getActivity(), AgentWebViewActivity.class);
                help.putExtra("web_url", "https://h5.example/h5_v2_1/zhenghe/settings.html");
                help.putExtra("web_title", ResourceUtils.getString(R.string.help));
                getActivity().startActivity(help);
                break;

            case R.id.view_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter's link to this view, the link made when the presenter was created in
        // onFragmentCreated.
        presenter.detachView();
    }

    @Override
    protected void onFragmentCreated() {
        super.onFragmentCreated();

        dynamicView =findView(R.id.iv_dynamic);
        collectionView =findView(R.id.iv_collection);
        commentView =findView(R.id.iv_comment);

        headIconView = findView(R.id.img_head_icon);
        userNameView = findView(R.id.txt_user_name);
        descriptionView = findView(R.id.txt_user_description);
        gifImageView = findView(R.id.gif_img);
        // Every tappable entry shares this fragment as its listener, so onClick dispatches on the
        // view id.
        dynamicView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        findView(R.id.img_head_icon).setOnClickListener(this);
        findView(R.id.view_course).setOnClickListener(this);
        findView(R.id.view_time_photo).setOnClickListener(this);
        findView(R.id.view_setting).setOnClickListener(this);
        findView(R.id.view_attendance).setOnClickListener(this);
        findView(R.id.view_help).setOnClickListener(this);
        findView(R.id.img_edit_user_name).setOnClickListener(this);

        // The presenter is created only after all views are found, since loadUserInfo leads to
        // showUserInfo, which writes to them.
        presenter = new AvatarPresenterImpl(this);
        presenter.loadUserInfo();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // User info is reloaded each time the page becomes visible; the null check covers calls
        // that arrive before onFragmentCreated has created the presenter.
        if(isVisibleToUser && presenter != null){
            presenter.loadUserInfo();
        }
    }

    @Override
    protected boolean needSaveInstanceState() {
        return true;
    }
}
