/*
 * Uploads one local file to COS in two asynchronous stages. upload stores the task, listener and a
 * fresh result, then requests a COS token; the token goes to UploadStarter, which either answers
 * from the label cache or calls prepareSource and putToCos. putToCos builds the put request,
 * starts an inactivity timer and hands the request to the COS client, whose events reach
 * CosUploadListener. task, listener and result are shared with UploadStarter and the inner
 * classes, and each upload overwrites them, so one instance runs one upload at a time.
 */
package com.belvotia.core.module.upload;

import android.support.annotation.NonNull;

import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.JsonUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.storage.LabelRecord;
import com.belvotia.core.data.storage.LabelStore;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;
import com.belvotia.core.timer.CountdownTimer;
import com.belvotia.core.timer.TimerCallback;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Cos文件上传者
 */
public class CosFileUploader implements SingleFileUploader {
    /**
     * Longest allowed gap between progress events; onProgress restarts the countdown, so the limit
     * counts from the last progress event, not from the start.
     */
    private final long timeoutMillis = 10000;
    private CountdownTimer timer;
    private COSClient cosClient;
    /**
     * Maps a file extension to its COS folder. Extensions not listed fall back to defaultFolder,
     * and PictureUploader uses the "image" entries to decide whether to compress.
     */
    protected Map<String, String> extensionTypes = new HashMap<>();
    public final String defaultFolder = "file";
    /**
     * The request in flight; cancel and the timeout pass its id to the COS client.
     */
    private PutObjectRequest putRequest;
    /**
     * Holds the token subscription so that cancel can dispose it.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * task, listener and result are set by startUpload and read by UploadStarter and the inner
     * listener classes.
     */
    UploadRequest task;

    SingleUploadListener listener;

    UploadResult result;

    /**
     * 构造函数
     */
    public CosFileUploader() {
        COSClientConfig config = new COSClientConfig();
        config.setEndPoint(COSEndPoint.COS_SH);
        String appid = "YOUR_COS_APP_ID";
        String secretId = "YOUR_COS_SECRET_ID";
        // The client uses the COS_SH endpoint and the context held by CoreManager.
        cosClient = new COSClient(CoreManager.getInstance().getContext(), appid, config, secretId);
        extensionTypes.put("jpg", "image");
        extensionTypes.put("png", "image");
        extensionTypes.put("jpeg", "image");
        extensionTypes.put("gif", "image");
    }

    @Override
    public String resolvePath(String localFile, String cosFile) {
        // Example: "a.png" with a blank cosFile gives image/<today in slashDateFormat>/<random
        // UUID>.png. With cosFile "x.bin" the folder still comes from a.png's extension, giving
        // image/<date>/x.bin.
        String extension = FileUtils2.getFileExtension(localFile);
        String folder = extensionTypes.get(extension);
        folder = (StringUtil.isBlank(folder)) ? defaultFolder : folder;
        StringBuffer cosBuffer = new StringBuffer(folder);
        cosBuffer.append(File.separator);
        cosBuffer.append(DateUtils.formatNow(DateUtils.slashDateFormat));
        cosBuffer.append(File.separator);
        if (StringUtil.isBlank(cosFile)) {
            cosBuffer.append(UUID.randomUUID().toString() + "." + extension);
        } else {
            cosBuffer.append(cosFile);
        }
        return cosBuffer.toString();
    }

    @Override
    public void cancel() {
        // putRequest is null only before the first upload on this instance.
        if (putRequest != null) {
            cosClient.cancelTask(putRequest.getRequestId());
        }
        // Stops a token request that has not yet reached UploadStarter.
        disposables.dispose();
    }

    @Override
    public void upload(@NonNull UploadRequest task, @NonNull SingleUploadListener listener) {
        startUpload(task, listener);
    }

    protected void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {

    }

    protected void onCancelled(COSRequest cosRequest, COSResult cosResult) {

    }

    protected void prepareSource() {

    }

    protected void onSucceeded(COSRequest cosRequest, COSResult cosResult) {

    }

    /**
     * Each call replaces the shared task, listener, result and putRequest before the token is
     * requested.
     */
    protected void startUpload(@NonNull UploadRequest task, @NonNull SingleUploadListener listener) {
        this.task = task;
        this.listener = listener;
        this.result = new UploadResult(task);
        putRequest = new PutObjectRequest();
        // The token is fetched on the io scheduler and handled on a new thread, so UploadStarter
        // and every listener callback after it run off the caller's thread.
        io.reactivex.disposables.Disposable disposable = DataRepository.getInstance().getCosToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(UploadStarter.create(this), new CustomErrorHandler<Throwable>() {
            @Override
            public void onError(ApiException e) {
                // A token error ends the upload: it reports the ApiException code and sends
                // nothing to COS.
                LogUtil.error("request cos token %s", e.getDisplayMessage());
                result.setErrorCode(e.getCode());
                CosFileUploader.this.listener.onUploadError(result);
            }
        });
        disposables.add(disposable);
    }

