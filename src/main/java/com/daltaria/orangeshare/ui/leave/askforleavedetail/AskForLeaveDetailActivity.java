/*
 * Shows one leave request and lets a non-parent user confirm or refuse it. onCreate reads the
 * leave id and type from the intent, binds the views and asks the presenter to load the record
 * while a loading state shows. The presenter calls back onloadSuccess, which fills the text fields
 * and uses seeFlag, canPush, the app type and leaveType to decide whether the confirm/refuse bar
 * and the status icon appear. Confirming or refusing goes through a dialog to
 * presenter.noticeParent; on success the activity posts two EventBus events and reloads the
 * record.
 */
package com.daltaria.orangeshare.ui.leave.askforleavedetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.config.ToastUtil;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.eventbus.AskForLeaveEvent;
import com.daltaria.orangeshare.eventbus.UnAskForLeaveTeacherEvent;
import com.daltaria.orangeshare.ui.base.EditTextBaseFragment;
import com.daltaria.orangeshare.ui.base.YesOrNoBaseFragment;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.AskForLeaveEntity;

import org.greenrobot.eventbus.EventBus;

public class AskForLeaveDetailActivity extends AbstractActivity implements AskForLeaveDetailContact.View {

    /**
     * Intent extra key for the leave id; onCreate reads the id with the same literal string.
     */
    public static final String LEAVE_ID = "leaveId";

    /**
     * Intent extra key for the leave type; a value of 3 always hides the confirm/refuse bar.
     */
    public static final String LEAVETYPE = "leaveType";

    private ImageView img_see;

    private TextView tv_childname;

    private TextView tv_applyname;

    private TextView tv_starttime;

    private TextView tv_endtime;

    private TextView tv_reason;

    private TextView tv_refuse;

    private TextView tv_refuse_reason;

    private TextView tv_sure;

    private RelativeLayout rl_ask_sure;

    private TextView tv_creattime;

    private LinearLayout ll_refuse_reason;

    private LinearLayout ll_applyname;

    private TextView tv_leave_type;

    private String leaveId;

    /**
     * Defaults to 0 when the intent has no type; it is also sent back in UnAskForLeaveTeacherEvent
     * after a successful notice.
     */
    private int leaveType = 0;

    /**
     * Filled from DataRepository on each click, not in onCreate.
     */
    private String schoolId;

