/*
 * Wraps the legacy android.hardware.Camera API and MediaRecorder in one eagerly created singleton
 * that holds at most one open camera and one recorder. A caller checks or requests runtime
 * permissions, opens the front or back camera, starts a preview on a SurfaceView, then records
 * with startRecord and finishes with stopRecord, which also releases the camera. openCamera stores
 * which camera is open and which way it faces, and startRecord reads that to choose the
 * orientation hint. Preview and recording sizes both come from chooseOptimalSize, and rotations
 * come from getDisplayRotation.
 */
package cn.alviro.xui.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.widget.VideoSurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机
 */
public final class CameraRecorder {

    /**
     * Created when the class loads, so all callers share the same camera, recorder and permission
     * flags.
     */
    private static CameraRecorder instance = new CameraRecorder();

    private CameraRecorder() {
    }

    public static CameraRecorder getInstance() {
        return instance;
    }

    //相机
    private Camera camera;
    //视频录制
    private MediaRecorder mediaRecorder;
    //关闭录像路径
    private String outputPath;
    //上下文
    private Context context;
    //是摄像头否为后置
    private boolean isBackCamera;
    //摄像头索引
    private int cameraId;
    //最终图片填充格式
    private final int previewFormat = ImageFormat.NV21;
    //是否已经授予相机权限
    private boolean hasCameraPermission = false;
    //是否已经授予存储卡的写权限
    private boolean hasStoragePermission = false;
    //是否已经授予音频录制权限
    private boolean hasAudioPermission = false;

