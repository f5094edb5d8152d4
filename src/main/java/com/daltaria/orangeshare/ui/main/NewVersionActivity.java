/*
 * Shows the new-version prompt as a full activity. onCreate reads the release notes, download
 * address and force flag from the launching intent, then routes both buttons to onClick. Update
 * passes the address to an UpdateFragment that is added without a view, or shows a toast when the
 * address is empty. Cancel on a forced update kills the app's process. Either way the activity
 * then finishes.
 */
package com.daltaria.orangeshare.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ToastUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.ui.fragment.UpdateFragment;

public class NewVersionActivity extends BaseActivity {

    public static final String CONTENT = "content";
    public static final String DOWNURL = "downurl";

    public static final String NEEDFORCEUPDATE = "needForceUpdate";

    private TextView tv_content;
    private String content;

    private String downloadUrl;

    private boolean needForceUpdate;

    private ImageView miv_cancel;
    private Button mbtn_update;
    private RelativeLayout rl;

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_new_version;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both listeners set in onCreate share this handler, so the clicked view's id decides
        // which branch runs.
        if ( R.id.btn_update == v.getId() ) {
            if (TextUtils.isEmpty(downloadUrl)) {
                ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.download_url_error));
            } else {
                UpdateFragment updateFragment = new UpdateFragment();
                updateFragment.setDownloadUrl(downloadUrl);
                // The fragment is added by tag with no container view, and the transaction is
                // committed before finish below.
                getSupportFragmentManager().beginTransaction().add(updateFragment, "update").commit();
            }
            finish();
        } else if ( R.id.iv_cancel == v.getId() ) {
            // A forced update leaves no way to keep using the old version: cancelling ends the
            // whole process.
            if (needForceUpdate) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            finish();
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        content = getIntent().getStringExtra(CONTENT);
        downloadUrl = getIntent().getStringExtra(DOWNURL);
        // A missing extra counts as forced, so a launcher that leaves it out gets the
        // process-killing cancel.
        needForceUpdate = getIntent().getBooleanExtra(NEEDFORCEUPDATE, true);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // A missing content extra gives null here, which leaves the text empty.
        tv_content.setText(content);
        rl = (RelativeLayout) findViewById(R.id.view_sync_devices);
        rl.getBackground().setAlpha(100);
        rl.setBackgroundDrawable(getResources().getDrawable(R.mipmap.fxbb_backdrop));
        mbtn_update = (Button) findViewById(R.id.btn_update);
        miv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        mbtn_update.setOnClickListener(this);
        miv_cancel.setOnClickListener(this);
    }
}
