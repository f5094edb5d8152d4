/*
 * Collects a leave request (children, start and end date-times, a reason and approving teachers)
 * and sends it through the presenter. Tapping the type row asks the presenter for the school's
 * children. Its success callback stores that list and opens ChooseChildrenActivity for a result.
 * The returned selection fills the child ids, the class id and a teacher grid for that class.
 * Submit checks the inputs in a fixed order and calls askForLeave. On success it posts an
 * AskForLeaveEvent and closes. childrenEntities must be loaded before the chooser's result
 * arrives, because onActivityResult reads it to build the teacher grid.
 */
package com.daltaria.orangeshare.ui.leave.askforleave;

import android.content.Intent;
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
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.input.SoftKeyboardUtils;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.ScrollEditText;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.entity.db.LeaveTypeEntity;
import com.daltaria.orangeshare.entity.leave.ChooseTeacherEntity;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.eventbus.AskForLeaveEvent;
import com.daltaria.orangeshare.ui.fragment.SelectAskForLeaveFragment;
import com.daltaria.orangeshare.ui.leave.choosechildren.ChooseChildrenActivity;
import com.daltaria.orangeshare.ui.leave.choosechildren.SelectTeacherAdapter;
import com.daltaria.orangeshare.widget.fragment.SelectDateMinutePopWindow;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.ASKLeaveTeacherEntity;
import com.belvotia.core.data.entity.LeaveChildEntity;
import com.belvotia.core.data.entity.LeaveTeacherEntity;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

public class AskForLeaveActivity extends AbstractActivity implements LeaveContract.View {

    private RelativeLayout rl_leave_type;
    private RelativeLayout rl_leave_date;
    private RelativeLayout rl_leave_days;
    private TextView tv_leave_baby;
    private TextView tv_leave_date;
    private TextView tv_leave_days;
    private View ll_approver;
    private ScrollEditText et_input;
    private XRecyclerView rcv_children;
    private Button btn_submit;
    /**
     * Built with this activity as its view when the field is initialised; onDestroy detaches it.
     */
    LeaveContract.Presenter presenter = new LeavePresenter(this);
    private SelectTeacherAdapter adapter;
    private TextView tv_statistics;
    /**
     * 请假类型
     */
    private LeaveTypeEntity leaveTypeEntity;
    /**
     * Only used as the denominator of the character counter, e.g. "37/200"; the watcher below does
     * not cut text at this length.
     */
    int total = 200;
    /**
     * 选择孩子页面的请求码
     */
    public final int RUSELTCODE = 160;
    private SelectAskForLeaveFragment askForLeaveTypeFragment;
    private SelectDateMinutePopWindow selectDateWindow;
    private SelectAskForLeaveFragment askForLeaveDaysFragment = new SelectAskForLeaveFragment();
    /**
     * Both stay null until their picker fires, and submit refuses to proceed while either is null;
     * each holds the picked date-time with ":00" appended.
     */
    private String leaveDatestart;
    private String leaveDateend;
    private String leaveDay;
    /**
     * Null until onLoadChildrenListSuccess runs; onActivityResult iterates it to find the selected
     * class's teachers.
     */
    private List<LeaveChildEntity> childrenEntities;
    private ArrayList<LeaveChildEntity> childrendata = new ArrayList<>();
    /**
     * Starts empty so the first submit check fails until the chooser returns at least one child.
     */
    private String[] childarray = new String[0];
    /**
     * Class id of the first child returned by the chooser; sent with the request and used to pick
     * the teacher list.
     */
    private String selecclassId;
    private String[] teachidarray;
    private SelectDateMinutePopWindow selectendDateWindow;

