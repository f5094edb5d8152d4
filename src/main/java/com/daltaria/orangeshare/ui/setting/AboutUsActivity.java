/*
 * Shows a static about page whose only filled-in content is the version line, set once from the
 * installed version name.
 */
package com.daltaria.orangeshare.ui.setting;

import android.os.Bundle;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.util.AppInfoUtils;

import com.daltaria.orangeshare.R;

/**
 * About page opened from the settings: the app's name and version.
 */
public class AboutUsActivity extends AbstractActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_us);
        TextView tv_version = findView(R.id.tv_version);
        // about_version is a format string with one argument, filled with the version name from
        // AppInfoUtils.
        tv_version.setText(getString(R.string.about_version, AppInfoUtils.getVersionName()));
    }
}
