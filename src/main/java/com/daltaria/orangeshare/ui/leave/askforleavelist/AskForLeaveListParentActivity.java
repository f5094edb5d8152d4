/*
 * Hosts one AskForLeaveFragment set to the parent's own requests across the user's school, with no
 * class id set. The fragment is committed synchronously, so it is attached before initData starts
 * its first load. The header text button leads to the parent's leave request form.
 */
package com.daltaria.orangeshare.ui.leave.askforleavelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.alviro.xui.activity.AbstractActivity;

import com.belvotia.core.data.DataRepository;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.ui.leave.askforleave.AskForLeaveActivity;
import com.daltaria.orangeshare.ui.usuallymaterial.AskForLeaveFragment;

/**
 * Parent's leave list, opened from a leave push: the parent's own leave requests (seeFlag 2) in one
 * AskForLeaveFragment. The header's right text opens the parent's leave request form.
 */
public class AskForLeaveListParentActivity extends AbstractActivity {
    private AskForLeaveFragment fragment;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ask_for_leave_list_parent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ask_leave);
        txt_headRight.setText(R.string.ask_leave);
        txt_headRight.setVisibility(View.VISIBLE);
        txt_headRight.setOnClickListener(this);
        fragment = new AskForLeaveFragment();
        fragment.setSeeFlag(2);
        fragment.setSchoolId(DataRepository.getInstance().getSchoolId());
        fragment.setaBoolean(false);
        // commitNow rather than commit, so the fragment is already attached when initData runs on
        // the next line.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_leave, fragment).commitNow();
        fragment.initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Matched by identity with the header view, after super.onClick has handled the base
        // class's clicks.
        if (v == txt_headRight) {
            startActivity(new Intent(this, AskForLeaveActivity.class));
        }
    }
}