    /**
     * Built with this activity as its view when the activity is constructed; onDestroy detaches
     * it.
     */
    private AskForLeaveDetailContact.Presenter presenter = new AskForLeaveDetailPresenter(this);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ask_for_leave_detail;
    }

    private MultipleStatusView view_statusContainer;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Throttled repeat taps are dropped before any dialog opens.
        if(ViewUtils.isThrottled(v)){
            return;
        }

        // Read on each click so both dialog callbacks send the school id that was current when the
        // button was tapped.
        schoolId = DataRepository.getInstance().getSchoolId();
        switch (v.getId()) {
            case R.id.tv_sure:
                final YesOrNoBaseFragment fragment = new YesOrNoBaseFragment(ResourceUtils.getString(R.string.reminder), ResourceUtils.getString(R.string.ask_for_sure));
                fragment.setContentGone(View.GONE);
                fragment.show(getSupportFragmentManager(), "fragment_sure_add");
                fragment.setOnPostiveonClick(new YesOrNoBaseFragment.onPostiveonClick() {
                    @Override
                    public void onSureClick() {
                        // Confirm sends code 1 with an empty reason, while refuse sends code 2
                        // with the typed text.
                        presenter.noticeParent(1, "", schoolId, leaveId);
                        if (fragment != null) {
                            fragment.dismiss();
                        }
                        // The activity closes right away without waiting for the notice request to
                        // finish.
                        finish();
                    }
                });
                break;
            case R.id.tv_refuse:
                final EditTextBaseFragment fragment2 = new EditTextBaseFragment(ResourceUtils.getString(R.string.reminder), ResourceUtils.getString(R.string.refuse_reason));
                fragment2.setContentGone(View.GONE);
                fragment2.show(getSupportFragmentManager(), "fragment_delete");
                fragment2.setOnPostiveonClick(new EditTextBaseFragment.onPostiveonClick() {
                    @Override
                    public void onSureClick(String reason) {
                        // Only an exactly empty string is rejected; the dialog then stays open so
                        // the user can type a reason.
                        if ("".equals(reason)) {
                            ToastUtil.showToast(ResourceUtils.getString(R.string.input_refuse_reason));
                        } else {
                            presenter.noticeParent(2, reason, schoolId, leaveId);
                            if (fragment2 != null) {
                                fragment2.dismiss();
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        niceStatusBar();
        // Missing extras give a null leaveId, which is passed unchanged to the presenter.
        leaveId = getIntent().getStringExtra("leaveId");
        leaveType = getIntent().getIntExtra(LEAVETYPE, 0);
        setTitle(ResourceUtils.getString(R.string.leave_detail));
        view_statusContainer = findView(R.id.view_status_container);
        tv_childname = findView(R.id.tv_childname);
        tv_applyname = findView(R.id.tv_applyname);
        tv_starttime = findView(R.id.tv_starttime);
        tv_endtime = findView(R.id.tv_endtime);
        tv_reason = findView(R.id.tv_reason);
        img_see = findView(R.id.img_see);
        tv_refuse = findView(R.id.tv_refuse);
        tv_refuse.setOnClickListener(this);
        tv_sure = findView(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        tv_refuse_reason = findView(R.id.tv_refuse_reason);
        rl_ask_sure = findView(R.id.rl_ask_sure);
        tv_creattime = findView(R.id.tv_creattime);
        ll_refuse_reason = findView(R.id.ll_refuse_reason);
        ll_applyname = findView(R.id.ll_applyname);
        tv_leave_type = findView(R.id.tv_leave_type);

        // Retry from the error state shows loading again and repeats the same load with the
        // current leaveId.
        view_statusContainer.setOnRetryClickListener(v -> {
            view_statusContainer.showLoading();
            presenter.beginLoading(leaveId);
        });

        presenter.beginLoading(leaveId);

        // Loading stays visible until onloadSuccess shows the content or onPresenterError shows
        // the error state.
        view_statusContainer.showLoading();
    }

    /**
     * 清理资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onNoticeFail(int code, String error) {
        ToastUtils.showToast(ErrorCodes.getErrorMessage(code, error));
    }

    @Override
    public void onNoticeSuccess(String string) {
        // Posts the leave type and an AskForLeaveEvent with "-1", then reloads so the screen
        // reflects the new state.
        EventBus.getDefault().post(new UnAskForLeaveTeacherEvent(leaveType));
        EventBus.getDefault().post(new AskForLeaveEvent("-1"));
        presenter.beginLoading(leaveId);
    }

    @Override
    public void onPresenterError(int code, String error) {
        // The code and message are ignored here; only the error layout with its retry action is
        // shown.
        view_statusContainer.showError();
    }

    @Override
    public void onloadSuccess(AskForLeaveEntity entity) {
        view_statusContainer.showContent();
        StringBuffer sb = new StringBuffer();
        // Joins child names with "、" and no trailing separator; names A, B, C give "A、B、C", and an
        // empty list leaves the field blank.
        for (int i = 0; i < entity.leaveChildVOList.size(); i++) {
            sb.append(entity.leaveChildVOList.get(i).childName + (i == entity.leaveChildVOList.size() - 1 ? "" : "、"));
        }
        tv_childname.setText(sb);
        tv_refuse_reason.setText(entity.regectReason);
        tv_creattime.setText(entity.createTime);
        String appType = DataRepository.getInstance().getAppType();
        tv_applyname.setText("请假人：" + entity.createName);
        tv_starttime.setText(entity.startDate);
        tv_endtime.setText(entity.endDate);
        tv_reason.setText(entity.leaveReason);
        // The applicant row is shown only for a positive parentId.
        if (entity.parentId > 0) {
            ll_applyname.setVisibility(View.VISIBLE);
        } else {
            ll_applyname.setVisibility(View.GONE);
        }

        // The bar shows only when leaveType is not 3, the app type is not "P", seeFlag is "0" and
        // canPush is non-zero; for example leaveType 1, app type "T", seeFlag "0" and canPush 1
        // show it, while canPush 0 hides it.
        if (leaveType == 3) {
            rl_ask_sure.setVisibility(View.GONE);
        } else {
            if ("P".equals(appType)) {
                rl_ask_sure.setVisibility(View.GONE);
            } else {
                if (entity.seeFlag.equals("0")) {
                    if (entity.canPush == 0) {
                        rl_ask_sure.setVisibility(View.GONE);
                    } else {
                        rl_ask_sure.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_ask_sure.setVisibility(View.GONE);
                }
            }
        }
        // seeFlag "1" shows the agree icon, "2" the refused icon plus the refusal reason; any
        // other value leaves these views as they were.
        if (entity.seeFlag.equals("0")) {
            img_see.setVisibility(View.GONE);
            ll_refuse_reason.setVisibility(View.GONE);
        } else if (entity.seeFlag.equals("1")) {
            img_see.setVisibility(View.VISIBLE);
            img_see.setBackgroundResource(R.mipmap.agree);
            ll_refuse_reason.setVisibility(View.GONE);
        } else if (entity.seeFlag.equals("2")) {
            img_see.setVisibility(View.VISIBLE);
            img_see.setBackgroundResource(R.mipmap.refused);
            ll_refuse_reason.setVisibility(View.VISIBLE);
        }
    }
}
