/*
 * Full-screen portrait camera screen that records a video while the start button is held, then
 * replays the clip and lets the user either discard it or send it on to the publish screen. Touch
 * events on the start button schedule a delayed recorder start and stop it on release.
 * overVideoRecord then measures the saved file with MediaPlayer and either returns to the live
 * preview or shows the result menu. recordFinishTempPath is the shared state that tells the
 * surface callbacks whether to replay a finished clip or reopen the camera. All timers run as
 * runnables on one main-thread Handler.
 */
package com.daltaria.orangeshare.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.media.CameraRecorder;
import cn.alviro.xui.media.VideoPlayer;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.PermissionUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.VideoSurfaceView;
import cn.alviro.xui.widget.progress.CircleProgressView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.activities.PublishVideoActivity;
import com.daltaria.orangeshare.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class CameraActivity extends Activity implements View.OnClickListener, VideoSurfaceView.SurfaceListener {

    /**
     * Bound to the main looper, so the delayed start, the menu switch and the progress ticks all
     * run on the UI thread and can share fields without locking.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ViewFinder viewFinder;
    private VideoSurfaceView sfv_preview;
    private ImageView img_preview;
    private View view_menuPreview;//camera menu
    private View view_menuVideoRecording;//video record menu
    private View view_menuResult;//video record result menu
    private CircleProgressView view_progress;

    private boolean isBackCamera = true;

    /**
     * Used both as the recording cap in milliseconds and as the progress view's maximum, so one
     * progress unit equals one elapsed millisecond.
     */
    private final int VIDEO_RECORD_MAX_TIME = 60500;
    /**
     * Target period in milliseconds between progress ticks; each tick subtracts its own running
     * time from this delay.
     */
    private final int RECORD_TIME_INTERVAL = 20;
    private long progressStartTime;
    /**
     * Built once per activity instance from the current time, so every take in this activity
     * reuses the same file, which is deleted before each new recording and on cancel.
     */
    private String videoTempPath = StoragePaths.cameraDir + System.currentTimeMillis() + ".mp4";
    /**
     * Holds the path returned by stopRecord; a non-empty value makes onSurfaceCreated replay the
     * clip instead of opening the camera, and cancel clears it.
     */
    private String recordFinishTempPath;
    private InnerUpdateProgressRunnable updateProgressRunnable;
    private InnerDelayVideoRecordRunnable delayVideoRecordRunnable;
    private PermissionUtil.PermissionCallback mPermissionGrant = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted(int grantResult) {
            // A negative result closes the screen; any other result is ignored here.
            if (grantResult < 0) {
                finish();
            }
        }
    };
    private long recordStartTime;
    private long recordStopTime;
    /**
     * Serves two purposes: the debounce window for repeated presses and releases, and the shortest
     * wall-clock span accepted as a recording.
     */
    private final long RECORD_MIN_TIME = 1000;
    private boolean isVideoRecording = false;
    private long lastRecordPressDown;
    private long lastRecordPressUp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //无通知栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_camera, null);
        setContentView(contentView);


        viewFinder = new ViewFinder(contentView);
        viewFinder.findView(R.id.img_switcher_camera).setOnClickListener(this);
        viewFinder.findView(R.id.img_back).setOnClickListener(this);
        viewFinder.findView(R.id.img_cancel).setOnClickListener(this);
        viewFinder.findView(R.id.img_ok).setOnClickListener(this);


        // Runtime permissions are requested only on API 23 and above; older versions grant them at
        // install time.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion > 22) {
            PermissionUtil.requestPermission(this, 4, mPermissionGrant);
        }

        viewFinder.findView(R.id.img_start).setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        long currentTimeMillis = System.currentTimeMillis();

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN : {
                                // A press within 1000 ms of the previous press is swallowed, but
                                // the timestamp still moves forward. With presses at 0, 600 and
                                // 1300 ms, both later presses are ignored, because each gap (600,
                                // 700) is under 1000.
                                if(currentTimeMillis - lastRecordPressDown < RECORD_MIN_TIME){
                                    lastRecordPressDown = currentTimeMillis;
                                    return true;
                                }

                                lastRecordPressDown = currentTimeMillis;
                                // Zero marks "recorder not started yet"; if the delayed start
                                // never runs, overVideoRecord sees 0 and falls back to the
                                // preview.
                                recordStartTime = 0L;

                                startVideoRecord();
                                return true;
                            }
                            case MotionEvent.ACTION_UP : {
                                // A rapid second release only stops a recording that is actually
                                // running, so a swallowed press does not trigger an extra stop.
                                if(currentTimeMillis - lastRecordPressUp < RECORD_MIN_TIME){
                                    lastRecordPressUp = currentTimeMillis;

                                    if (isVideoRecording) {
                                        overVideoRecord();
                                    }
                                    return true;
                                }

                                lastRecordPressUp = currentTimeMillis;
                                // Called even if the 200 ms delayed start has not fired yet;
                                // overVideoRecord removes the pending start in that case.
                                overVideoRecord();
                                return true;
                            }
                        }
                        // Move and cancel events are not consumed.
                        return false;
                    }
                }
        );



        view_menuPreview = viewFinder.findView(R.id.view_menu_preview);
        view_menuVideoRecording = viewFinder.findView(R.id.view_video_recording);
        view_menuResult = viewFinder.findView(R.id.view_menu_result);
        view_progress = viewFinder.findView(R.id.view_progress);
        view_progress.setMaxProgress(VIDEO_RECORD_MAX_TIME);
        img_preview = viewFinder.findView(R.id.img_preview);
        sfv_preview = viewFinder.findView(R.id.view_preview);
        // The camera is opened only once the surface exists, from onSurfaceCreated.
        sfv_preview.setOnSurfaceViewListener(this);

        showPreviewMenu();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recorder and player come from getInstance and are shared, so they are stopped here
        // rather than left running.
        CameraRecorder.getInstance().stopRecord();
        VideoPlayer.getInstance().reset();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the recorder's own permission request (code 16) is answered, the preview starts if
        // the permissions are now held; the result is then also forwarded to PermissionUtil for
        // its callback.
        if (requestCode == 16 && CameraRecorder.getInstance().hasPermissions(this)) {
            startCameraPreview();
        }

        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        // When the surface is recreated while a finished clip is under review, that clip is played
        // again instead of reopening the camera.
        if(!TextUtils.isEmpty(recordFinishTempPath)) {
            VideoPlayer.getInstance().play(recordFinishTempPath, sfv_preview, true, true);
        } else {
            if (CameraRecorder.getInstance().hasPermissions(this)) {
                startCameraPreview();
            } else {
                CameraRecorder.getInstance().requestPermissions(this);
            }
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        // Both the player and the recorder render to this surface, so both are stopped when it
        // goes away.
        VideoPlayer.getInstance().reset();
        CameraRecorder.getInstance().stopRecord();
    }

    @Override
    public void onClick(View view) {
        if (ViewUtils.isThrottled(view)) {
            return;
        }
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.img_switcher_camera) {

            // The current camera is released before the other one is opened. isBackCamera flips
            // only after the open succeeds; on failure the activity shows a toast and finishes.
            if (isBackCamera) {//切换前置摄像头
                if (CameraRecorder.getInstance().hasPermissions(this)) {
                    CameraRecorder.getInstance().releaseCamera();
                    if (CameraRecorder.getInstance().openFrontCamera(this)) {
                        CameraRecorder.getInstance().startPreview(sfv_preview);
                        isBackCamera = false;
                    } else {
                        ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.please_check_camera));
                        finish();
                    }
                } else {
                    CameraRecorder.getInstance().requestPermissions(this);
                }
            } else {//切换后置摄像头
                if (CameraRecorder.getInstance().hasPermissions(this)) {
                    CameraRecorder.getInstance().releaseCamera();
                    if (CameraRecorder.getInstance().openBackCamera(this)) {
                        CameraRecorder.getInstance().startPreview(sfv_preview);
                        isBackCamera = true;
                    } else {
                        ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.please_check_camera));
                        finish();
                    }
                } else {
                    CameraRecorder.getInstance().requestPermissions(this);
                }
            }

        } else if(view.getId() == R.id.img_cancel) {
            // Clearing recordFinishTempPath makes later surface callbacks open the camera again;
            // the discarded file is then deleted.
            VideoPlayer.getInstance().reset();
            recordFinishTempPath = null;
            showPreviewMenu();
            startCameraPreview();
            FileUtils2.deleteRecursively(videoTempPath);
        } else if(view.getId() == R.id.img_ok) {
            VideoPlayer.getInstance().reset();
            Intent intent = new Intent(CameraActivity.this, PublishVideoActivity.class);
            // This MediaPlayer only reads the clip's duration. If prepare fails, the screen stays
            // open and nothing is published.
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(videoTempPath);
                mp.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mp.release();
                return;
            }
            //将录制好的文件插入到手机本地视频数据库
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoTempPath))));
            // getDuration is in milliseconds and is passed boxed as a Long under "timeLong",
            // together with the file path under "videoUrl".
            intent.putExtra("timeLong", new Long(mp.getDuration()));
            mp.release();
            intent.putExtra("videoUrl", videoTempPath);
            startActivity(intent);
            // Finishing means that leaving the publish screen does not return to this camera.
            finish();
        }
    }

    private void startCameraPreview() {

        // Opens whichever camera isBackCamera selects. Each failure shows a toast and finishes,
        // and the return prevents starting a preview on a camera that did not open.
        if (isBackCamera) {
            if (!CameraRecorder.getInstance().openBackCamera(this)) {
                ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.please_check_camera));
                finish();
                return;
            }
        } else {
            if (!CameraRecorder.getInstance().openFrontCamera(this)) {
                ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.please_check_camera));
                finish();
                return;
            }
        }

        // The preview is reset to fill its parent before it starts.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sfv_preview.setLayoutParams(params);
        if (!CameraRecorder.getInstance().startPreview(sfv_preview)) {
            ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.please_check_camera));
            finish();
        }
    }

    private void startVideoRecord() {
        // Any file left by an earlier take is deleted before recording again into the same path.
        FileUtils2.deleteRecursively(videoTempPath);

        if (delayVideoRecordRunnable != null) {
            handler.removeCallbacks(delayVideoRecordRunnable);
        }
        delayVideoRecordRunnable = new InnerDelayVideoRecordRunnable();
        // The 200 ms delay means a press released within 200 ms never records: overVideoRecord
        // removes this runnable, and recordStartTime stays 0.
        handler.postDelayed(delayVideoRecordRunnable, 200);
    }

    class InnerDelayVideoRecordRunnable implements Runnable {
        @Override
        public void run() {
            if (CameraRecorder.getInstance().hasPermissions(CameraActivity.this)) {
                CameraRecorder.getInstance().startRecord(videoTempPath, sfv_preview, CameraActivity.this);
                // Set right after startRecord; recordStartTime taken here is what overVideoRecord
                // compares against RECORD_MIN_TIME.
                isVideoRecording = true;
                recordStartTime = System.currentTimeMillis();
                // The recording menu and progress appear 400 ms later, and only if recording is
                // still on, so a release in between never shows them.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isVideoRecording) {
                            showVideoRecordingMenu();
                        }
                    }
                }, 400);

            } else {
                CameraRecorder.getInstance().requestPermissions(CameraActivity.this);
            }
        }
    }

    private void overVideoRecord() {
        // Cleared first so the pending 400 ms menu runnable does nothing once it fires.
        isVideoRecording = false;
        if (delayVideoRecordRunnable != null) {
            handler.removeCallbacks(delayVideoRecordRunnable);
        }

        if (updateProgressRunnable != null) {
            handler.removeCallbacks(updateProgressRunnable);
        }

        recordStopTime = System.currentTimeMillis();
        // Stopping the recorder gives the finished clip's path, which later decides whether the
        // result menu is shown.
        recordFinishTempPath = CameraRecorder.getInstance().stopRecord();

        //播放本地文件，获取时间
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(videoTempPath);
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }


        LogUtil.dumpXuid("时间"+(recordStopTime-recordStartTime)+"========" + new Long(mp.getDuration()));
        // Clips shorter than 3000 ms go back to the preview with a toast. For example, a 2500 ms
        // file takes this branch even if the button was held longer.
        if(new Long(mp.getDuration()) < 3000){
            ToastUtils.showToast(ResourceUtils.getString(R.string.time_short));
            startCameraPreview();
            showPreviewMenu();
        }
       else {
            if(new Long(mp.getDuration()) > 60000){
            }
            // A second check on the wall-clock span: recordStartTime 0 means the delayed start
            // never ran, and a span under 1000 ms also returns to the preview.
            if (recordStartTime == 0L || recordStopTime - recordStartTime < RECORD_MIN_TIME) {
                startCameraPreview();
                showPreviewMenu();

            } else {
                // The result menu needs a path from stopRecord. Playback starts now only if the
                // surface is ready; otherwise onSurfaceCreated starts it later.
                if (!TextUtils.isEmpty(recordFinishTempPath)) {
                    showVideoRecordResultMenu();
                    if (sfv_preview != null && sfv_preview.isSurfaceReady()) {
                        VideoPlayer.getInstance().play(recordFinishTempPath, sfv_preview, true, true);
                    }
                }
            }
        }
        // Released on every path, including after a failed prepare.
        mp.release();
        }



    /**
     * Each show method resets the progress and cancels the tick, then makes one of the three menus
     * visible and hides the other two.
     */
    private void showPreviewMenu() {
        view_progress.setProgress(0);
        if (updateProgressRunnable != null) {
            handler.removeCallbacks(updateProgressRunnable);
        }

        sfv_preview.setVisibility(View.VISIBLE);
        view_menuVideoRecording.setVisibility(View.GONE);
        view_menuResult.setVisibility(View.GONE);
        view_menuPreview.setVisibility(View.VISIBLE);
    }


    /**
     * The preview surface stays visible because the result replay draws on it.
     */
    private void showVideoRecordResultMenu() {
        view_progress.setProgress(0);
        if (updateProgressRunnable != null) {
            handler.removeCallbacks(updateProgressRunnable);
        }

        view_menuPreview.setVisibility(View.GONE);
        view_menuVideoRecording.setVisibility(View.GONE);
        view_menuResult.setVisibility(View.VISIBLE);
    }


    private void showVideoRecordingMenu() {
        view_progress.setProgress(0);
        if (updateProgressRunnable != null) {
            handler.removeCallbacks(updateProgressRunnable);
        }

        // A fresh start time is taken here, so the progress counts from when this menu appears,
        // about 400 ms after startRecord.
        updateProgressRunnable = new InnerUpdateProgressRunnable();
        progressStartTime = System.currentTimeMillis();
        handler.post(updateProgressRunnable);

        view_menuResult.setVisibility(View.GONE);
        view_menuPreview.setVisibility(View.GONE);
        view_menuVideoRecording.setVisibility(View.VISIBLE);
    }

    class InnerUpdateProgressRunnable implements Runnable {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // Elapsed milliseconds, capped at VIDEO_RECORD_MAX_TIME before display.
            int progress = (int) (now - progressStartTime);
            view_progress.setProgress(progress <= VIDEO_RECORD_MAX_TIME ? progress : VIDEO_RECORD_MAX_TIME);
            if(now - progressStartTime >= VIDEO_RECORD_MAX_TIME){
                // Stops the recorder directly, without going through overVideoRecord, so
                // isVideoRecording and recordFinishTempPath are not changed by this call.
                CameraRecorder.getInstance().stopRecord();
            }

            // At the maximum, the result menu is shown and ticking stops. Otherwise the next tick
            // is posted after 20 ms minus this run's cost; for example, a 3 ms run is followed by
            // a 17 ms delay.
            if (progress >= view_progress.getMaxProgress()) {
                if(!TextUtils.isEmpty(videoTempPath)) {
                    showVideoRecordResultMenu();
                }
            } else {
                long cost = System.currentTimeMillis() - now;
                handler.postDelayed(this, RECORD_TIME_INTERVAL - cost);
            }
        }
    }


    /**
     * Reads the duration metadata from a url as a string of milliseconds. Any exception from
     * setting the source or reading the metadata leaves the result null.
     */
    public static String getRingDuring (String url) throws IOException {
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
                if (url != null) {
                    HashMap<String, String> headers = null;
                    if (headers == null) {
                        headers = new HashMap<String, String>();
                        // A fixed User-Agent header is sent along with the request for the source.
                        headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                    }
                    mmr.setDataSource(url, headers);
                }
                duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长(毫秒)
        } catch (Exception ex) {
            // an unreadable source leaves the duration null
        } finally {
            // Released in finally, so the retriever is freed on success and on failure.
            mmr.release();
        }
        LogUtil.dumpXuie("tester", "duration " + duration);
        return duration;
    }




}
