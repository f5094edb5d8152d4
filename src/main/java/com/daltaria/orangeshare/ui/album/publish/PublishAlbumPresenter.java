/*
 * Publishes a photo in three asynchronous steps. First it compresses the picked image into a
 * temporary JPEG on a new thread. Then it uploads that copy through the account module's file
 * uploader. Last, it sends the uploaded file's reference, with the stored caption and date, to the
 * data repository. Caption and date are kept in fields between addPhoto and upLoadAlbum. Upload
 * progress goes to the view, and each error path closes the waiting dialog and reports to the view
 * only while the view is active.
 */
package com.daltaria.orangeshare.ui.album.publish;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.FileUtils;
import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.error.ErrorMessages;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.module.upload.SingleFileUploader;
import com.belvotia.core.module.upload.UploadRequest;
import com.belvotia.core.module.upload.UploadResult;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.BitmapUtils;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;

import io.reactivex.Flowable;

/**
 * 发布照片presenter
 */

public class PublishAlbumPresenter extends BasePresenter2<PublishAlbumContract.View> implements PublishAlbumContract.Presenter {

    /**
     * Set by addPhoto and read only when upLoadAlbum runs after a successful upload, so they hold
     * the values of the most recent addPhoto call.
     */
    private String content;
    private String date;

    public PublishAlbumPresenter(PublishAlbumContract.View view) {
        super(view);
    }

    @Override
    public void addPhoto(String filePath, String content, String date) {
        this.content = content;
        this.date = date;
        // Because of observeOn, the compression in map and the subscriber both run on a new
        // thread, so upLoadPic is started off the UI thread.
        registerDisposable(Flowable.just(filePath)
                .observeOn(Schedulers.newThread())
                .map(s -> {
                    // The compressed temporary copy, not the original file, is what gets uploaded
                    // and deleted afterwards.
                    String file = FileUtils.createRandomTempFilePath("jpg");
                    BitmapUtils.compressImage(filePath, file);
                    return file;
                })
                .subscribe(s -> {
                    upLoadPic(s);
                }, new CustomErrorHandler<Throwable>() {

                    @Override
                    public void onError(ApiException apiException) {
                        // This handler runs on the worker thread, so view calls are posted to the
                        // UI thread and the view is checked again there, since the screen may have
                        // closed meanwhile.
                        ThreadUtil.runOnUiThread(() -> {
                            if (isViewActive()) {
                                getView().onCloseWaitingDialog();
                                getView().onPresenterError(apiException.getCode(), apiException.getDisplayMessage());
                            }
                        });
                    }
                }));
    }

    /**
     * 上传
     *
     * @param filePath
     */
    public void upLoadAlbum(String filePath) {
        // The last two arguments are sent as empty strings. Results are observed on the main
        // thread, so the handlers call the view directly, with no UI-thread posting.
        registerDisposable(DataRepository.getInstance().sendAlbum(date, filePath, content, "", "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (isViewActive()) {
                        getView().onCloseWaitingDialog();
                        getView().onPublishSucceed();
                    }
                }, new CustomErrorHandler<Throwable>() {

                    @Override
                    public void onError(ApiException apiException) {
                        if (isViewActive()) {
                            getView().onCloseWaitingDialog();
                            getView().onPresenterError(apiException.getCode(), apiException.getDisplayMessage());
                        }
                    }
                }));

    }

    /**
     * 上传图片
     *
     * @param filePath
     */
    public void upLoadPic(String filePath) {
        // The request is kept final so the success callback can read the remote file reference
        // from it with getCosFile.
        final UploadRequest request = new UploadRequest(filePath);
        CoreManager.getInstance()
                .getAccountModule()
                .newFileUploader()
                .upload(request, new SingleFileUploader.SingleUploadListener() {
                    @Override
                    public void onCancel(UploadRequest uploadRequest) {
                        // Cancellation is only logged, and the view gets no callback here.
                        LogUtil.debug("upload onCancel");
                    }

                    @Override
                    public void onProgressChanged(UploadRequest uploadRequest, UploadResult uploadResult) {
                        LogUtil.debug("upload progress", uploadResult.getProgress());
                        if (isViewActive()) {
                            // The uploader's progress value goes to the view unchanged, and the
                            // view passes it to the progress dialog.
                            getView().onProgressUpdate(uploadResult.getProgress());
                        }
                    }

                    @Override
                    public void onUploadError(UploadResult uploadResult) {
                        LogUtil.debug("upload onUploadError ", ErrorMessages.getErrorMessage(uploadResult.getErrorCode()));
                        // On failure the local compressed copy is deleted. The error code sent is
                        // the request's hashCode with a fixed failure text, and the activity looks
                        // up any code other than 8002 through ErrorCodes.
                        ThreadUtil.runOnUiThread(() -> {
                            FileUtils2.deleteRecursively(uploadResult.getLocalFile());
                            if (isViewActive()) {
                                getView().onCloseWaitingDialog();
                                getView().onPresenterError(request.hashCode(), ResourceUtils.getString(R.string.update_fail));
                            }
                        });
                    }

                    @Override
                    public void onUploadSucceed(UploadResult uploadResult) {
                        LogUtil.debug("upload onUploadSucceed");
                        // The local copy is no longer needed once uploaded, because the album
                        // record refers to the remote file from request.getCosFile().
                        FileUtils2.deleteRecursively(uploadResult.getLocalFile());
                        upLoadAlbum(request.getCosFile());
                    }
                });
    }
}
