/*
 * Shows one child's school bus attendance on one date for the trip to school and the trip home,
 * and lets a teacher record a card swipe for either trip. onCreate binds the views, reads the
 * child id, date and range from the intent, asks the presenter for the record and then wires the
 * two swipe buttons. The presenter answers through loadChildAttendance, which fills both trips
 * from the entity, or through the two error callbacks. A confirmed teacher swipe ends in
 * teacherSwipeSuccess, which updates that trip, reloads the record and posts a ClassBusEvent.
 */
package com.daltaria.orangeshare.ui.schoolbus;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ToastUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.eventbus.ClassBusEvent;
import com.daltaria.orangeshare.presenter.IAttendancePresenter;
import com.daltaria.orangeshare.presenter.impl.AttendancePresenter;
import com.daltaria.orangeshare.view.IChildAttendanceView;
import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;
import com.belvotia.core.data.entity.ChildSchoolBusEntity;

import org.greenrobot.eventbus.EventBus;

public class AttendanceDetailActivity extends AbstractActivity implements IChildAttendanceView {
    /**
     * A stop field holding this value is shown as a string resource in a warning color instead of
     * the raw value.
     */
    public static final String CHILD_NO_SWIPE_CARD = "NO";
    /**
     * A stop field holding this value is shown as a different string resource in a second color.
     */
    public static final String TEACHER_SWIPE_CARD = "TC";
    private TextView mGoSchoolBusOn, mGoSchoolBusOff, mGoSchoolLineName, mGoHomeBusOn, mGoHomeBusOff, mGoHomeLineName
            , mGoSchoolPhone, mGoHomePhone;
    private LinearLayout mGoSchoolLayout, mGoHomeLayout, mGoSchoolSafe, mGoHomeSafe, mGoSchoolStatus, mGoHomeStatus;
    private Button mGoSchoolSwipe, mGoHomeSwipe;
    IAttendancePresenter mPresenter = new AttendancePresenter(this);
    String mChildId;
    String mDate;
    /**
     * mRange comes from the intent with a default of 1, and mTag records the trip of the last
     * teacher swipe; both are used only in the posted ClassBusEvent.
     */
    private int mRange, mTag;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_school_bus_track_info_t;
    }

    private void initData() {
        setTitle(getIntent().getStringExtra("childName"));
        mChildId = getIntent().getStringExtra("childId");
        mDate = getIntent().getStringExtra("date");
        // The request is issued before mRange is read from the intent.
        mPresenter.requestAskForLeaveDetail(mChildId, mDate);
        mRange = getIntent().getIntExtra("range", 1);
    }

    private void initView() {
        mGoSchoolLayout = findView(R.id.ll_go_school_layout);
        mGoHomeLayout = findView(R.id.ll_go_home_layout);
        mGoSchoolBusOn = findView(R.id.tv_go_to_school_get_on);
        mGoSchoolBusOff = findView(R.id.tv_go_to_school_get_off);
        mGoSchoolLineName = findView(R.id.tv_go_to_school_way);
        mGoHomeBusOn = findView(R.id.tv_go_home_get_on);
        mGoHomeBusOff = findView(R.id.tv_go_home_get_off);
        mGoHomeLineName = findView(R.id.tv_go_home_way);
        mGoSchoolSafe = findView(R.id.ll_go_school_safe);
        mGoHomeSafe = findView(R.id.ll_go_home_safe);
        mGoSchoolPhone = findView(R.id.tv_go_to_school_parent_phone);
        mGoHomePhone = findView(R.id.tv_go_to_home_parent_phone);
        mGoSchoolStatus = findView(R.id.ll_child_status_go_school);
        mGoHomeStatus = findView(R.id.ll_child_status_go_home);
        mGoSchoolSwipe = findView(R.id.btn_go_school_swipe);
        mGoHomeSwipe = findView(R.id.btn_go_home_swipe);
    }

    private void swipeCard() {
        mGoSchoolSwipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Both buttons open the same confirmation dialog, and the swipe request runs only
                // from its positive action; trip 0 is the way to school, trip 1 the way home.
                BasicDialogWidget.initial(AttendanceDetailActivity.this)
                        .setTitle(ResourceUtils.getString(R.string.confirm_swipe_card))
                        .setContent(null)
                        .setPositiveCallback(() -> mPresenter.requestTeacherSwipeCard(mChildId, mDate, 0))
                        .show();

            }
        });
        mGoHomeSwipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                BasicDialogWidget.initial(AttendanceDetailActivity.this)
                        .setTitle(ResourceUtils.getString(R.string.confirm_swipe_card))
                        .setContent(null)
                        .setPositiveCallback(() -> mPresenter.requestTeacherSwipeCard(mChildId, mDate, 1))
                        .show();

            }
        });
    }

    @Override
    public void loadChildAttendance(ChildSchoolBusEntity data) {
        String mGoToSchool_Get_On = data.getGoSchoolGetOn();
        String mGoToSchool_Get_Off = data.getGoSchoolGetOff();
        String mGoHome_Get_On = data.getGoHomeGetOn();
        String mGoHome_Get_Off = data.getGoHomeGetOff();
        // Both trip layouts become visible only once a record has arrived.
        mGoSchoolLayout.setVisibility(View.VISIBLE);
        mGoHomeLayout.setVisibility(View.VISIBLE);
        // Each of the four stop fields is checked with equals against the two marker values,
        // falling back to the raw value; text colors are set only in the two marker cases.
        if (mGoToSchool_Get_On.equals(CHILD_NO_SWIPE_CARD)) {
            mGoSchoolBusOn.setText(R.string.child_no_swipe_card);
            mGoSchoolBusOn.setTextColor(Color.parseColor("#f43531"));
        } else if (mGoToSchool_Get_On.equals(TEACHER_SWIPE_CARD)) {
            mGoSchoolBusOn.setText(R.string.teacher_swipe_card);
            mGoSchoolBusOn.setTextColor(Color.parseColor("#f58220"));
        } else {
            mGoSchoolBusOn.setText(mGoToSchool_Get_On);
        }
        // For a get-off field, the no-swipe marker hides the safe block but leaves the status
        // block and swipe button as they are, so a teacher can still swipe; the teacher marker or
        // a real value hides the status block and the swipe button instead.
        if (mGoToSchool_Get_Off.equals(CHILD_NO_SWIPE_CARD)) {
            mGoSchoolBusOff.setText(R.string.child_no_swipe_card);
            mGoSchoolBusOff.setTextColor(Color.parseColor("#f43531"));
            mGoSchoolSafe.setVisibility(View.GONE);
        } else if (mGoToSchool_Get_Off.equals(TEACHER_SWIPE_CARD)) {
            mGoSchoolBusOff.setText(R.string.teacher_swipe_card);
            mGoSchoolBusOff.setTextColor(Color.parseColor("#f58220"));
            mGoSchoolStatus.setVisibility(View.GONE);
            mGoSchoolSwipe.setVisibility(View.GONE);
        } else {
            mGoSchoolBusOff.setText(mGoToSchool_Get_Off);
            mGoSchoolStatus.setVisibility(View.GONE);
            mGoSchoolSwipe.setVisibility(View.GONE);
        }
        if (mGoHome_Get_On.equals(CHILD_NO_SWIPE_CARD)) {
            mGoHomeBusOn.setText(R.string.child_no_swipe_card);
            mGoHomeBusOn.setTextColor(Color.parseColor("#f43531"));
        } else if (mGoHome_Get_On.equals(TEACHER_SWIPE_CARD)) {
            mGoHomeBusOn.setText(R.string.teacher_swipe_card);
            mGoHomeBusOn.setTextColor(Color.parseColor("#f58220"));
        } else {
            mGoHomeBusOn.setText(mGoHome_Get_On);
        }
        // Applies the same get-off rule to the trip home.
        if (mGoHome_Get_Off.equals(CHILD_NO_SWIPE_CARD)) {
            mGoHomeBusOff.setText(R.string.child_no_swipe_card);
            mGoHomeBusOff.setTextColor(Color.parseColor("#f43531"));
            mGoHomeSafe.setVisibility(View.GONE);
        } else if (mGoHome_Get_Off.equals(TEACHER_SWIPE_CARD)) {
            mGoHomeBusOff.setText(R.string.teacher_swipe_card);
            mGoHomeStatus.setVisibility(View.GONE);
            mGoHomeSwipe.setVisibility(View.GONE);
            mGoHomeBusOff.setTextColor(Color.parseColor("#f58220"));
        } else {
            mGoHomeBusOff.setText(mGoHome_Get_Off);
            mGoHomeStatus.setVisibility(View.GONE);
            mGoHomeSwipe.setVisibility(View.GONE);
        }

        // One parent number fills both trips, and an empty or null number shows a fixed
        // placeholder in both.
        if (!TextUtils.isEmpty(data.getParentMobile())) {
            mGoHomePhone.setText(data.getParentMobile());
            mGoSchoolPhone.setText(data.getParentMobile());
        } else {
            mGoHomePhone.setText("暂无数据");
            mGoSchoolPhone.setText("暂无数据");
        }


        mGoSchoolLineName.setText(data.getGoSchoolLineName());
        mGoHomeLineName.setText(data.getGoHomeLineName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView has to come first, since the reply to the request made in initData is written
        // into the views found here.
        initView();
        initData();
        swipeCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onModelError(int mid, String message) {
        // Both error callbacks only show the message, and the layouts keep whatever state they
        // already had.
        ToastUtils.showToast(message);
    }

    @Override
    public void swipeError(String message) {
        ToastUtils.showToast(message);
    }


    /**
     * Tag 0 updates the trip to school and any other value the trip home. In each case the swipe
     * button and status block are hidden and the safe block shown at once. The record is then
     * reloaded so loadChildAttendance redraws both trips from fresh data, and a ClassBusEvent
     * carrying the child id, range and trip is posted to the default EventBus.
     */
    @Override
    public void teacherSwipeSuccess(String isSuccess, int Tag) {
        if (Tag == 0) {
            mGoSchoolSwipe.setVisibility(View.GONE);
            mGoSchoolSafe.setVisibility(View.VISIBLE);
            mGoSchoolStatus.setVisibility(View.GONE);
            mTag = 0;
            mPresenter.requestAskForLeaveDetail(mChildId, mDate);
            EventBus.getDefault().post(new ClassBusEvent(mChildId, mRange, mTag));
        } else {
            mGoHomeSwipe.setVisibility(View.GONE);
            mGoHomeSafe.setVisibility(View.VISIBLE);
            mGoHomeStatus.setVisibility(View.GONE);
            mTag = 1;
            mPresenter.requestAskForLeaveDetail(mChildId, mDate);
            EventBus.getDefault().post(new ClassBusEvent(mChildId, mRange, mTag));
        }
    }
}
