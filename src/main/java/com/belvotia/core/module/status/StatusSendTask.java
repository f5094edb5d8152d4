/*
 * Sends one status: start uploads its pictures, or its video and any cover, through an uploader
 * from the account module and reports progress to the callback, and once the uploads complete,
 * send posts the status with the cloud paths. A status of any other type skips the upload and is
 * posted at once. cancel sets a flag that mutes the error, completion and success callbacks and
 * stops both the uploader and the post request; start clears the flag, so the same task can be run
 * again.
 */
package com.belvotia.core.module.status;

import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.module.upload.MultiFileUploader;
import com.belvotia.core.module.upload.UploadFactory;
import com.belvotia.core.module.upload.UploadRequest;
import com.belvotia.core.module.upload.UploadResult;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态发送任务：先把图片（或视频及其封面）上传到云端，再把云端路径随动态发到服务器。
 * 状态：0 等待，1 发送中，2 失败，5 编码中（StatusSendManager 不覆盖）
 */
public class StatusSendTask implements SendTask, MultiFileUploader.MultiUploadListener {

    /**
     * The status being sent; its progress is written here and the same object is handed to the
     * callback.
     */
    private final StatusRequest request;
    private final TaskCallback callback;
    /**
     * Counts total and uploaded files for this run and is handed to onSuccess or onError.
     */
    private final SendResult result;
    /**
     * Held for the send manager: the task itself only stores and returns it.
     */
    private int state;
    /**
     * Made anew on each start for types 2 and 3 and kept so cancel can stop it; stays null for
     * other types.
     */
    private MultiFileUploader uploader;
    private Disposable disposable;
    /**
     * Once set, upload errors, upload completion and the post's result are dropped, so no success
     * or failure is reported after a cancel.
     */
    private boolean cancelled;

    public StatusSendTask(StatusRequest request, TaskCallback callback) {
        this.request = request;
        this.callback = callback;
        this.result = new SendResult(request);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public StatusRequest getStatus() {
        return request;
    }

    @Override
    public void start() {
        cancelled = false;
        List<UploadRequest> uploads = new ArrayList<>();
        UploadFactory factory = CoreManager.getInstance().getAccountModule();
        // One upload per picture, in the pictures' order, because send maps the results to picUrl
        // by index.
        if (request.type == 2) {
            for (Picture picture : request.pictures) {
                uploads.add(new UploadRequest(picture.url));
            }
            uploader = factory.newMultiPictureUploader();
        } else if (request.type == 3) {
            // The video goes first: send reads result 0 as the video and result 1, when present,
            // as its cover.
            uploads.add(new UploadRequest(request.attachment.url));
            // The cover is sent only when its thumbnail file was made.
            if (FileUtils2.isFileExists(request.filePath)) {
                uploads.add(new UploadRequest(request.filePath));
            }
            uploader = factory.newMultiFileUploader();
        } else {
            // Nothing to upload, so the status is posted with an empty list and no progress reset;
            // send then leaves all media fields null.
            send(new ArrayList<UploadResult>());
            return;
        }
        // Reset before the uploads begin, e.g. three pictures give total 3 and uploaded 0, with
        // progress 0 reported so the queue shows the restart.
        result.setTotal(uploads.size());
        result.setUploaded(0);
        request.setProgress(0);
        callback.onProgress(request);
        uploader.uploadAll(uploads, this);
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (uploader != null) {
            uploader.cancel();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onProgressChanged(UploadRequest task, UploadResult upload, int progress) {
        // The uploader's figure is stored as is, replacing the last one; this callback is not
        // muted by a cancel.
        request.setProgress(progress);
        callback.onProgress(request);
    }

    @Override
    public void onUploadError(UploadResult upload) {
        LogUtil.error("status upload failed %s", upload);
        // Any failed file reports the whole task as failed, with the uploaded count reached so
        // far.
        if (!cancelled) {
            callback.onError(request, result);
        }
    }

    @Override
    public void onUploadSucceed(UploadResult upload) {
        // E.g. two of three pictures done leaves uploaded at 2 if the third then fails.
        result.setUploaded(result.getUploaded() + 1);
    }

    @Override
    public void onUploadComplete(List<UploadResult> resultList) {
        // The uploads are only posted when no cancel came meanwhile.
        if (!cancelled) {
            send(resultList);
        }
    }

    @Override
    public void onCancel() {
        // Only logged: cancel already set the flag that mutes the other callbacks.
        LogUtil.debug("status upload cancelled %s", request.getSendId());
    }

    /**
     * Pictures go as picUrl in their order; a video goes as videoUrl with its cover.
     */
    private void send(List<UploadResult> uploads) {
        // Fields left null go to sendStatus as null, so a picture status carries no video and the
        // other way round.
        String[] pictureUrls = null;
        String videoUrl = null;
        String videoCover = null;
        if (request.type == 2) {
            pictureUrls = new String[uploads.size()];
            for (int i = 0; i < uploads.size(); i++) {
                pictureUrls[i] = uploads.get(i).getCosFile();
            }
        } else if (request.type == 3) {
            videoUrl = uploads.get(0).getCosFile();
            // With only the video uploaded the cover is null, e.g. a list of one result.
            videoCover = uploads.size() > 1 ? uploads.get(1).getCosFile() : null;
        }
        // Kept so cancel can dispose the request; the text is content, or text when content is
        // blank, and the result arrives on the main thread.
        disposable = DataRepository.getInstance()
                .sendStatus(request.location, StringUtil.isBlank(request.content) ? request.text : request.content,
                        pictureUrls, videoUrl, videoCover)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!cancelled) {
                        // Progress is set to 100 just before success is reported.
                        request.setProgress(100);
                        callback.onSuccess(result);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.error("status send failed %s", e.getDisplayMessage());
                        if (!cancelled) {
                            callback.onError(request, result);
                        }
                    }
                });
    }
}