    protected void putToCos(String signature, String localFile) {
        String cosFile;
        // A cosFile set on the task wins; otherwise resolvePath picks a folder, the date and a
        // random name.
        if (StringUtil.isBlank(this.task.getCosFile())) {
            cosFile = resolvePath(localFile, null);
        } else {
            cosFile = this.task.getCosFile();
        }
        result.setCosFile(cosFile);
        result.setTotalLength(FileUtils2.getFileLength(localFile));
        result.setUploadCount(1);

        putRequest = new PutObjectRequest();
        putRequest.setBucket("ccbucket");
        putRequest.setCosPath(cosFile);
        putRequest.setSrcPath(localFile);
        putRequest.setSign(signature);
        putRequest.setInsertOnly("1");
        // Files longer than 12582912 bytes are sent in slices of that size.
        if (FileUtils2.getFileLength(localFile) > 12582912) {
            putRequest.setSliceFlag(true);
            putRequest.setSlice_size(12582912);
        }

        // Creating the timer schedules it at once; it runs until it is cancelled or times out.
        timer = new CountdownTimer(timeoutMillis, new TimeoutCallback());
        // A new listener per request starts with lastPercent 0 and finished false.
        putRequest.setListener(new CosUploadListener());
        cosClient.putObject(putRequest);
    }

    protected UploadRequest getTask() {
        return this.task;
    }

    protected void onFailed(COSRequest cosRequest, COSResult cosResult) {

    }

    /**
     * Run by the CountdownTimer that putToCos starts when no progress arrives within
     * timeoutMillis.
     */
    class TimeoutCallback implements TimerCallback {

        @Override
        public void onStart() {

        }

        @Override
        public void onTimeout() {
            LogUtil.error("uploadFileTask time out");
            // The timeout is reported as error -110, and the COS request is cancelled so that
            // no further result is reported for it.
            cosClient.cancelTask(putRequest.getRequestId());
            result.setErrorCode(-110);
            listener.onUploadError(CosFileUploader.this.result);
        }
    }

    /**
     * Receives COS client events for one put request, keeps the timer alive and turns the events
     * into listener calls.
     */
    class CosUploadListener implements IUploadTaskListener {
        int lastPercent;
        boolean finished;

        @Override
        public void onCancel(COSRequest cosRequest, COSResult cosResult) {
            timer.cancel();
            // Marks the request done so a later onFailed for it is ignored.
            this.finished = true;
        }

        @Override
        public void onFailed(COSRequest cosRequest, COSResult cosResult) {
            if (this.finished) {
                return;
            }
            LogUtil.error("uploadFileTask onFailed %s", JsonUtils2.toJson(cosResult));
            timer.cancel();
            result.setErrorCode(cosResult.code);
            listener.onUploadError(CosFileUploader.this.result);
            CosFileUploader.this.onFailed(cosRequest, cosResult);
        }

        @Override
        public void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {
            // Each progress event pushes the timeout deadline back by timeoutMillis.
            timer.restart();
            result.setUploadCount(currentSize);
            result.setTotalLength(totalSize);
            int percent = result.getProgress();
            // Reports only when the whole percentage rises; for example, after 3 is reported,
            // further events at 3 are dropped.
            if (percent > lastPercent) {
                lastPercent = percent;
                listener.onProgressChanged(task, result);
            }
            CosFileUploader.this.onProgress(cosRequest, currentSize, totalSize);
        }

        @Override
        public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
            LogUtil.debug("uploadFileTask onSuccess %s", cosRequest.getCosPath());
            this.finished = true;
            timer.cancel();
            // Sets the upload count to the full length, so the result shows the file as completely
            // sent.
            result.setUploadCount(result.getTotalLength());
            listener.onUploadSucceed(result);
            // Caches the upload under the file's MD5 hash, with the COS path as value and the
            // length as notes, so that UploadStarter can skip a later upload of the same content
            // when the task uses the cache.
            LabelStore.saveLabel(new LabelRecord(result.getFileHashCode(), result.getCosFile(),
                    result.getTotalLength() + ""));
            onSucceeded(cosRequest, cosResult);
        }
    }
}
