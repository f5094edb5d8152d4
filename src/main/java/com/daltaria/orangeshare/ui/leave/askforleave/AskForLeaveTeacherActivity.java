/*
 * Lets the signed-in user request leave by picking a start and end time, writing a reason and
 * choosing approving teachers, then sends the request through LeavePresenter. onCreate wires the
 * views and two date-minute pop-up pickers whose callbacks store the chosen times, then asks the
 * presenter for the teacher list. That list fills a four-column grid whose entries carry a
 * selection flag that item clicks toggle. On submit the inputs are checked in a fixed order, and
 * the first failing check shows a toast and stops. Success closes the waiting dialog, posts an
 * UnAskForLeaveTeacherEvent and finishes. Failure shows an error toast.
 */
package com.daltaria.orangeshare.ui.leave.askforleave;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.input.SoftKeyboardUtils;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.ScrollEditText;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.entity.db.LeaveTypeEntity;
import com.daltaria.orangeshare.entity.leave.ASKChooseTeacherEntity;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.eventbus.UnAskForLeaveTeacherEvent;
import com.daltaria.orangeshare.ui.fragment.SelectAskForLeaveFragment;
import com.daltaria.orangeshare.ui.leave.choosechildren.TeacherASKAdapter;
import com.daltaria.orangeshare.widget.fragment.SelectDateMinutePopWindow;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.ASKLeaveTeacherEntity;
import com.belvotia.core.data.entity.LeaveChildEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

/**
 * 请假申请（选择审批老师后提交）
 */
public class AskForLeaveTeacherActivity extends AbstractActivity implements LeaveContract.View {

    /** 请假类型栏 **/
    private RelativeLayout rl_leave_type;
    private TextView tv_leaveName;
    /** 请假时间栏 **/
    private RelativeLayout rl_leave_date;
    private TextView tv_leave_date;
    /** 请假结束时间栏 **/
    private RelativeLayout rl_leave_days;
    private TextView tv_leave_days;
    /** 请假说明 **/
    private ScrollEditText et_input;
    /** 提交按钮 **/
    private Button btn_submit;
    private TextView tv_statistics;
    private View ll_approver;
    private XRecyclerView rcv_children;
    private TeacherASKAdapter adapter;

    /**
     * Created when the field is initialised, with this activity as its view. onDestroy detaches
     * it.
     */
    LeaveContract.Presenter presenter = new LeavePresenter(this);

    /** 选择请假类型 **/
    private LeaveTypeEntity leaveTypeEntity;
    private SelectAskForLeaveFragment askForLeaveTypeFragment;
    /** 选择时间 **/
    private SelectDateMinutePopWindow selectDateWindow;
    private SelectDateMinutePopWindow selectendDateWindow;

    private SelectAskForLeaveFragment askForLeaveDaysFragment = new SelectAskForLeaveFragment();

    /**
     * This code uses the value only as the right-hand number of the counter text, such as
     * "12/200". Input is cut back here only by line count, in afterTextChanged.
     */
    int total = 200;

    // 提交信息
    private String leaveDay;    // 请假天数
    /**
     * Start time as the picked text plus ":00". It stays null until the start picker's callback
     * runs, and submit refuses to send while it is null.
     */
    private String leaveDatestart;  // 请假开始时间
    /**
     * End time in the same form as the start time. It is set only by the end picker's callback and
     * also checked for null on submit.
     */
    private String leaveDateend;  // 请假结束时间
    String userName = "";
    String schoolId = "";
    /**
     * Rebuilt on every submit from the teachers flagged as selected, in adapter order.
     */
    private String[] teachidarray;
    /**
     * Copy of the last non-empty teacher list received from the presenter.
     */
    private List<ASKLeaveTeacherEntity> leaveTeacherItemEntities;

    @Override
    protected int getContentLayout() {
        // Sets pan mode so the soft keyboard shifts the window rather than resizing it. This runs
        // before the layout id is handed back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_ask_for_leave_teacher;
    }

