/*
 * Runs a screen for composing a status from text, optional pictures and an optional topic, then
 * hands it to a presenter for publishing. onCreate reads the type from the launching intent, binds
 * the views and either sets up a four-column picture grid or hides it. Tapping send checks the
 * input for that type and passes the topic id, trimmed text and selected pictures to the
 * presenter. The presenter answers through the view callbacks: a loading dialog, an error toast,
 * or success or queueing, both of which post an event and close the screen. A topic is picked in
 * TopicActivity through startActivityForResult and read back in onActivityResult.
 */
package com.daltaria.orangeshare.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.input.InputLengthWatcher;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.SelectedPictureAdapter;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.eventbus.ChangeTabEvent;
import com.belvotia.core.event.StatusRefreshEvent;
import com.belvotia.core.ui.publish.PublishContract;
import com.belvotia.core.ui.publish.PublishPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

/**
 * Acts as the view side of the publish contract; the presenter is built at the end of onCreate and
 * detached in onDestroy.
 */
public class PublishStatusActivity extends BaseActivity implements PublishContract.PublishViewContract {

    protected PublishContract.PublishPresenterContract mPresenter;

    /**
     * Intent extra holding the screen type; if it is missing, onCreate falls back to TYPE_TEXT.
     */
    public static final String KEY_TYPE = "type_key";
    public static final String MAX_COUNT = "MAX_COUNT";
    public static final int TYPE_TEXT = 0x02;
    public static final int TYPE_PICTURE = 0x01;
    /**
     * Stays 0 until onCreate reads the intent; any value other than TYPE_PICTURE gets the
     * text-only layout.
     */
    private int mType = 0;
    private View view_recyclerViewHeader;
    /**
     * Used both to launch TopicActivity and to recognise its reply in onActivityResult.
     */
    public final int RESULT_CODE_TOPIC = 0xbe;
    /**
     * Topic name and id start empty, are filled from the topic reply and are set to null by the
     * delete icon; the id goes to publish as is.
     */
    private String mTopicName = "";
    private String mTopicId = "";
    protected EditText edt_input;
    protected XRecyclerView rcv_pictures;

    /**
     * Holds the selected picture paths, and its data source list is what gets published.
     */
    protected SelectedPictureAdapter mPictureAdapter;

