/*
 * Shows one contact's profile and lets the user call them, open their personal status page or
 * start a chat. onCreate rebuilds the contact from the JSON string in the CONTACT extra, fills the
 * header views and asks the presenter for the pictures of the latest status, which come back
 * through the ContactDetailContract.View callbacks. Starting a chat goes through
 * presenter.addFriend, and the chat itself opens only in checkCanSaySuccess. Calling checks the
 * CALL_PHONE permission and, when it is missing, requests it and dials from
 * onRequestPermissionsResult.
 */
package com.daltaria.orangeshare.ui.contact.detail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.image.ImageLoaderManager;
import cn.alviro.xui.util.JsonUtils2;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.activities.PersonalStatusActivity;
import com.daltaria.orangeshare.adapter.StatusDetailPictureAdapter;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.daltaria.orangeshare.ui.base.YesFragment;
import com.daltaria.orangeshare.ui.txim.ChatActivity;
import com.daltaria.orangeshare.widget.RecycleViewLinearItemDecoration;
import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;
import com.belvotia.core.data.db.ContactEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

public class ContactDetailActivity extends AbstractActivity implements ContactDetailContract.View {

    public static final String CONTACT = "contact";
    /**
     * Links the CALL_PHONE request made in onClick to its result in onRequestPermissionsResult.
     */
    public static final int PERMISSION_REQUEST_CALL_CODE = 1;
    private StatusDetailPictureAdapter adapter;
    private ContactEntity contact;
    private ImageView img_certificationMark;
    private ImageView img_headIcon;
    private ImageView img_head_background;
    private RecyclerView rcv_album;
    private TextView txt_mobile;
    private TextView txt_name;
    private TextView txt_noPhoto;
    private TextView txt_tag;
    private MultipleStatusView view_statusContainer;

    /**
     * Shared by the avatar and header background loads: the default head icon appears while
     * loading, for an empty URI and on failure, and images are cached in memory and on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.icon_head_default)
            .showImageForEmptyUri(R.mipmap.icon_head_default)
            .showImageOnFail(R.mipmap.icon_head_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /**
     * Built with this activity as its view when the activity object is created, and detached in
     * onDestroy.
     */
    private ContactDetailContract.Presenter presenter = new ContactDetailPresenter(this);

