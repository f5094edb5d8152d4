/*
 * Previews a local video file passed in the "videoUrl" extra on a VideoSurfaceView through the
 * shared VideoPlayer singleton. Creating the surface starts playback. Tapping the preview pauses
 * and shows the overlays (play icon, bottom bar, header); tapping play hides them and resumes. The
 * complete button reads the file's duration, posts CloseVideoEvent, opens PublishVideoActivity
 * with the duration and path, and finishes. When the surface is destroyed the player is reset and
 * the overlays are shown.
 */
package com.daltaria.orangeshare.ui.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.media.VideoPlayer;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.widget.VideoSurfaceView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.activities.PublishVideoActivity;
import com.daltaria.orangeshare.eventbus.CloseVideoEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class LocalVideoActivity extends AbstractActivity implements VideoSurfaceView.SurfaceListener {

    private RelativeLayout view_head;
    private TextView tv_complete;
    private VideoSurfaceView view_preview;
    private String recordFinishTempPath;
    private ImageView iv_play;
    private LinearLayout ll_bottom;
    private Long time = 0L;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_localvideo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mis_preview);
        recordFinishTempPath = getIntent().getStringExtra("videoUrl");
        view_preview = findView(R.id.view_preview);
        iv_play = findView(R.id.iv_startplay);
        ll_bottom = findView(R.id.ll_bottom);
        view_head = findView(R.id.headtop);
        tv_complete = findView(R.id.tv_complete);
        iv_play.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        view_preview.setOnSurfaceViewListener(this);
        view_preview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_complete:
                // A separate MediaPlayer is used only to read the duration; the finally block
                // releases it on both success and failure.
                MediaPlayer mMediaPlayer = new MediaPlayer();
                int duration;
                try {
                    mMediaPlayer.setDataSource(recordFinishTempPath);
                    mMediaPlayer.prepare();
                    // MediaPlayer reports the duration in milliseconds.
                    duration = mMediaPlayer.getDuration();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the file cannot be opened, break leaves this screen open, and no event or
                    // publish screen follows.
                    break;
                } finally {
                    mMediaPlayer.release();
                }
                EventBus.getDefault().post(new CloseVideoEvent(true));
                Intent intent = new Intent(this, PublishVideoActivity.class);
                intent.putExtra("timeLong", new Long(duration));
                intent.putExtra("videoUrl", recordFinishTempPath);
                startActivity(intent);
                finish();
                break;

            case R.id.iv_startplay:
                iv_play.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                view_head.setVisibility(View.GONE);
                VideoPlayer.getInstance().resume();
                break;
            case R.id.view_preview:
                iv_play.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                view_head.setVisibility(View.VISIBLE);
                VideoPlayer.getInstance().pause();
                break;
        }
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        // Runs on every surface creation, so playback restarts when a destroyed surface comes
        // back.
        VideoPlayer.getInstance().play(recordFinishTempPath, view_preview, true, true);
        // With a non-empty path and the play icon already hidden, playback continues with the
        // overlays hidden. Any other case, including an empty path, pauses 200 ms later and shows
        // the overlays so the user starts playback.
        if (!TextUtils.isEmpty(recordFinishTempPath) && iv_play.getVisibility() == View.GONE) {
            iv_play.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            view_head.setVisibility(View.GONE);
        } else {
            ThreadUtil.runDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer.getInstance().pause();
                    iv_play.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    view_head.setVisibility(View.VISIBLE);
                }
            },200);
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Resetting the player lets the next onSurfaceCreated start from a fresh play call.
        VideoPlayer.getInstance().reset();
        iv_play.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        view_head.setVisibility(View.VISIBLE);
    }
}
