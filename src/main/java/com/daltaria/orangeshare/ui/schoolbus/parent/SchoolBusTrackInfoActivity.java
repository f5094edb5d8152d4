/*
 * Shows one child's school-bus boarding record for a single day, to school and back home, with
 * today as the starting day. The child id and name come from preferences. The presenter is asked
 * with that id and a yyyy-MM-dd date, and its answer comes back through loadChildAttendance or
 * onModelError, which fill the four boarding labels and two route labels and switch the status
 * container between loading, content, empty and error. Tapping the date label opens
 * SelectDateFragment, and onSelectDate stores the new date and asks the presenter again.
 */
package com.daltaria.orangeshare.ui.schoolbus.parent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.presenter.IAttendancePresenter;
import com.daltaria.orangeshare.presenter.impl.AttendancePresenter;
import com.daltaria.orangeshare.view.IChildAttendanceView;
import com.daltaria.orangeshare.widget.fragment.SelectDateFragment;
import com.belvotia.core.data.entity.ChildSchoolBusEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SchoolBusTrackInfoActivity extends AbstractActivity implements
        IChildAttendanceView, SelectDateFragment.SelectDateCallback {

    /**
     * Built with this activity as its view, so presenter results arrive in loadChildAttendance and
     * onModelError; it is detached in onDestroy.
     */
    private IAttendancePresenter mPresenter = new AttendancePresenter(this);
    public static final int RESULT_OK = 1;
    private SelectDateFragment selectDateFragment = new SelectDateFragment();

    /**
     * Request date in yyyy-MM-dd form: today at start, replaced by onSelectDate, and reused by the
     * retry listener.
     */
    private String mDate;
    private String mChildId;
    private String mChildName;
    private TextView mGoSchoolGetOn;//去学校的上车
    private TextView mGoSchoolGetOff;//去学校的下车
    private TextView mGoHomeGetOn;//去家的上车
    private TextView mGoHomeGetOff;//去家的下车
    private TextView mSelectDate;//日期选择
    private TextView mGoSchoolLine;//去学校的校车路线
    private TextView mGoHomeLine;//去家的校车路线
    private MultipleStatusView view_statusContainer;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_school_bus_track_info_p;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        niceStatusBar();
        mSelectDate = findView(R.id.tv_date);
        mGoSchoolGetOn = findView(R.id.tv_go_to_school_get_on);
        mGoSchoolGetOff = findView(R.id.tv_go_to_school_get_off);
        mGoHomeGetOn = findView(R.id.tv_go_home_get_on);
        mGoHomeGetOff = findView(R.id.tv_go_home_get_off);
        mGoSchoolLine = findView(R.id.tv_go_to_school_way);
        mGoHomeLine = findView(R.id.tv_go_home_way);
        // The same instant is formatted twice, the Chinese-style pattern for the on-screen label
        // and the dashed pattern for the request, so label and request stay on one day.
        SimpleDateFormat textFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date(System.currentTimeMillis());
        String textDate = textFormat.format(todayDate);
        mDate = apiFormat.format(todayDate);
        mSelectDate.setText(textDate);
        mSelectDate.setOnClickListener(this);
        view_statusContainer = findView(R.id.view_status_container);
        // With no intent the activity finishes before reading preferences, so mChildId stays null;
        // onSelectDate checks for that.
        if (getIntent() == null) {
            finish();
        } else {
            PrefsHelper prefs = PrefsHelper.getInstance();
            mChildId = prefs.getString("key_selected_child_id");
            mChildName = prefs.getString("key_selected_child_name");
            // A blank stored id becomes "0" and a blank name becomes "", so the request always
            // carries an id and the title is never null.
            mChildId = StringUtil.isBlank(mChildId) ? "0" : mChildId;
            mChildName = StringUtil.isBlank(mChildName) ? "" : mChildName;
            txt_headTitle.setText(mChildName);
            // Retry repeats the request with the current mDate, so it reloads the day last chosen
            // rather than today.
            view_statusContainer.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view_statusContainer.showLoading();
                    mPresenter.requestAskForLeaveDetail(mChildId, mDate);
                }
            });
            // Loading is shown first; the presenter's answer replaces it with content, empty or
            // error.
            view_statusContainer.showLoading();
            mPresenter.requestAskForLeaveDetail(mChildId, mDate);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void teacherSwipeSuccess(String type,int childPosition){

    }

    /**
     * Each of the four boarding values is mapped the same way: "NO" shows the child-did-not-swipe
     * string, "TC" shows the teacher-swiped string, any other non-empty value is shown as-is, and
     * these three cases each set their own text color; a null or empty value shows the
     * no-track-data string and sets no color, so the label keeps the color it already had. A null
     * entity shows the empty state and leaves the labels untouched.
     */
    @Override
    public void loadChildAttendance(ChildSchoolBusEntity childSchoolBusEntity){
        if(childSchoolBusEntity != null){
            //去学校方向
            if(!TextUtils.isEmpty(childSchoolBusEntity.getGoSchoolGetOn())){
                if(childSchoolBusEntity.getGoSchoolGetOn().equals("NO")){
                    mGoSchoolGetOn.setText(R.string.child_no_swipe_card);
                    mGoSchoolGetOn.setTextColor(Color.parseColor("#f43531"));
                }else if(childSchoolBusEntity.getGoSchoolGetOn().equals("TC")){
                    mGoSchoolGetOn.setText(R.string.teacher_swipe_card);
                    mGoSchoolGetOn.setTextColor(Color.parseColor("#f58220"));
                }else{
                    mGoSchoolGetOn.setText(childSchoolBusEntity.getGoSchoolGetOn());
                    mGoSchoolGetOn.setTextColor(Color.parseColor("#64bb46"));
                }
            }else{
                mGoSchoolGetOn.setText(R.string.no_track_data);
            }
            if(!TextUtils.isEmpty(childSchoolBusEntity.getGoSchoolGetOff())){
                if(childSchoolBusEntity.getGoSchoolGetOff().equals("NO")){
                    mGoSchoolGetOff.setText(R.string.child_no_swipe_card);
                    mGoSchoolGetOff.setTextColor(Color.parseColor("#f43531"));
                }else if(childSchoolBusEntity.getGoSchoolGetOff().equals("TC")){
                    mGoSchoolGetOff.setText(R.string.teacher_swipe_card);
                    mGoSchoolGetOff.setTextColor(Color.parseColor("#f58220"));
                }else{
                    mGoSchoolGetOff.setText(childSchoolBusEntity.getGoSchoolGetOff());
                    mGoSchoolGetOff.setTextColor(Color.parseColor("#64bb46"));
                }
            }else{
                mGoSchoolGetOff.setText(R.string.no_track_data);
            }
            //去家方向
            if(!TextUtils.isEmpty(childSchoolBusEntity.getGoHomeGetOn())){
                if(childSchoolBusEntity.getGoHomeGetOn().equals("NO")){
                    mGoHomeGetOn.setText(R.string.child_no_swipe_card);
                    mGoHomeGetOn.setTextColor(Color.parseColor("#f43531"));
                }else if(childSchoolBusEntity.getGoHomeGetOn().equals("TC")){
                    mGoHomeGetOn.setText(R.string.teacher_swipe_card);
                    mGoHomeGetOn.setTextColor(Color.parseColor("#f58220"));
                }else{
                    mGoHomeGetOn.setText(childSchoolBusEntity.getGoHomeGetOn());
                    mGoHomeGetOn.setTextColor(Color.parseColor("#64bb46"));
                }
            }else{
                mGoHomeGetOn.setText(R.string.no_track_data);
            }
            if(!TextUtils.isEmpty(childSchoolBusEntity.getGoHomeGetOff())){
                if(childSchoolBusEntity.getGoHomeGetOff().equals("NO")){
                    mGoHomeGetOff.setText(R.string.child_no_swipe_card);
                    mGoHomeGetOff.setTextColor(Color.parseColor("#f43531"));
                }else if(childSchoolBusEntity.getGoHomeGetOff().equals("TC")){
                    mGoHomeGetOff.setText(R.string.teacher_swipe_card);
                    mGoHomeGetOff.setTextColor(Color.parseColor("#f58220"));
                }else{
                    mGoHomeGetOff.setText(childSchoolBusEntity.getGoHomeGetOff());
                    mGoHomeGetOff.setTextColor(Color.parseColor("#64bb46"));
                }
            }else{
                mGoHomeGetOff.setText(R.string.no_track_data);
            }
            //线路
            mGoSchoolLine.setText(childSchoolBusEntity.getGoSchoolLineName());
            mGoHomeLine.setText(childSchoolBusEntity.getGoHomeLineName());
            view_statusContainer.showContent();
        }else{
            view_statusContainer.showEmpty();
        }
    }

    @Override
    public void swipeError(String message) {
        ToastUtils.showToast(message);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.tv_date){
            // Taps on the date label within 3000 ms of the last one are ignored, so the dialog is
            // not shown twice.
            if (ViewUtils.isThrottled(v, 3000L)){
                return;
            }
            // The one fragment instance built with the activity is reused; the callback is set
            // again before each show.
            selectDateFragment.setSelectDateCallback(SchoolBusTrackInfoActivity.this);
            selectDateFragment.show(getSupportFragmentManager(),"select_time");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity from the presenter that was built with it at field
        // initialization.
        mPresenter.detachView();
    }

    @Override
    public void onModelError(int code, String message) {
        // The error state is shown only if the container has been found, and the message is always
        // toasted.
        if (view_statusContainer != null) {
            view_statusContainer.showError();
        }
        ToastUtils.showToast(message);
    }

    @Override
    public void onSelectDate(String date,String text) {
        mSelectDate.setText(text);
        mDate = date;
        view_statusContainer.showLoading();
        if (mChildId != null) {
            mPresenter.requestAskForLeaveDetail(mChildId, mDate);
        }
    }
}
