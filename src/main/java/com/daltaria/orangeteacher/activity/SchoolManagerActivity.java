/*
 * Kindergarten management screen with two entries. The attendance-card entry builds a web page
 * address from the stored access token, school id, app version code, the fixed OS type "ANDROID"
 * and the user's role, then opens it in WebViewActivity with a title and header. The other entry
 * has no action, and the class id read from the extras is stored but not used by the code shown.
 */
package com.daltaria.orangeteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.AppInfoUtils;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.daltaria.orangeshare.utils.URLUtil;
import com.daltaria.orangeteacher.R;
import com.belvotia.core.data.DataRepository;

public class SchoolManagerActivity extends AbstractActivity  {

    /**
     * Stays "" when the intent has no extras; with extras but no "class_id" key, Bundle.getString
     * sets it to null.
     */
    private String classId = "";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_school_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        niceStatusBar();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            classId = bundle.getString("class_id");
        }
        setTitle(ResourceUtils.getString(R.string.kindergarten_manager));

        findView(R.id.all_apply).setOnClickListener(this);
        findView(R.id.all_time_card).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps caught by the throttle are ignored, so one tap opens one web page.
        if(ViewUtils.isThrottled(v)){
            return;
        }
        switch (v.getId()) {
            case R.id.all_apply: {
                String accessToken = DataRepository.getInstance().getAccessToken();
                String schoolId = DataRepository.getInstance().getSchoolId();
                String role = DataRepository.getInstance().getLocalUser().role;

                String url = "https://ec.school-portal.example/h5_v2_1/zhenghe/bindcard-index.html?AccessToken={accessToken}&schoolId={schoolId}&version={version}&osType={osType}&role={role}";
                // The values are passed in the same order as the placeholders in the template:
                // token, school id, version code, OS type, role.
                String signUrl = URLUtil.fillParams(url, accessToken, schoolId, AppInfoUtils.getVersionCode(), "ANDROID", role);
                Intent intent = new Intent(SchoolManagerActivity.this, WebViewActivity.class);
                intent.putExtra("web_site", signUrl);
                intent.putExtra("head_title", ResourceUtils.getString(R.string.attendance_card));
                intent.putExtra("show_header", true);
                startActivity(intent);
            }
            break;

            // A click here is accepted but has no action.
            case R.id.all_time_card:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
