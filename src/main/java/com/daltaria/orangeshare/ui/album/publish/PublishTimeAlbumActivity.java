/*
 * Screen for publishing one picked photo with a caption and a date. onCreate reads the image path
 * from the intent and finishes at once if it is blank. It then shows the image and fills in the
 * date from the photo's EXIF time, or today's date if none is found. When online, the publish
 * button opens the upload progress dialog and hands the path, caption and shown date to the
 * presenter. The presenter's callbacks then close the dialog, advance its progress, show error
 * toasts or finish with RESULT_OK. Both the Back key and the header back button open a
 * confirmation that finishes the screen only when accepted.
 */
package com.daltaria.orangeshare.ui.album.publish;

import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.alviro.xui.activity.ImageViewerActivity;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.input.InputLengthWatcher;
import cn.alviro.xui.input.SoftKeyboardUtils;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.event.NetworkEvent;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.ui.base.YesOrNoBaseFragment;
import com.daltaria.orangeshare.widget.dialog.ProgressDialogWidget;
import com.daltaria.orangeshare.widget.fragment.SelectDateFragment;

import java.text.SimpleDateFormat;

public class PublishTimeAlbumActivity extends BaseActivity
        implements PublishAlbumContract.View, SelectDateFragment.SelectDateCallback {

    /**
     * Created with this activity as its view and detached in onDestroy.
     */
    private PublishAlbumContract.Presenter presenter = new PublishAlbumPresenter(this);

    /**
     * Intent extra holding either a local file path or an http URL.
     */
    public static final String IMAGE_PATH = "image_path";

    private AsyncImageView img_picture;
    /**
     * The raw path given to the presenter; imagePath holds the URL form used for display and for
     * the image viewer.
     */
    private String selectedImagePath;
    private EditText edt_input;
    private TextView txt_inputCount;
    private TextView txt_date;
    /**
     * One picker instance is reused, and its callback is set again before each show.
     */
    private SelectDateFragment selectDateFragment = new SelectDateFragment();
    private String imagePath;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_publish_time_photo;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.select_time) {
            // The date picker uses a 3-second throttle, while the other buttons call isThrottled
            // without a time argument.
            if (ViewUtils.isThrottled(v, 3 * 1_000L)) {
                return;
            }
            selectDateFragment.setSelectDateCallback(this);
            selectDateFragment.show(getSupportFragmentManager(), "select_time");
        } else if (id == R.id.txt_head_right) {
            if (ViewUtils.isThrottled(v)) {
                return;
            }
            // When offline only a toast is shown, and no dialog or upload is started.
            if (NetworkEvent.isNetworkConnected()) {
                String date = txt_date.getText().toString();
                String content = StringUtil.removeWhitespace(getTextTrim(edt_input));
                // The dialog is opened before the upload starts, because the presenter's success
                // and error callbacks are what close it.
                onShowWaitingDialog(true);
                presenter.addPhoto(selectedImagePath, content, date);
            } else {
                ToastUtils.showToast(ResourceUtils.getString(R.string.net_invalid));
            }
        } else if (id == R.id.img_picture) {
            if (ViewUtils.isThrottled(v)) {
                return;
            }
            // The viewer gets a one-item array with the display URL, and its long-press menu is
            // turned off.
            String[] dataSource = {imagePath};
            Intent intent = new Intent(PublishTimeAlbumActivity.this, ImageViewerActivity.class);
            intent.putExtra("dataSource", dataSource);
            intent.putExtra("long_press_menu_enable", false);
            startActivity(intent);
        }
    }

    @Override
    public void onCloseWaitingDialog() {
        // Called from the success path and from every error path, so it closes the dialog only
        // when it is showing.
        if (ProgressDialogWidget.isShowing()) {
            ProgressDialogWidget.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.up_load_picture);
        selectedImagePath = getIntent().getStringExtra(IMAGE_PATH);
        img_picture = findView(R.id.img_picture);


        // Returning here skips the rest of setup, so the later views are never looked up for a
        // blank path.
        if (StringUtil.isBlank(selectedImagePath)) {
            finish();
            return;
        } else {
            if (selectedImagePath.startsWith("http://")) {
                imagePath = selectedImagePath;
            } else {
                imagePath = "file://" + selectedImagePath;
            }
        }
        img_picture.setAsyncLoadingUrl(imagePath);
        img_picture.setOnClickListener(this);
        edt_input = findView(R.id.edt_input);
        txt_inputCount = findView(R.id.txt_input_count);
        txt_headRight.setText(R.string.publish);
        txt_headRight.setOnClickListener(this);
        txt_date = findView(R.id.select_time);
        txt_date.setOnClickListener(this);
        // The header back button opens the same leave confirmation as the Back key.
        img_headLeft.setOnClickListener(v -> saveAlbumData());

        //获取图片日期
        String date = "";
        // EXIF stores the time as "yyyy:MM:dd HH:mm:ss", which is parsed to milliseconds and
        // reformatted with DateUtils.dateFormat. Any exception, such as a missing tag (parse gets
        // null) or an unreadable file, leaves date empty.
        try {
            ExifInterface exifInterface = new ExifInterface(selectedImagePath);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            date = DateUtils.formatMillis(sdf.parse(exifInterface.getAttribute(ExifInterface.TAG_DATETIME)).getTime(), DateUtils.dateFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 读取不到图片信息时候获取当前时间
        if (TextUtils.isEmpty(date)) {
            date = DateUtils.currentDate();
        }

        txt_date.setText(date);
        // Input is limited to 100 by the watcher, and the counter shows its count over 100, so a
        // count of 37 reads "37/100".
        edt_input.addTextChangedListener(new InputLengthWatcher(edt_input, 100, new InputLengthWatcher.OnInputContentLengthChangedListener() {
            @Override
            public void onInputContentLengthChanged(EditText editText, String text, int count) {
                txt_inputCount.setText(count + "/100");
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog and detaches the presenter from this view when the screen is
        // destroyed.
        ProgressDialogWidget.close();
        presenter.detachView();
        SoftKeyboardUtils.hideKeyboard(this, edt_input);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the confirmation instead of finishing and is consumed. Other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAlbumData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPresenterError(int resultCode, String displayInfo) {
        // 8002 时间错误 专门针对时间错误的提示
        if (resultCode == 8002) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.timealbum_timeerror));
        } else {
            // Every other code, including the request hashCode the presenter sends on upload
            // failure, is shown through ErrorCodes; displayInfo is not used.
            ToastUtils.showToast(ErrorCodes.getErrorMessage(resultCode));
        }
    }

    @Override
    public void onProgressUpdate(int progress) {
        ProgressDialogWidget.updateProgress(progress);
    }

    @Override
    public void onPublishSucceed() {
        ToastUtils.showToast(ResourceUtils.getString(R.string.time_photo_publish_ok));
        // The caller receives RESULT_OK with an empty intent.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onSelectDate(String date, String week) {
        txt_date.setText(date);
    }

    @Override
    public void onShowWaitingDialog() {
        // Uses the base activity's waiting dialog, while the publish button goes through the
        // boolean overload below.
        showWaitingDialog(true);
    }

    @Override
    public void onShowWaitingDialog(boolean canCancel) {
        // The canCancel argument is ignored. The dialog gets the "uploading" text, and
        // onProgressUpdate then advances it.
        ProgressDialogWidget.show(this, false, 100);
        ProgressDialogWidget.updateContent(ResourceUtils.getString(R.string.uploading));
    }

    private void saveAlbumData() {

        // Nothing is saved here; only the positive button is handled, and it dismisses the dialog
        // and finishes the activity.
        final YesOrNoBaseFragment fragment = new YesOrNoBaseFragment(ResourceUtils.getString(R.string.reminder), ResourceUtils.getString(R.string.album_back));
        fragment.setContentGone(View.GONE);
        fragment.show(getSupportFragmentManager(), "fragment_album");


        fragment.setOnPostiveonClick(new YesOrNoBaseFragment.onPostiveonClick() {
            @Override
            public void onSureClick() {
                if (fragment != null) {
                    fragment.dismiss();
                }
                finish();
            }
        });
    }
}