    @Override
    protected int getContentLayout() {
        // Pan mode shifts the window instead of resizing the layout when the keyboard opens; it is
        // set before the layout is returned for inflation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_ask_for_leave;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.leave_detail));

        rl_leave_type = findView(R.id.rl_leave_type);
        tv_leave_baby = findView(R.id.tv_leave_baby);

        rl_leave_date = findView(R.id.rl_leave_date);
        tv_leave_date = findView(R.id.tv_leave_date);

        rl_leave_days = findView(R.id.rl_leave_days);
        tv_leave_days = findView(R.id.tv_leave_days);
        tv_statistics = findView(R.id.statistics_text);

        ll_approver = findView(R.id.approver_ll);
        et_input = findView(R.id.et_input);

        et_input.addTextChangedListener(mTextWatcher);

        rcv_children = findView(R.id.rcv_children);

        btn_submit = findView(R.id.btn_submit);
        rl_leave_type.setOnClickListener(this);
        rl_leave_date.setOnClickListener(this);
        rl_leave_days.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        selectDateWindow = new SelectDateMinutePopWindow(this);
        selectDateWindow.setTv_title(ResourceUtils.getString(R.string.select_leave_date));

        // Appends seconds to the picked value so the stored string can be parsed by
        // DateUtils.parseDateTimeMillis at submit time.
        selectDateWindow.setSelectDateCallback((String date, String dateTime) -> {
            tv_leave_date.setText(dateTime);
            leaveDatestart = dateTime + ":00";
        });

        selectendDateWindow = new SelectDateMinutePopWindow(this);
        selectendDateWindow.setTv_title(ResourceUtils.getString(R.string.select_leave_end_date));

        // The end-time picker writes its label into the row that is still named "days".
        selectendDateWindow.setSelectDateCallback((String date, String dateTime) -> {
            tv_leave_days.setText(dateTime);
            leaveDateend = dateTime + ":00";
        });

        // Stores the chosen index as text and shows the entry at the same index of the
        // ask_for_leave_days array.
        askForLeaveDaysFragment.setSelectLeaveTypeCallBack((int index) -> {
            leaveDay = String.valueOf(index);
            tv_leave_days.setText(ResourceUtils.getStringArray(R.array.ask_for_leave_days)[index]);
        });


        // Four teacher cells per row; pull-to-refresh and load-more are off because the list is
        // filled locally.
        rcv_children.setLayoutManager(new GridLayoutManager(this, 4));
        rcv_children.setLoadingMoreEnabled(false);
        rcv_children.setPullRefreshEnabled(false);
        adapter = new SelectTeacherAdapter(this);
        rcv_children.setAdapter(adapter);

        // Toggles the tapped teacher's flag; submit later collects the teachers whose flag is set.
        adapter.setOnItemClickPositionListener((ChooseTeacherEntity model, int position) -> {
            model.setSelectFlag(!model.isSelectFlag());
            adapter.setChangeSelect(position);
        });

    }

