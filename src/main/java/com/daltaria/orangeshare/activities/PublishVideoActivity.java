/*
 * Composes and sends a video post. A video path and a duration in milliseconds arrive by intent,
 * on launch, on a new intent or from the video picker. initialVideoView keeps them only if the
 * file exists, and onResume plays that video muted as a preview. A topic picked in TopicActivity
 * can be attached or removed. Send checks that the video lasts 3 to 60 whole seconds and then
 * passes it to the presenter. The presenter's callbacks show or close the progress dialog, show
 * toasts, post EventBus events and close the screen once the post is accepted.
 */
package com.daltaria.orangeshare.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alviro.xui.input.SoftKeyboardUtils;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.FixedTextureVideoView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.eventbus.ChangeTabEvent;
import com.daltaria.orangeshare.ui.video.SimpleVideoPlayerActivity;
import com.daltaria.orangeshare.utils.FileUtils;
import com.daltaria.orangeshare.widget.dialog.ProgressDialogWidget;
import com.belvotia.core.event.StatusRefreshEvent;
import com.belvotia.core.ui.publish.PublishContract;
import com.belvotia.core.ui.publish.PublishPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiVideoSelectorActivity;
import me.nereo.multi_image_selector.utils.TimeUtils;

/**
 * 发布视频
 */

public class PublishVideoActivity extends BaseActivity implements PublishContract.PublishViewContract {

    /**
     * Request code for the video picker; onActivityResult passes its data to initialVideoView only
     * on RESULT_OK.
     */
    public static final int RESULT_VIDEO_CODE = 1006;
    /**
     * Intent extra key for the video length in milliseconds; a missing extra reads as 0, which
     * initialVideoView rejects.
     */
    public static final String TIME_LONG = "timeLong";//视频时间长度

    private TextView tv_topic;
    private ImageView iv_deleteTopic;
    /**
     * Request code for TopicActivity; only result code 100 applies its topic.
     */
    public final int RESULT_CODE_TOPIC = 190;//选择话题页面的跳转
    private LinearLayout iv_choose;

    private RelativeLayout ll_video;
    private ImageView img_delete;//删除按钮
    private EditText edt_input;//内容
    private FixedTextureVideoView video_fixSurface;//视频绑定View
    private TextView tv_videoSize;

