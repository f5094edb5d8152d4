package com.daltaria.orangeshare.ui.classmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.alviro.xui.activity.AbstractActivity;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.ui.classmanage.timecard.AttendanceCardManagerActivity;

/**
 * Class management of the class in the "class_id" / "class_name" extras: its enrolment applications, with a
 * red dot while "isHaveApply" says some wait for an answer.
 */
public class ClassManagerActivity extends AbstractActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.activity_class_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("class_name"));
        findView(R.id.img_apply_dot).setVisibility(getIntent().getBooleanExtra("isHaveApply", false) ? View.VISIBLE : View.GONE);
        findView(R.id.rl_apply).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_apply) {
            Intent intent = new Intent(this, AttendanceCardManagerActivity.class);
            intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
            startActivity(intent);
        }
    }
}