    /**
     * Dials directly with ACTION_CALL, which needs CALL_PHONE; both callers check or request that
     * permission first.
     */
    private void callMobile(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void checkCanSaySuccess() {
        // Opens a one-to-one (C2C) conversation with the contact's userId.
        ChatActivity.navToChat(this, contact.userId, TIMConversationType.C2C);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_contact_detail;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Returns early on a throttled click, after the base class has already handled it.
        if (ViewUtils.isThrottled(v)) return;
        if (v.getId() == R.id.view_conversation) {

            // The chat is not opened here; it opens only from checkCanSaySuccess.
            presenter.addFriend(contact.userId);

        } else if (v.getId() == R.id.txt_no_photo || v.getId() == R.id.rly_personal_status) {
            Intent intent = new Intent(this, PersonalStatusActivity.class);
            intent.putExtra("user_id", contact.userId);
            startActivity(intent);

        } else if (v.getId() == R.id.txt_phone_number) {
            // The number to dial is the displayed text, which is the formatted number set in
            // onCreate.
            final String phoneNumber = txt_mobile.getText().toString().trim();
            BasicDialogWidget.initial(this)
                    .setTitle(ResourceUtils.getString(R.string.reminder))
                    .setPositiveText(ResourceUtils.getString(R.string.call))
                    .setContent(phoneNumber)
                    .setPositiveCallback(new BasicDialogWidget.ButtonClickCallback() {
                        @Override
                        public void onClick() {
                            if (ContextCompat.checkSelfPermission(ContactDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                callMobile(phoneNumber);
                            } else {
                                // Runtime permission requests apply only above API 22; on older
                                // versions nothing happens when the permission is not granted.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CALL_CODE);
                                }
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onCloseWaitingDialog() {
        closeWaitingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contact comes only from this intent extra, and every later step dereferences it.
        contact = JsonUtils2.parseToEntity(getIntent().getStringExtra(CONTACT), ContactEntity.class);
        rcv_album = findView(R.id.rcv_album);
        txt_name = findView(R.id.txt_name);
        txt_tag = findView(R.id.txt_tag);
        txt_mobile = findView(R.id.txt_phone_number);
        img_headIcon = findView(R.id.img_head_icon);
        img_head_background = findView(R.id.img_head_background);
        img_certificationMark = findView(R.id.img_certification_mark);
        txt_noPhoto = findView(R.id.txt_no_photo);
        txt_noPhoto.setOnClickListener(this);
        findView(R.id.img_head_left).setOnClickListener(this);
        findView(R.id.rly_personal_status).setOnClickListener(this);
        findView(R.id.view_conversation).setOnClickListener(this);
        txt_name.setText(contact.name);
        // For the administrator role the name is replaced by the director string and the tag is
        // left unset; other roles show their tag.
        if (USER_TYPE.setValue(contact.role) == USER_TYPE.ADMINISTRATOR) {
            txt_name.setText(ResourceUtils.getString(R.string.director));
        } else {
            txt_tag.setText(contact.tag);
        }
        txt_mobile.setText(StringUtil.formatPhoneNumber(contact.mobile));
        // The number view, which is also the call button, is hidden when showMobile is false.
        txt_mobile.setVisibility(contact.showMobile ? View.VISIBLE : View.GONE);
        ImageLoaderManager.getInstance().displayImage(contact.headIcon, img_headIcon, displayOptions);
        ImageLoaderManager.getInstance().displayImage(contact.headIcon, img_head_background, displayOptions);
        USER_TYPE userType = USER_TYPE.setValue(contact.role);
        // The certification mark shows only for the KINDERGARTEN_LEADER and TEACHER roles.
        img_certificationMark.setVisibility(USER_TYPE.KINDERGARTEN_LEADER == userType || USER_TYPE.TEACHER == userType ? View.VISIBLE : View.GONE);
        adapter = new StatusDetailPictureAdapter(this);
        // Horizontal strip of status pictures; tapping any picture opens the personal status page,
        // the same target as the no-photo text.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcv_album.addItemDecoration(new RecycleViewLinearItemDecoration(this));
        rcv_album.setLayoutManager(manager);
        rcv_album.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbstractRecycleViewHolderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                Intent intent = new Intent(ContactDetailActivity.this, PersonalStatusActivity.class);
                intent.putExtra("user_id", contact.userId);
                startActivity(intent);
            }
        });
        txt_mobile.setOnClickListener(this);
        view_statusContainer = findView(R.id.view_status_container);
        // Retry shows the loading state and repeats the picture request for the same user.
        view_statusContainer.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_statusContainer.showLoading();
                presenter.loadLastStatusPicture(contact.userId);
            }
        });
        // Content is shown at once so the page is usable while the pictures load.
        view_statusContainer.showContent();
        presenter.loadLastStatusPicture(contact.userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onLoadLastStatusPicture(List<String> photos) {
        view_statusContainer.showContent();
        // The no-photo text shows only for an empty list; the photos are appended to the adapter's
        // existing data rather than replacing it.
        txt_noPhoto.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.getDataSource().addAll(photos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestError(int code, String message) {
        // Error code -5 shows a dialog with the cannot_say text; any other code shows the given
        // message as a long toast.
        if (code == -5) {

            new YesFragment("", ResourceUtils.getString(R.string.cannot_say), ResourceUtils.getString(R.string.ok)).show(getSupportFragmentManager(), "cannotsay");
        } else {
            ToastUtils.showLongToast(message);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CALL_CODE:
                // Dials only when the first result is granted; the number is read again from the
                // on-screen text because the permission request does not carry it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callMobile(txt_mobile.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty, error and loading callbacks have no effect here; the status container is driven from
     * onCreate, the retry listener and onLoadLastStatusPicture.
     */
    @Override
    public void onShowEmpty() {

    }

    @Override
    public void onShowError() {
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onShowWaitingDialog() {
        // The waiting dialog is shown with false passed in and closed again through
        // onCloseWaitingDialog.
        showWaitingDialog(false);
    }
}