    @Override
    public void onAskForLeaveFailed(int errorCode, String errorMsg) {
        // The waiting dialog opened by showLoadingDialog is closed before any message is shown.
        closeWaitingDialog();
        // Five known codes (-3, 9001, 9003, 8002, 9002) each map to their own string resource. Any
        // other code falls through to ErrorCodes.getErrorMessage with the server's message.
        if (errorCode == -3) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.timeerror3));
        } else if (errorCode == 9001) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.timeerror9001));
        } else if (errorCode == 9003) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.timeerror9003));
        } else if (errorCode == 8002) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.timeerror8002));
        } else if (errorCode == 9002) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.timeerror9002));
        } else {
            ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode, errorMsg));
        }
    }

    @Override
    public void onAskForLeaveSuccess() {
        closeWaitingDialog();
        ToastUtils.showToast(ResourceUtils.getString(R.string.leave_success));
        // The event, with argument 0, is posted before finish so subscribers learn of the new
        // request while this screen closes.
        EventBus.getDefault().post(new UnAskForLeaveTeacherEvent(0));
        finish();
    }

    @Override
    public void showLoadingDialog() {
        showWaitingDialog(false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Repeat clicks caught by ViewUtils.isThrottled are dropped, so a double tap on submit
        // does not send two requests.
        if (ViewUtils.isThrottled(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_leave_date) {
                //选择请假时间
            SoftKeyboardUtils.hideKeyboard(this, et_input);
            // The picker is shown against the tapped row, with the row's negative height as the
            // offset. The keyboard is hidden first so it does not cover the picker.
            selectDateWindow.show(view,-view.getHeight());

        }else if(id == R.id.rl_leave_days){
            SoftKeyboardUtils.hideKeyboard(this, et_input);
            selectendDateWindow.show(view,-view.getHeight());
        } else if (id == R.id.btn_submit) {
            // 提交表单
            SoftKeyboardUtils.hideKeyboard(this, et_input);
            // Checks run in this order: start chosen, end chosen, start before end, reason long
            // enough, at least one teacher selected.
            if (leaveDatestart == null) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.select_leave_date));
                return;
            }
            if(leaveDateend == null){
                ToastUtils.showToast(ResourceUtils.getString(R.string.select_leave_end_date));
                return;
            }

            long leavestart = DateUtils.parseDateTimeMillis(leaveDatestart);
            long leaveend = DateUtils.parseDateTimeMillis(leaveDateend);
            // Equal times are rejected as well as reversed ones. A start and an end both of "x:00"
            // parse to the same millis and show the timeerror toast.
            if(leavestart>=leaveend) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.timeerror));
                return;
            }
            String input = et_input.getText().toString().trim();
            // The length is measured after trimming, so "abcd " (4 characters once trimmed) is
            // rejected and "abcde" passes.
            if (TextUtils.isEmpty(input) || input.length() < 5) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.input_leave_reason));
                return;
            }
                // Collects the grid entries whose SelectFlag was set by item clicks.
                List<ASKChooseTeacherEntity> result = new ArrayList<>();
                for (int i = 0; i < adapter.getDataSource().size(); i++) {
                    if (adapter.getDataSource().get(i).SelectFlag) {
                        result.add(adapter.getDataSource().get(i));
                    }
                }


                teachidarray = new String[result.size()];
                for (int j = 0; j < result.size(); j++) {
                    teachidarray[j] = result.get(j).getTeacherId();
                }
                // With no teacher selected only a toast is shown and no request is made.
                if (teachidarray == null || teachidarray.length == 0) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.select_leave_children));
                } else {
                    // Arguments in order are the school id, null for the child ids, the start
                    // string, the end string, the trimmed reason, the selected teacher ids, and an
                    // empty string for the last parameter.
                    presenter.askForLeave(schoolId, null, leaveDatestart, leaveDateend, input, teachidarray, "");
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.leave_detail));
        rl_leave_type = findView(R.id.rl_leave_type);
        tv_leaveName = findView(R.id.tv_leave_baby);
        rl_leave_date = findView(R.id.rl_leave_date);
        tv_leave_date = findView(R.id.tv_leave_date);
        rl_leave_days = findView(R.id.rl_leave_days);
        tv_leave_days = findView(R.id.tv_leave_days);
        tv_statistics = findView(R.id.statistics_text);

        rl_leave_type.setOnClickListener(this);

        ll_approver = findView(R.id.approver_ll);

        et_input = findView(R.id.et_input);
        // The watcher refreshes the character counter and keeps the text within the field's
        // maximum line count.
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tv_statistics.setText(et_input.length() + "/" + total);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_statistics.setText(et_input.length() + "/" + total);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text wraps past getMaxLines, one character is removed. If no text is
                // selected and the cursor sits at 1 or later but before the end, the character
                // just before the cursor goes: "abcXdef" with the cursor at 4 becomes "abcdef".
                // Otherwise, meaning a cursor at 0 or at the end, or a selection, the last
                // character is removed. setText calls this watcher again, and the cursor is then
                // moved to the end.
                if (et_input.getLineCount() > et_input.getMaxLines()) {// 超过指定行数
                    String stringStr = s.toString();
                    int selTextEndIndex = et_input.getSelectionStart();
                    // 没有选中文本时删除光标前的字符，否则删除末尾字符
                    if (selTextEndIndex == et_input.getSelectionEnd()) {
                        if (selTextEndIndex < stringStr.length() && selTextEndIndex >= 1) {
                            String temp_str = stringStr.substring(0, selTextEndIndex - 1) + stringStr.substring(selTextEndIndex, stringStr.length());
                            et_input.setText(temp_str);
                        } else {
                            String temp_str = stringStr.substring(0, s.length() - 1);
                            et_input.setText(temp_str);
                        }
                    } else {
                        String temp_str = stringStr.substring(0, s.length() - 1);
                        et_input.setText(temp_str);
                    }
                    et_input.setSelection(et_input.getText().length()); // 设置光标到文字末尾
                }
            }
        });
        rcv_children = findView(R.id.rcv_children);
        btn_submit = findView(R.id.btn_submit);
        rl_leave_date.setOnClickListener(this);
        rl_leave_days.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // The user's name and school id come from the local DataRepository. The name is shown in
        // the row found by the tv_leave_baby id, and the school id is reused for the teacher load
        // and for submit.
        userName = DataRepository.getInstance().getLocalUser().name;
        schoolId = DataRepository.getInstance().getSchoolId();
        tv_leaveName.setText(userName);
        selectDateWindow = new SelectDateMinutePopWindow(this);
        selectDateWindow.setTv_title(ResourceUtils.getString(R.string.select_leave_date));

        // Only the second callback argument is used. It is shown as picked and stored with ":00"
        // appended, so a picked "t" is kept as "t:00" for DateUtils.parseDateTimeMillis.
        selectDateWindow.setSelectDateCallback((year, day) -> {
            tv_leave_date.setText(day);
            leaveDatestart = day + ":00";
        });

        selectendDateWindow = new SelectDateMinutePopWindow(this);
        selectendDateWindow.setTv_title(ResourceUtils.getString(R.string.select_leave_end_date));

        // The end time is written into tv_leave_days, the text of the row labelled for the end
        // time, and stored in the same "t:00" form.
        selectendDateWindow.setSelectDateCallback((year,day)->{
            tv_leave_days.setText(day);
            leaveDateend = day +":00";
        });
        askForLeaveDaysFragment.setSelectLeaveTypeCallBack((position) -> {
            leaveDay = String.valueOf(position);
            tv_leave_days.setText(ResourceUtils.getStringArray(R.array.ask_for_leave_days)[position]);
        });
        // Teachers are laid out four per row, with paging and pull-to-refresh both off.
        rcv_children.setLayoutManager(new GridLayoutManager(this, 4));
        rcv_children.setLoadingMoreEnabled(false);
        rcv_children.setPullRefreshEnabled(false);
        adapter = new TeacherASKAdapter(this);
        rcv_children.setAdapter(adapter);
        // A click flips the entity's flag and tells the adapter which position changed. Submit
        // later reads these flags.
        adapter.setOnItemClickPositionListener(new AbstractRecycleViewHolderAdapter.ItemPositionClickListener<ASKChooseTeacherEntity>
                () {
            @Override
            public void onItemPositionClick(ASKChooseTeacherEntity teacherItemEntity, int position) {
                if (teacherItemEntity.isSelectFlag()) {
                    teacherItemEntity.setSelectFlag(false);
                } else {
                    teacherItemEntity.setSelectFlag(true);
                }
                adapter.setChangeSelect(position);
            }
        });
        // The load starts only after the adapter is attached, because the success callback writes
        // straight into the adapter's data source.
        presenter.loaTeacher(schoolId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's callbacks are guarded by isViewActive.
        presenter.detachView();
    }

    /**
     * This screen never asks for children or leave types, so these callbacks do nothing.
     */
    @Override
    public void onLoadChildrenListSuccess(List<LeaveChildEntity> children) {
    }

    @Override
    public void onLoadChildrenListFailed(int error, String message) {
    }


    @Override
    public void onLoadLeaveTypeSuccess(List<LeaveTypeEntity> leaveTypes) {

    }

    @Override
    public void onLoadLeaveTypeFailed(int error, String message) {
        // The dialog is closed first, in the same way as the submit failure path.
        closeWaitingDialog();
        ToastUtils.showToast(ErrorCodes.getErrorMessage(error, message));
    }

    @Override
    public void onLoadTeacherListSuccess(List<ASKLeaveTeacherEntity> leaveTeacherItemEntities) {

        // A null or empty list hides the approver section and leaves the adapter's contents as
        // they were.
        if (ListUtils.isEmpty(leaveTeacherItemEntities)) {
            ll_approver.setVisibility(View.GONE);
        } else {
            ll_approver.setVisibility(View.VISIBLE);
            // Each teacher is mapped to a choosable entry with its logo URL, its id turned into a
            // string, its name and the flag cleared.
            this.leaveTeacherItemEntities = new ArrayList<>();
            this.leaveTeacherItemEntities.addAll(leaveTeacherItemEntities);
            List<ASKChooseTeacherEntity> teacherEntities = new ArrayList<>();
            for (int i = 0; i < this.leaveTeacherItemEntities.size(); i++) {
                ASKChooseTeacherEntity chooseTeacherEntity = new ASKChooseTeacherEntity();
                chooseTeacherEntity.setLogo(this.leaveTeacherItemEntities.get(i).getLogoUrl());
                chooseTeacherEntity.setTeacherId(this.leaveTeacherItemEntities.get(i).getTeacherId() + "");
                chooseTeacherEntity.setTeacherName(this.leaveTeacherItemEntities.get(i).getName());
                String role = this.leaveTeacherItemEntities.get(i).role;
                chooseTeacherEntity.setSelectFlag(false);

                teacherEntities.add(chooseTeacherEntity);
            }

            // The grid's contents are replaced, not appended to, so a reload drops any earlier
            // selection.
            adapter.getDataSource().clear();
            adapter.getDataSource().addAll(teacherEntities);
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void onLoadTeacherListFailed(int errorCode, String errorMsg) {
        // Only a toast is shown; the approver section's visibility and the grid stay as they were.
        ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode, errorMsg));
    }
}