    /**
     * open frontal facing camera
     *
     * @param context
     * @return
     */
    public boolean openFrontCamera(Context context) {
        // Takes the first camera reported as front-facing. cameraId and isBackCamera change only
        // after openCamera succeeds. Any exception from opening returns false, and with no front
        // camera the loop ends and false is returned.
        boolean success = false;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    openCamera(context, i);
                    success = true;
                    cameraId = i;
                    isBackCamera = false;
                } catch (Exception ex) {
                    return false;
                }
                break;
            }
        }
        return success;
    }

    /**
     * open back facing facing camera
     *
     * @param context
     * @return
     */
    public boolean openBackCamera(Context context) {
        // Unlike the front-camera path, isBackCamera and cameraId are set before openCamera runs,
        // so they name this camera even when opening throws and false is returned.
        boolean success = false;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                isBackCamera = true;
                try {
                    cameraId = i;
                    openCamera(context, i);
                    success = true;
                } catch (Exception ex) {
                    return false;
                }
                break;
            }
        }
        return success;
    }

    /**
     * start to preview
     *
     * @param surfaceView
     * @return
     */
    public boolean startPreview(SurfaceView surfaceView) {
        // Needs a camera opened by openFrontCamera or openBackCamera and a non-null view;
        // otherwise nothing is configured and false is returned.
        if (camera == null || surfaceView == null) {
            LogUtil.dumpXuie("camera is null");
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        //get the optimal preview size according to 宽高比
        Camera.Size s = chooseOptimalSize(parameters.getSupportedPreviewSizes(),
                surfaceView.getWidth(),
                surfaceView.getHeight());
        // The preview size changes only when a size was found; a null size list leaves the
        // camera's current preview size in place.
        if (s != null) {
            parameters.setPreviewSize(s.width, s.height);
            camera.setParameters(parameters);
        }
        // Only a VideoSurfaceView is resized, and the preview is treated as rotated, so its
        // height-to-width ratio is compared with the view's width-to-height. Example: a 1280x720
        // preview in a 1080x2160 view gives 0.5625 > 0.5, so the view is set to 720*2160/1280 =
        // 1215 wide by 2160 high. Equal ratios leave the view unchanged.
        if (s != null && surfaceView instanceof VideoSurfaceView) {
            int svw = surfaceView.getWidth();
            int svh = surfaceView.getHeight();
            if ((float) s.height / (float) s.width > (float) svw / (float) svh) {
                ((VideoSurfaceView) surfaceView)
                        .setSize(s.height * svh / s.width, svh);
            } else if ((float) s.height / (float) s.width < (float) svw / (float) svh) {
                ((VideoSurfaceView) surfaceView)
                        .setSize(svw, s.width * svw / s.height);
            }
        }
        // setPreviewDisplay must come before startPreview. An IOException while attaching the
        // holder is logged and returns false with no preview running.
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException ex) {
            LogUtil.dumpXuie("set camera preview", Log.getStackTraceString(ex));
            return false;
        }
        return true;
    }

    /**
     * Picks the size whose height is closest to the target height, among sizes whose width/height
     * ratio is within 0.1 of width/height. If none match, the ratio rule is dropped. Ties keep the
     * earlier list entry. Returns null when sizes is null. Camera sizes are landscape, so a
     * portrait target (width less than height) is matched with its sides swapped.
     */
    private Camera.Size chooseOptimalSize(final List<Camera.Size> sizes, final int width, final int height) {
        // Example: a 1080x1920 portrait view is matched as 1920x1080, giving a target ratio of
        // about 1.78.
        if (width < height) {
            return chooseOptimalSize(sizes, height, width);
        }
        int minSizeDelta = Integer.MAX_VALUE;
        Camera.Size optimalSize = null;
        final double ASPECT_RATIO_TOLERANCE = 0.1;
        final double targetRatio = (double) width / height;
        //try to find an size match aspect 宽高比, while is the closest to our ideal size
        if (sizes != null) {
            // First pass: among sizes within tolerance of the target ratio, keep the one whose
            // height is nearest. For a 1920x1080 target with 1280x720 and 1920x1080 listed, both
            // pass the ratio test, and 1920x1080 wins with delta 0 against 360.
            for (final Camera.Size size : sizes) {
                // Try to find an size match aspect 宽高比 and size
                if (Math.abs((double) size.width / size.height - targetRatio) > ASPECT_RATIO_TOLERANCE)
                    continue;
                int sizeDelta = Math.abs(size.height - height);
                if (sizeDelta < minSizeDelta) {
                    optimalSize = size;
                    minSizeDelta = sizeDelta;
                }
            }
            // cannot find the one match the aspect 宽高比, ignore the requirement
            if (optimalSize == null) {
                minSizeDelta = Integer.MAX_VALUE;
                for (final Camera.Size size : sizes) {
                    final int sizeDelta = Math.abs(size.height - height);

                    if (sizeDelta < minSizeDelta) {
                        optimalSize = size;
                        minSizeDelta = sizeDelta;
                    }
                }
            }
            // This writes to the chosen list entry itself. A height above 1080 or a square size
            // has its fields set to 640x480, and that same object is what callers receive.
            if (optimalSize.height>1080||optimalSize.width == optimalSize.height) {
                optimalSize.width = 640;
                optimalSize.height = 480;
            }

            LogUtil.dumpXuid("optional camera size height-width:", optimalSize.height, optimalSize.width);
        }
        return optimalSize;
    }

    /**
     * start to record video
     *
     * @param path
     * @param surfaceView
     * @param context
     * @return
     */
    public boolean startRecord(String path, SurfaceView surfaceView, Activity context) {
        // Requires an open camera; with none, nothing is set up and false is returned.
        if (camera != null) {
            try {
                int videoWidth = 320;
                int videoHeight = 240;
                Camera.Parameters parameters = camera.getParameters();
                if (parameters != null) {
                    Camera.Size s = chooseOptimalSize(parameters.getSupportedPreviewSizes(), surfaceView.getWidth(), surfaceView.getHeight());
                    // The recording size follows the preview choice only when that choice is
                    // strictly larger than 320x240 on both sides; otherwise the 320x240 default
                    // stays. surfaceView must be non-null because its size drives the choice.
                    if (240 < s.height && 320 < s.width) {
                        videoHeight = s.height;
                        videoWidth = s.width;
                    }
                }
                // unlock camera first
                camera.lock();
                // MediaRecorder.setCamera requires the camera to be unlocked from this process.
                // The catch block below relocks it when starting fails.
                camera.unlock();
                // A recorder left from an earlier startRecord is stopped and released before a new
                // one is built.
                if (mediaRecorder != null) {
                    mediaRecorder.stop();
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
                mediaRecorder = new MediaRecorder();
                if (camera != null) {
                    mediaRecorder.setCamera(camera);
                }
                //set resource
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                // MediaRecorder requires the sources to be set before setOutputFormat, and the
                // encoders and size after it; another order makes these calls throw
                // IllegalStateException.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

                mediaRecorder.setVideoSize(videoWidth, videoHeight);

                // Bitrate in Mbit/s by pixel count: 320x240 = 76800 gives 5, 640x480 = 307200
                // gives 4, and 1280x720 = 921600 gives 3, so 3*1024*1024 = 3145728 bit/s.
                int videoSize = videoHeight * videoWidth;
                int mRate;
                if (videoSize <= (300 * 1000)) {
                    mRate = 5;
                } else if (videoSize <= (500 * 1000)) {
                    mRate = 4;
                } else {
                    mRate = 3;
                }

                mediaRecorder.setVideoEncodingBitRate(mRate * 1024 * 1024);

                // The back camera's hint comes from the display rotation and the sensor
                // orientation, while the front camera gets a fixed 270.
                if (isBackCamera) {
                    int rotation = getDisplayRotation(context, cameraId);
                    mediaRecorder.setOrientationHint(rotation);
                } else {
                    mediaRecorder.setOrientationHint(270);
                }

                FileUtils2.createPath(path);
                mediaRecorder.setOutputFile(path);
                // prepare must follow every setter and precede start. A failure in either call
                // lands in the catch block below.
                mediaRecorder.prepare();
                mediaRecorder.start();
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtil.dumpXuie("start video record", Log.getStackTraceString(ex));
                // Any setup failure releases the partly built recorder and tries to relock the
                // camera, ignoring a failed relock. The object is left holding the camera but no
                // recorder.
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
                try {
                    camera.lock();
                } catch (RuntimeException ignored) {
                }
                return false;
            }
            // outputPath changes only on success, so stopRecord returns the path of the last
            // successful start.
            this.outputPath = path;
            return true;
        }
        return false;
    }

    /**
     * stop to record video
     *
     * @return
     */
    public String stopRecord() {
        // Listeners and the preview display are cleared before stop so no callbacks arrive during
        // teardown. A failed stop is only logged, and release still runs.
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                LogUtil.dumpXuie("release video record", e.getCause());
            }
            mediaRecorder.release();
            mediaRecorder = null;
        } //end if

        // The camera is released too, so an open call is needed before the next preview or
        // recording. The returned path is null if no start ever succeeded.
        releaseCamera();
        return outputPath;
    }

    /**
     * 释放摄像头.
     */
    public void releaseCamera() {
        // Safe to call repeatedly: the callback and display are detached before release, and
        // clearing the field makes later calls do nothing.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            try {
                camera.setPreviewDisplay(null);
            } catch (IOException ignored) {
            }
            camera.release();
            camera = null;
        } //end if
    }

    public void requestPermissions(Activity activity) {
        // Runtime permissions exist only above API 22, so older versions request nothing. The
        // flags come from the last hasPermissions call. Before any such call all three are false,
        // so all three permissions are requested.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<String> permissions = new ArrayList<>();
            if (!hasAudioPermission) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!hasStoragePermission) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!hasCameraPermission) {
                permissions.add(Manifest.permission.CAMERA);
            }

            // Request code 16 is the value the activity's onRequestPermissionsResult receives for
            // this request.
            activity.requestPermissions(permissions.toArray(new String[permissions.size()]), 16);

        }
    }

    /**
     * Refreshes all three cached flags and returns true only when all three are granted. At API 22
     * and below, permissions are granted at install, so true is returned without checking.
     */
    public boolean hasPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkCameraPermission(activity);
            checkStoragePermission(activity);
            checkAudioPermission(activity);
            return hasCameraPermission && hasStoragePermission && hasAudioPermission;
        }
        return true;
    }

    /**
     * Each check also stores its result in its field, which requestPermissions reads.
     */
    private boolean checkCameraPermission(Activity activity) {
        this.hasCameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        return this.hasCameraPermission;
    }

    private boolean checkStoragePermission(Activity activity) {
        this.hasStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        return this.hasStoragePermission;
    }

    private boolean checkAudioPermission(Activity activity) {
        this.hasAudioPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        return this.hasAudioPermission;
    }

    /**
     * Any camera or recorder already held is torn down before Camera.open claims camera i.
     * Camera.open throws when the camera cannot be opened, and both open methods turn that into
     * false.
     */
    private void openCamera(Context context, int i) {
        this.context = context;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        } //end if
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        } //end if
        camera = Camera.open(i);
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        params.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
        params.setPreviewFormat(ImageFormat.YV12);
        // Continuous-video focus is set only when the device lists it; flash, white balance, scene
        // mode and preview format are set regardless.
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        camera.setParameters(params);

        // The value compared is the configuration orientation, not a width. In portrait, context
        // must be an Activity for the cast, and the display orientation and rotation key come from
        // getDisplayRotation; landscape uses 0. The final setParameters call applies these
        // orientation keys.
        int screenWidth = context.getResources().getConfiguration().orientation;
        if (screenWidth != Configuration.ORIENTATION_LANDSCAPE) {
            Activity activity = (Activity) context;
            params.set("orientation", "portrait");

            int iDisplayRotation = getDisplayRotation(activity, i);
            params.set("rotation", iDisplayRotation);

            camera.setDisplayOrientation(iDisplayRotation);
        } else {
            params.set("orientation", "landscape");
            camera.setDisplayOrientation(0);
        }
        camera.setParameters(params);
    }

    /**
     * 获取显示方向.
     *
     * @param activity
     * @param i
     * @return
     */
    public int getDisplayRotation(Activity activity, int i) {
        int iRotation;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(i, info);
        // The Surface rotation constants map to 0, 90, 180 or 270 degrees, and any other value
        // counts as 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                iRotation = 0;
                break;
            case Surface.ROTATION_90:
                iRotation = 90;
                break;
            case Surface.ROTATION_180:
                iRotation = 180;
                break;
            case Surface.ROTATION_270:
                iRotation = 270;
                break;
            default:
                iRotation = 0;
                break;
        }
        int iDisplayRotation = 0;
        // Front cameras add the display rotation and then negate the sum: sensor 270 with display
        // 0 gives (270+0)%360 = 270, then (360-270)%360 = 90. Back cameras subtract: sensor 90
        // with display 90 gives (90-90+360)%360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            iDisplayRotation = (info.orientation + iRotation) % 360;
            iDisplayRotation = (360 - iDisplayRotation) % 360;
        } else {
            iDisplayRotation = (info.orientation - iRotation + 360) % 360;
        }
        return iDisplayRotation;
    }
}