    /**
     * Keeps the counter label at current length over total both before and during each edit.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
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
            // 超出最大行数时删除刚输入的字符
            if (et_input.getLineCount() > et_input.getMaxLines()) {
                String str = s.toString();
                int cursorPos = et_input.getSelectionStart();
                // A single caret inside the text, not at position 0, means the character before it
                // was just typed, so it is removed; e.g. "abcd" with caret at 2 becomes "acd".
                // Otherwise the last character is dropped.
                if (cursorPos == et_input.getSelectionEnd()
                        && cursorPos < str.length() && cursorPos >= 1) {
                    str = str.substring(0, cursorPos - 1) + str.substring(cursorPos);
                } else {
                    str = str.substring(0, s.length() - 1);
                }
                // setText fires this watcher again, so characters keep being removed until the
                // line count fits; the caret is then put at the end.
                et_input.setText(str);
                et_input.setSelection(et_input.getText().length());
            }
        }
    };


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Repeated taps on the same view within the throttle window are ignored.
        if(ViewUtils.isThrottled(v))
            return;


        switch (v.getId()) {
            case R.id.rl_leave_type: {
                // The chooser is not opened here; it opens only when the presenter reports the
                // children list through onLoadChildrenListSuccess.
                String schoolId = DataRepository.getInstance().getSchoolId();
                presenter.loadChildren(schoolId);
                break;
            }
            case R.id.rl_leave_date: {
                SoftKeyboardUtils.hideKeyboard(this,et_input);
                // Opens the picker anchored to the tapped row, offset upward by the row's height.
                selectDateWindow.show(v,-v.getHeight());
                break;
            }
            case R.id.rl_leave_days:{
                SoftKeyboardUtils.hideKeyboard(this,et_input);
                selectendDateWindow.show(v,-v.getHeight());
                break;
            }
            case R.id.btn_submit: {
                SoftKeyboardUtils.hideKeyboard(this,et_input);
                // Checks run in order: children, start time, end time, start before end, reason,
                // teachers; the first failure shows its toast and nothing is sent.
                if (null == childarray || childarray.length == 0) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.select_leave_type));

                } else if (null == leaveDatestart) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.select_leave_date));

                } else if (null == leaveDateend) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.select_leave_end_date));

                } else if (DateUtils.parseDateTimeMillis(leaveDatestart)>=DateUtils.parseDateTimeMillis(leaveDateend)) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.timeerror));
                } else {

                    String leaveContent = et_input.getText().toString().trim();

                    // The reason is trimmed first, so "  sick  " becomes "sick" (4 characters) and
                    // is rejected by the five-character minimum.
                    if (TextUtils.isEmpty(leaveContent)||leaveContent.length()<5) {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.input_leave_reason));
                    } else {

                        List<ChooseTeacherEntity> chooseteacher = new ArrayList<ChooseTeacherEntity>();

                        // Gathers the teachers still flagged in the grid; all start flagged when
                        // the chooser returns.
                        for (int i = 0; i < adapter.getDataSource().size(); i++) {
                            if (adapter.getDataSource().get(i).isSelectFlag()) {
                                chooseteacher.add(adapter.getDataSource().get(i));
                            }
                        }

                        // Rebuilt on every submit from the current flags; with no flagged teacher
                        // it has length 0 and the next check stops the request.
                        teachidarray = new String[chooseteacher.size()];
                        for (int i = 0; i < chooseteacher.size(); i++) {

                            teachidarray[i] = chooseteacher.get(i).getTeacherId();

                        }

                        if (null == teachidarray || teachidarray.length == 0) {
                            ToastUtils.showToast(ResourceUtils.getString(R.string.select_leave_children));

                        } else {
                            String schoolId = DataRepository.getInstance().getSchoolId();
                            // The waiting dialog closed in the result callbacks is presumably
                            // opened through showLoadingDialog by the presenter.
                            presenter.askForLeave(schoolId, childarray, leaveDatestart, leaveDateend, leaveContent, teachidarray,selecclassId);
                        }


                    }
                }

                break;
            }

        }
    }

    @Override
    public void onAskForLeaveFailed(int errorCode, String msg) {
        closeWaitingDialog();
        // The listed server codes map to dedicated strings; any other code falls back to
        // ErrorCodes with the server's message.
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
            ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode, msg));
        }

    }

    @Override
    public void onAskForLeaveSuccess() {
        closeWaitingDialog();
        ToastUtils.showToast(ResourceUtils.getString(R.string.leave_success));
        // Notifies EventBus subscribers that a leave was submitted, then closes this screen.
        EventBus.getDefault().post(new AskForLeaveEvent("-1"));
        finish();
    }

    @Override
    public void onLoadLeaveTypeFailed(int errorCode, String msg) {
        closeWaitingDialog();
        ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode, msg));

    }


    @Override
    public void onLoadTeacherListFailed(int errorCode, String msg) {

    }

    @Override
    public void onLoadChildrenListFailed(int errorCode, String msg) {
        // Shows the error text only; the chooser is not opened.
        ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode, msg));

    }

    @Override
    public void onLoadLeaveTypeSuccess(List<LeaveTypeEntity> leaveTypeEntityList) {
        closeWaitingDialog();
        // A new fragment is built on each load; its callback resolves the chosen index back into
        // leaveTypeEntityList.
        askForLeaveTypeFragment = new SelectAskForLeaveFragment();
        askForLeaveTypeFragment.setSelectLeaveTypeCallBack(new SelectAskForLeaveFragment.SelectLeaveTypeCallBack() {
            @Override
            public void selectLeaveTypeCallBack(int index) {
                LogUtil.dumpXuid("index", index);
                leaveTypeEntity = leaveTypeEntityList.get(index);
                tv_leave_baby.setText(leaveTypeEntity.value);
            }
        });


        // Labels are kept in the same order as the list, so the index the fragment reports maps
        // straight back to its entity.
        String strings[] = new String[leaveTypeEntityList.size()];
        for (int i = 0; i < leaveTypeEntityList.size(); i++) {
            strings[i] = leaveTypeEntityList.get(i).value;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.select_leave_type));
        bundle.putStringArray("data", strings);
        askForLeaveTypeFragment.setArguments(bundle);
    }

    @Override
    public void onLoadTeacherListSuccess(List<ASKLeaveTeacherEntity> teacherEntities) {
    }

    @Override
    public void showLoadingDialog() {
        showWaitingDialog(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the child chooser is handled; a cancelled chooser leaves
        // the previous selection as it was.
        if (RESULT_OK == resultCode) {

            if (RUSELTCODE == requestCode) {
                // Replaces the selection; it is also passed back as children_selectdata the next
                // time the chooser opens.
                childrendata = (ArrayList<LeaveChildEntity>) data.getSerializableExtra("children_data");

                StringBuffer sb = new StringBuffer();
                if (ListUtils.isEmpty(childrendata)) {
                    // An empty selection only hides the approver section; the child ids, label and
                    // teacher grid keep their earlier values.
                    ll_approver.setVisibility(View.GONE);
                } else {
                    ll_approver.setVisibility(View.VISIBLE);

                    for (int i = 0; i < childrendata.size(); i++) {
                        // Names are joined with "、" and none follows the last, e.g. ["A", "B"]
                        // gives "A、B".
                        sb.append(childrendata.get(i).getChildName() + (i == childrendata.size() - 1 ? "" : "、"));
                    }

                    tv_leave_baby.setText(sb);
                    childarray = new String[childrendata.size()];
                    for (int i = 0; i < childrendata.size(); i++) {
                        childarray[i] = childrendata.get(i).getChildId();

                    }

                    if(childrendata!=null){
                        // The teacher grid is built for the first child's class only.
                        selecclassId = childrendata.get(0).getClassId();
                    }


                    List<ChooseTeacherEntity> chooseTeacherEntities = new ArrayList<>();
                    // Finds the first loaded entry whose class id matches and copies its teachers
                    // into grid items, all flagged as selected. If no entry matches, the grid ends
                    // up empty.
                    for(int i=0; i<childrenEntities.size();i++){
                        if(childrenEntities.get(i).getClassId().equals(selecclassId)){

                            List<LeaveTeacherEntity> teachers = childrenEntities.get(i).getTeacherClassVo();

                            for(int j=0; j<teachers.size();j++){
                                ChooseTeacherEntity chooseTeacherEntity = new ChooseTeacherEntity();
                                chooseTeacherEntity.setLogo(teachers.get(j).getLogo());
                                chooseTeacherEntity.setTeacherId(teachers.get(j).getTeacherId());
                                chooseTeacherEntity.setTeacherName(teachers.get(j).getTeacherName());
                                chooseTeacherEntity.setSelectFlag(true);
                                chooseTeacherEntities.add(chooseTeacherEntity);
                            }
                            break;
                        }
                    }

                    // The adapter's list is replaced in place before the adapter is told to
                    // refresh.
                    adapter.getDataSource().clear();
                    adapter.getDataSource().addAll(chooseTeacherEntities);
                    adapter.notifyDataChanged();

                }


            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this finished activity.
        presenter.detachView();
    }

    @Override
    public void onLoadChildrenListSuccess(List<LeaveChildEntity> childrenEntities) {

        // Keeps a copy of the list so onActivityResult can look up teachers by class after the
        // chooser returns. The ArrayList is what gets sent as a Serializable extra.
        this.childrenEntities = new ArrayList<>();
        this.childrenEntities.addAll(childrenEntities);
        Intent intent = new Intent(this, ChooseChildrenActivity.class);
        intent.putExtra("children_data", (Serializable) this.childrenEntities);
        intent.putExtra("children_selectdata", (Serializable) childrendata);
        // The result returns to onActivityResult under RUSELTCODE.
        startActivityForResult(intent, RUSELTCODE);
    }


}