    private TextView tv_topic;
    private TextView tv_syncDevices;
    private Switch switch_syncDevices;
    private TextView txt_count;
    private RelativeLayout view_syncDevices;
    private LinearLayout view_topicContainer;
    private ImageView iv_deleteTopic;
    private MultipleStatusView view_multiStatus;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_publish_status_picture;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the adapter first, whatever the request code, so picture picker
        // replies reach it; the topic check below runs separately.
        mPictureAdapter.onActivityResult(requestCode, resultCode, data);
        //话题
        if (RESULT_CODE_TOPIC == requestCode && resultCode == 0x64) {
            mTopicName = data.getStringExtra("topic_data");
            mTopicId = data.getStringExtra("topic_id");
            // A blank name brings back the placeholder: an empty topic shows add_topic in
            // color_multi_video and hides the delete icon, while a real name shows in orange with
            // the icon visible.
            tv_topic.setText(StringUtil.isBlank(mTopicName) ? ResourceUtils.getString(R.string.add_topic) : mTopicName);
            tv_topic.setTextColor(ResourceUtils.getColor(StringUtil.isBlank(mTopicName) ? R.color.color_multi_video : R.color.orange));
            iv_deleteTopic.setVisibility(StringUtil.isBlank(mTopicName) ? View.GONE : View.VISIBLE);
        }
    }

    // 成功发布返回
    @Override
    public void onPublishSucceed() {
        // 发送到动态界面的内容
        EventBus.getDefault().post(new StatusRefreshEvent());
        // Finishing closes the editor once the refresh event is out, so the status list can
        // reload.
        ToastUtils.showToast(R.string.publish_status_ok);
        finish();
    }

    // 所有状态都加入发送队列
    @Override
    public void onAppendToSendQueueSucceed() {
        ToastUtils.showToast(R.string.publish_status_in_background);
        // 直接跳转到动态
        EventBus.getDefault().post(new ChangeTabEvent(1));
        finish();
    }

    @Override
    public void onRequestError(String s) {
        // The message comes from the presenter; the screen stays open with its input so the user
        // can retry.
        ToastUtils.showToast(s);
    }

    @Override
    public void onShowLoading() {
        showWaitingDialog(false);
    }

    @Override
    public void onHiddenLoading() {
        closeWaitingDialog();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A second click on the same view within 1000 ms is dropped, which stops a double tap on
        // send from publishing twice.
        if (ViewUtils.isThrottled(v, 1000L)) return;
        if(v==view_topicContainer){
            startActivityForResult(new Intent(PublishStatusActivity.this, TopicActivity.class), RESULT_CODE_TOPIC);
        }else if(v==iv_deleteTopic){
            tv_topic.setText(ResourceUtils.getString(R.string.add_topic));
            iv_deleteTopic.setVisibility(View.GONE);
            // Cleared to null rather than empty, so the next publish gets a null topic id.
            mTopicId=null;
            mTopicName=null;
            tv_topic.setTextColor(ResourceUtils.getColor(R.color.color_multi_video));
        }
        else if (v == txt_headRight) {

            if (StringUtil.isBlank(getTextTrim(edt_input)) && mType == TYPE_TEXT) {
                ToastUtils.showToast(R.string.status_empty_txt);
                return;
            }

            final String content = getTextTrim(edt_input);

            switch (mType) {
                case TYPE_PICTURE:
                    // Picture posts need text or at least one picture: whitespace-only text with
                    // two pictures passes because the list size is 2, while blank text with no
                    // pictures is refused.
                    if (StringUtil.isBlank(content) && mPictureAdapter.getDataSource().size() < 1) {
                        ToastUtils.showToast(R.string.status_empty_txt_and_picture);
                        return;
                    }
                    break;
                case TYPE_TEXT:
                    if (StringUtil.isBlank(content)) {
                        ToastUtils.showToast(R.string.status_empty_txt);
                        return;
                    }
                    break;

                default:
                    break;
            }

            // The text is sent trimmed, and the third argument is always null from this screen.
            mPresenter.publish(mTopicId,content,null,mPictureAdapter.getDataSource());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.publish_status);

        txt_headRight.setText(R.string.send);
        txt_headRight.setTextColor(ResourceUtils.getColor(R.color.normal_four));
        txt_headRight.setOnClickListener(this);

        edt_input = findView(R.id.edt_input);
        rcv_pictures = findView(R.id.rcv_pictures);
        tv_topic = findView(R.id.tv_topic);
        tv_syncDevices = findView(R.id.txt_sync_devices);
        txt_count = findView(R.id.txt_content_input_count);
        view_syncDevices = findView(R.id.view_sync_devices);
        view_topicContainer = findView(R.id.view_ranking_container);
        iv_deleteTopic = findView(R.id.iv_delete_topic);
        switch_syncDevices = findView(R.id.check_class);
        view_multiStatus = findView(R.id.view_multiple_status);
        txt_headRight = findView(R.id.txt_head_right);

        view_syncDevices.setOnClickListener(this);
        view_topicContainer.setOnClickListener(this);
        iv_deleteTopic.setOnClickListener(this);
        // Read before the views are set up because the switch below picks the layout from it.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_TEXT);

        view_recyclerViewHeader = findView(R.id.recycler_view_header);

        mPictureAdapter = new SelectedPictureAdapter(this);
        // 设置最大可选择的图片数量
        mPictureAdapter.setMaxCount(30);
        txt_count.setText("0/1000");

        // While a finger is down, the parent is told not to intercept, so a scrollable container
        // does not steal the EditText's own scrolling; ACTION_UP gives control back, and returning
        // false lets the EditText still handle the touch.
        edt_input.setOnTouchListener((v, event) ->
        {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return false;
        });

        edt_input.setHighlightColor(ResourceUtils.getColor(R.color.xui_text_high_light));
        txt_count.setVisibility(View.VISIBLE);
        switch (mType) {
            case TYPE_PICTURE:
                // Pictures passed in by the launcher are copied into the adapter's list before the
                // adapter is attached, so they show on first layout.
                ArrayList<String> fromMainActivity = getIntent().getStringArrayListExtra("FROM_MAIN_ACTIVITY");
                ListUtils.addAll(mPictureAdapter.getDataSource(), fromMainActivity);
                //MainActivity 的加号跳转过来
                rcv_pictures.setVisibility(View.VISIBLE);

                tv_topic.setVisibility(View.VISIBLE);
                iv_deleteTopic.setVisibility(View.GONE);
                tv_syncDevices.setVisibility(View.GONE);
                switch_syncDevices.setVisibility(View.GONE);

                // The header is taken out of its current layout first, because Android throws
                // IllegalStateException when a view that already has a parent is added elsewhere.
                ViewUtils.removeFromParent(view_recyclerViewHeader);
                rcv_pictures.addHeaderView(view_recyclerViewHeader);
                rcv_pictures.setLoadingMoreEnabled(false);
                rcv_pictures.setPullRefreshEnabled(false);
                // The pool for view type 0 holds 30 views, matching the 30-picture limit, so a
                // full grid of 8 rows at 4 per row can be recycled without inflating again.
                rcv_pictures.getRecycledViewPool().setMaxRecycledViews(0, 30);
                rcv_pictures.setLayoutManager(new GridLayoutManager(this, 4));
                rcv_pictures.setAdapter(mPictureAdapter);

                edt_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                // Each text change updates the counter with the count given by the watcher, for
                // example "12/1000".
                edt_input.addTextChangedListener(new InputLengthWatcher(edt_input, 1000, (text, start, count) ->
                {
                    txt_count.setText(count + "/1000");
                }));
                break;
            default:
                // Text-only mode hides the picture grid; the topic row and counter work the same
                // as in picture mode.
                rcv_pictures.setVisibility(View.GONE);

                tv_topic.setVisibility(View.VISIBLE);
                iv_deleteTopic.setVisibility(View.GONE);
                tv_syncDevices.setVisibility(View.GONE);
                switch_syncDevices.setVisibility(View.GONE);

                edt_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                edt_input.addTextChangedListener(new InputLengthWatcher(edt_input, 1000, (text, start, count) ->
                {
                    txt_count.setText(count + "/1000");
                }));
                break;
        }

        // Switches the status container to its content state so the form shows instead of a
        // loading or empty state.
        view_multiStatus.showContent();

        switch_syncDevices.setOnCheckedChangeListener((compoundButton, b) ->
        {
            switch_syncDevices.setChecked(b);
        });

        // Built after every view is bound, so presenter callbacks can safely use them.
        mPresenter=new PublishPresenter(this);
        checkStoragePermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the view stops the presenter from calling back into this finished activity.
        mPresenter.detachView();
    }
}
