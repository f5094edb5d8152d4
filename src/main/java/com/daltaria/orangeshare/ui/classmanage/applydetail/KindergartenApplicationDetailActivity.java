/*
 * Shows one kindergarten application and lets the user approve or reject it. The activity builds
 * its presenter in the constructor, reads the application id from the intent in onCreate, and asks
 * the presenter to load it. The presenter calls back through the View methods to switch the status
 * container between loading, error and content, and to fill the fields in onLoadSuccess. Approve
 * and reject each open a confirmation dialog before calling the presenter, and their result comes
 * back through onLoadSuccess again. The presenter is detached in onDestroy.
 */
package com.daltaria.orangeshare.ui.classmanage.applydetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.StatusBarUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.ui.base.EditTextBaseFragment;
import com.daltaria.orangeshare.ui.base.YesOrNoBaseFragment;
import com.belvotia.core.data.entity.KindergartenApplicationDetailEntity;
import com.belvotia.core.ui.alpha.TextButton;

import java.text.SimpleDateFormat;

/**
 * 幼儿园申请审核详情页面
 *
 */

public class KindergartenApplicationDetailActivity extends AbstractActivity implements KindergartenApplicationDetailContact.View {
    /**
     * Intent extra key for the application id; callers must put a String under it, since onCreate
     * reads it with getStringExtra.
     */
    public static final String PARAM_ID = "param_id";

    private KindergartenApplicationDetailContact.Presenter presenter;

    private MultipleStatusView view_statusContainer;

    private TextView tv_childName;                          // 小孩名字
    private TextView tv_gender;                             // 小孩性别
    private TextView tv_birthday;                           // 小孩出生日期
    private TextView tv_class;                              // 小孩想要加入的班级名字
    private TextView tv_createTime;                         // 申请时间
    private TextView tv_refuseReason;                       // 拒绝原因
    private TextView tv_parentInfo;                         // 家长关系，名字，电话

    private View view_refuse;                               // 拒绝原因 view
    private View view_operator;
    private View view_appendingApprove;

    private ImageView iv_state;
    private TextButton bn_receive;
    private TextButton bn_refuse;

    private String itemId;                                  // 幼儿园请求 id

    public KindergartenApplicationDetailActivity() {
        // Created here rather than in onCreate, so the presenter already exists when onCreate
        // starts the first load.
        this.presenter = new KindergartenApplicationDetailPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_apply_kindergarten_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.xui_head_background));
        StatusBarUtil.setLightMode(this);

        setTitle(R.string.apply_kindergarten_approve);

        // Null if the extra is missing; it is passed as is to every load, including retries.
        this.itemId = getIntent().getStringExtra(PARAM_ID);

        view_statusContainer = findView(R.id.view_status_container);

        tv_childName = findView(R.id.tv_child_name);
        tv_gender = findView(R.id.tv_gender);
        tv_birthday = findView(R.id.tv_birthday);
        tv_class = findView(R.id.tv_class);
        tv_createTime = findView(R.id.tv_create_time);
        tv_parentInfo = findView(R.id.tv_parent_info);
        tv_refuseReason = findView(R.id.tv_refuse_reason);

        view_refuse = findView(R.id.ll_refuse_reason);
        view_operator = findView(R.id.rl_operator);
        view_appendingApprove = findView(R.id.ll_appending_approve);


        iv_state = findView(R.id.iv_state);
        bn_receive = findView(R.id.tb_refuse);
        bn_refuse = findView(R.id.tb_receive);

        // Both buttons share onClick, which chooses the action from the clicked view's id, not
        // from which field holds it.
        bn_receive.setOnClickListener(this);
        bn_refuse.setOnClickListener(this);

        //重试
        view_statusContainer.setOnRetryClickListener(v -> presenter.beginLoading(itemId));

        presenter.beginLoading(itemId);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Ignores the tap when ViewUtils.isThrottled reports true for this view.
        if (ViewUtils.isThrottled(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tb_receive:
                final YesOrNoBaseFragment fragment = new YesOrNoBaseFragment(ResourceUtils.getString(R.string.reminder),
                        ResourceUtils.getString(R.string.ask_agress_for_sure));
                fragment.setContentGone(View.GONE);
                fragment.show(getSupportFragmentManager(), "fragment_sure_add");
                // The presenter is called only after the user confirms; the dialog is dismissed
                // right after the request starts, while the waiting dialog shows progress.
                fragment.setOnPostiveonClick(() -> {
                    presenter.receive();
                    if (fragment != null) {
                        fragment.dismiss();
                    }
                });
                break;
            case R.id.tb_refuse:
                final EditTextBaseFragment fragment1 = new EditTextBaseFragment(ResourceUtils.getString(R.string.reminder),
                        ResourceUtils.getString(R.string.refuse_reason));
                fragment1.setContentGone(View.GONE);
                fragment1.show(getSupportFragmentManager(), "fragment_delete");
                fragment1.setOnPostiveonClick(content -> {
                    // A blank reason keeps the dialog open and shows a toast, so refuse is never
                    // sent without a reason.
                    if (StringUtil.isBlank(content)) {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.input_refuse_reason));
                    } else {
                        presenter.refuse(content);
                        if (fragment1 != null) {
                            fragment1.dismiss();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.detachView();
    }

    @Override
    public void onShowError() {
        view_statusContainer.showError();
    }

    @Override
    public void onShowLoading() {
        view_statusContainer.showLoading();
    }

    @Override
    public void onShowContent() {
        view_statusContainer.showContent();
    }

    @Override
    public void onRequestError(String error) {
        // Shows the server's display message from failed loads and from failed approve or refuse
        // calls.
        ToastUtils.showToast(error);
    }

    @Override
    public void onLoadSuccess(KindergartenApplicationDetailEntity entity) {
        tv_childName.setText(entity.babyName);
        tv_gender.setText(entity.getGender());
        tv_birthday.setText(DateUtils.reformatDate(entity.birthday, DateUtils.dateFormat));
        tv_class.setText(entity.className);
        // Formats the create time as year, month and day digits without separators, then hour and
        // minute.
        tv_createTime.setText(DateUtils.reformatDate(entity.createTime, new SimpleDateFormat("yyyyMMdd HH:mm")));
        tv_parentInfo.setText(String.format("%s %s %s", entity.parentName, entity.relation, entity.parentMobile));
        tv_refuseReason.setText(entity.rejectReason);

        // stateEntrance 0 shows the pending approval block and 2 shows the refuse reason; 1 shows
        // neither, and any other value hides both.
        view_refuse.setVisibility(entity.stateEntrance == 2 ? View.VISIBLE : View.GONE);
        view_appendingApprove.setVisibility(entity.stateEntrance == 0 ? View.VISIBLE : View.GONE);
        // The operator buttons mirror the pending block, so they appear only while the state is 0.
        view_operator.setVisibility(view_appendingApprove.getVisibility());

        // Only states 1 and 2 set an image; for 0 or any other value iv_state keeps whatever it
        // showed before.
        switch (entity.stateEntrance) {
            case 1:
                iv_state.setImageResource(R.mipmap.pic_agreed);
                break;
            case 2:
                iv_state.setImageResource(R.mipmap.pic_rejected);
                break;
        }
    }

    @Override
    public void onShowDialog() {
        showWaitingDialog(false);
    }

    @Override
    public void onHiddenDialog() {
        closeWaitingDialog();
    }
}
