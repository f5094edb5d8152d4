/*
 * A menu screen for the school-bus features, with three rows: track info, real-time tracking and
 * history query. onCreate reads the signed-in user's role before initView wires the rows, and
 * onClick routes each tap. The track-info row branches on role: parents go to the parent info
 * screen with this activity's own extras forwarded, and every other role goes to the teacher
 * version. The other two rows open the same screen whatever the role.
 */
package com.daltaria.orangeshare.ui.schoolbus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.daltaria.orangeshare.ui.schoolbus.parent.SchoolBusTrackInfoActivity;
import com.daltaria.orangeshare.ui.schoolbus.teacher.SchoolBusTrackInfoActivityT;
import com.daltaria.orangeshare.ui.schoolbus.trajectory.SchoolbusHistoryTrackActivity;
import com.daltaria.orangeshare.ui.schoolbus.trajectory.realtime.SchoolBusRealTimeTrackActivity;
import com.belvotia.core.data.DataRepository;

public class SchoolBusTrackActivity extends AbstractActivity {

    private RelativeLayout mTrackInfo, mTrackQuery,rl_bus_realtime_query;
    /**
     * Read once in onCreate from the locally stored user, so a role change while this screen is
     * open is not picked up.
     */
    private String mUserRole;

    private void initView(){
        setTitle(getResources().getString(R.string.school_bus_track));
        mTrackInfo = (RelativeLayout) findViewById(R.id.rl_bus_track_info);
        mTrackQuery = (RelativeLayout) findViewById(R.id.rl_bus_track_query);
        rl_bus_realtime_query= (RelativeLayout) findViewById(R.id.rl_bus_realtime_query);

        // The activity itself is the listener; its onClick override below handles all three rows.
        mTrackInfo.setOnClickListener(this);
        mTrackQuery.setOnClickListener(this);
        rl_bus_realtime_query.setOnClickListener(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_school_bus_track;
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps that the helper reports as throttled are dropped, so a quick double tap opens only
        // one screen.
        if (ViewUtils.isThrottled(v)) return;
        switch (v.getId()){
            case R.id.rl_bus_track_info:
                if (USER_TYPE.PARENT.equal(mUserRole)){
                    Intent intent = new Intent(SchoolBusTrackActivity.this, SchoolBusTrackInfoActivity.class);
                    // Only the parent path forwards extras; the teacher screen is started without
                    // them.
                    if (getIntent().getExtras() != null){
                        intent.putExtras(getIntent().getExtras());
                    }
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SchoolBusTrackActivity.this, SchoolBusTrackInfoActivityT.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_bus_realtime_query:
                startActivity(new Intent(SchoolBusTrackActivity.this, SchoolBusRealTimeTrackActivity.class));
                break;
            case R.id.rl_bus_track_query:
                 startActivity(new Intent(SchoolBusTrackActivity.this, SchoolbusHistoryTrackActivity.class));
                 break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        niceStatusBar();
        // Set before initView wires the listeners, since onClick compares this role on every
        // track-info tap.
        mUserRole = DataRepository.getInstance().getLocalUser().role;
        initView();
    }

}