    /**
     * Empty when no video is chosen; send, playback and the delete button all test this path
     * rather than the duration.
     */
    private String mTempVideoPath = "";//视频路径
    /**
     * Milliseconds; reset to 0 whenever the path is rejected.
     */
    private long mVideoTimeLength;//视频长度
    private PublishContract.PublishPresenterContract mPresenter;
    /**
     * Passed as-is to publish; empty before any pick and set to null when the topic is removed.
     */
    private String mTopicId = "";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_publish_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.publish_status);
        // Tapping the preview opens the full-screen player in onClick.
        video_fixSurface = findView(R.id.view_fixed_texture);
        video_fixSurface.setOnClickListener(this);
        tv_topic = findView(R.id.tv_topic);
        iv_deleteTopic = findView(R.id.iv_delete_topic);
        iv_choose = findView(R.id.iv_choose);
        ll_video = findView(R.id.ll_video);
        img_delete = findView(R.id.img_delete);
        tv_videoSize = findView(R.id.tv_video_length);
        iv_choose.setOnClickListener(this);
        img_delete.setOnClickListener(this);
        txt_headRight.setText(R.string.send);
        txt_headRight.setTextColor(ResourceUtils.getColor(R.color.normal_four));
        txt_headRight.setOnClickListener(this);
        edt_input = findView(R.id.edt_input);
        // The whole topic row opens the topic picker, not only the text.
        findView(R.id.view_ranking_container).setOnClickListener(this);
        // Hidden until onActivityResult receives a non-blank topic.
        iv_deleteTopic.setVisibility(View.GONE);
        iv_deleteTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_topic.setText(ResourceUtils.getString(R.string.add_topic));
                iv_deleteTopic.setVisibility(View.GONE);
                mTopicId = null;
                tv_topic.setTextColor(ResourceUtils.getColor(R.color.color_multi_video));
            }
        });
        // 按下时让父布局不拦截输入框的滑动，抬起时恢复
        edt_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Claims the gesture on every touch event so the parent does not take the drag
                // away from the multi-line input. The claim is released on ACTION_UP so the page
                // can scroll again.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the EditText still handle the touch for cursor placement
                // and its own scrolling.
                return false;
            }
        });
        // Reads the launch intent, so a video passed by the caller is shown at once.
        initialVideoView(getIntent());
        mPresenter = new PublishPresenter(this);
        SoftKeyboardUtils.hideKeyboard(this, edt_input);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused here, so extras from the new intent replace the current video.
        initialVideoView(intent);
    }

    /**
     * A null intent clears the state. Otherwise the video is kept only if the file exists and the
     * length is at least 1 ms, and then the preview UI is shown. A rejected video clears the state
     * but leaves the views as they were.
     */
    private void initialVideoView(Intent videoData) {
        if (videoData == null) {
            mTempVideoPath = "";
            mVideoTimeLength = 0;
        } else {
            mTempVideoPath = videoData.getStringExtra("videoUrl");
            mVideoTimeLength = videoData.getLongExtra(TIME_LONG, 0);
            if (FileUtils2.isFileExists(mTempVideoPath) && mVideoTimeLength >= 1) {
                ll_video.setBackgroundColor(ResourceUtils.getColor(R.color.color_black));
                iv_choose.setVisibility(View.GONE);
                img_delete.setVisibility(View.VISIBLE);
                //直接读取视频时长
                int videoTime = (int) (mVideoTimeLength / 1000);
                tv_videoSize.setVisibility(View.VISIBLE);
                tv_videoSize.setText("" + TimeUtils.getTime(videoTime));

                video_fixSurface.setVisibility(View.VISIBLE);
            } else {
                mTempVideoPath = "";
                mVideoTimeLength = 0;
            }
        }
    }

    /**
     * post() runs the work later on the UI thread, so the width and height read here come after
     * layout. The preview plays at volume 0.
     */
    private void startPlayVideo() {
        video_fixSurface.post(new Runnable() {
            @Override
            public void run() {
                // Skips playback when no video is set or after the delete button has cleared the
                // path.
                if (!StringUtil.isBlank(mTempVideoPath) && mVideoTimeLength >= 1) {
                    video_fixSurface.setFixedSize(video_fixSurface.getWidth(), video_fixSurface.getHeight());
                    video_fixSurface.invalidate();
                    video_fixSurface.setVideoPath(mTempVideoPath);
                    video_fixSurface.start();
                    video_fixSurface.setVolume(0.0F);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click on this screen hides the keyboard first.
        SoftKeyboardUtils.hideKeyboard(this, edt_input);
        if (v.getId() == R.id.txt_head_right) {
            // A 2-second throttle on Send stops a double tap from publishing twice.
            if (!ViewUtils.isThrottled(txt_headRight, 2000)) {
                if (StringUtil.isBlank(mTempVideoPath)) {
                    ToastUtils.showToast(R.string.status_empty_video);
                } else {
                    int time = (int) (mVideoTimeLength / 1000);
                    // Whole seconds after truncation, e.g. 2900 ms gives 2 and is rejected, 60999
                    // ms gives 60 and is accepted, 61000 ms gives 61 and is rejected.
                    if (time >= 3 && time <= 60) {
                        String content = StringUtil.trim(getTextTrim(edt_input));
                        // A video post is sent with an empty image list.
                        ArrayList<String> imageUrls = new ArrayList<>();
                        mPresenter.publish(mTopicId, content, mTempVideoPath, imageUrls);
                    } else {
                        ToastUtils.showLongToast(ResourceUtils.getString(R.string.video_rightvideo));
                    }
                }
            }
        } else if (v.getId() == R.id.iv_choose) {
            if (ViewUtils.isThrottled(iv_choose, 1000)) {
                return;
            }
            Intent multiImageSelectorIntent = new Intent(this, MultiVideoSelectorActivity.class);
            startActivityForResult(multiImageSelectorIntent, RESULT_VIDEO_CODE);
        } else if (v.getId() == R.id.img_delete) {
            // Clearing the path alone blocks Send and replay, because both test the path.
            mTempVideoPath = "";
            tv_videoSize.setVisibility(View.GONE);
            ll_video.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            iv_choose.setVisibility(View.VISIBLE);
            img_delete.setVisibility(View.GONE);
            video_fixSurface.setVisibility(View.GONE);
            // Stops the muted preview so it does not keep playing while hidden.
            video_fixSurface.stopPlayback();
        } else if (v.getId() == R.id.view_fixed_texture) {
            Intent intent = new Intent(this, SimpleVideoPlayerActivity.class);
            intent.putExtra("video_url", mTempVideoPath);
            // Cover extra for the player, derived from the same local path.
            intent.putExtra("video_cover_url", FileUtils.getVideoAdress(mTempVideoPath));
            intent.putExtra("video_is_show_loading", false);
            startActivity(intent);
        } else if (v.getId() == R.id.view_ranking_container) {
            startActivityForResult(new Intent(this, TopicActivity.class), RESULT_CODE_TOPIC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_CODE_TOPIC == requestCode) {
            // 100 is the success code that TopicActivity returns.
            if (resultCode == 100) {
                String topic = data.getStringExtra("topic_data");
                mTopicId = data.getStringExtra("topic_id");
                // A blank topic puts back the placeholder text, its colour and the hidden delete
                // icon; a topic name shows in orange with the delete icon.
                tv_topic.setText(StringUtil.isBlank(topic) ? ResourceUtils.getString(R.string.add_topic) : topic);
                tv_topic.setTextColor(ResourceUtils.getColor(StringUtil.isBlank(topic) ? R.color.color_multi_video : R.color.orange));
                iv_deleteTopic.setVisibility(StringUtil.isBlank(topic) ? View.GONE : View.VISIBLE);
            }
        } else if (requestCode == RESULT_VIDEO_CODE) {
            if (resultCode == RESULT_OK) {
                // Same existence and length checks as a launch intent.
                initialVideoView(data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the preview starts again after coming back from the player or
        // the picker.
        startPlayVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and closes any progress dialog that onShowWaitingDialog left
        // open.
        mPresenter.detachView();
        ProgressDialogWidget.close();
    }


    @Override
    public void onRequestError(String errorResult) {
        ToastUtils.showToast(errorResult);
    }

    @Override
    public void onPresenterError(int what, String errorResult) {
        // The error code is not used; every presenter error shows the same publish-failed message.
        ToastUtils.showToast(R.string.publish_status_failed);
    }

    @Override
    public void onShowLoading() {
        showWaitingDialog(false);
    }

    @Override
    public void onShowWaitingDialog(boolean isShown) {
        // Shows the shared progress dialog with the publishing text; onHiddenLoading or onDestroy
        // closes it.
        ProgressDialogWidget.show(this, false, 100);
        ProgressDialogWidget.updateContent(ResourceUtils.getString(R.string.status_publishing));
    }

    @Override
    public void onPublishSucceed() {
        ToastUtils.showToast(R.string.publish_status_ok);
        // Tells EventBus subscribers to reload statuses before the screen closes.
        EventBus.getDefault().post(new StatusRefreshEvent());
        finish();
    }

    @Override
    public void onHiddenLoading() {
        closeWaitingDialog();
    }

    @Override
    public void onAppendToSendQueueSucceed() {
        ToastUtils.showToast(R.string.publish_status_in_background);
        // The post is queued for background sending; subscribers receive a tab-change event with
        // index 1 and the screen closes.
        EventBus.getDefault().post(new ChangeTabEvent(1));
        finish();
    }
}
