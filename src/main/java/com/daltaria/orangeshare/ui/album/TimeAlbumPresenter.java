/*
 * Presenter for a paged album screen whose background image can be changed. beginLoading resets
 * the page counter, shows the locally stored user and asks the view to start a pull-down refresh.
 * refreshAlbum and loadMoreAlbum then fetch pages of 10 on an io thread and deliver them on the
 * main thread, and each successful fetch advances mPageIndex. modifyAlbumBackground compresses the
 * chosen picture, upLoadPic uploads the compressed copy, and updateBackground saves the uploaded
 * file reference to the user and deletes the temporary file. beginLoading must run before a
 * background change, because updateBackground reads the user it stores.
 */
package com.daltaria.orangeshare.ui.album;

import io.reactivex.Flowable;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.BitmapUtils;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.FileUtils;
import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.error.ErrorMessages;
import com.belvotia.core.module.upload.SingleFileUploader;
import com.belvotia.core.module.upload.UploadRequest;
import com.belvotia.core.module.upload.UploadResult;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TimeAlbumPresenter extends BasePresenter2<TimeAlbumContract.View> implements TimeAlbumContract.Presenter {

    /**
     * Pages are counted from this value, which both beginLoading and refreshAlbum reset to.
     */
    private final int PAGE_INDEX_START = 1;

    /**
     * Number of the next page to request, changed only on success, so a failed load asks for the
     * same page again next time.
     */
    private int mPageIndex;

    /**
     * Local user cached by beginLoading, and null until it runs; updateBackground reuses its
     * profile and statusBackground.
     */
    private UserInformationEntity userInformationEntity;

    public TimeAlbumPresenter(TimeAlbumContract.View view){
        super(view);
    }

    @Override
    public void beginLoading() {
        this.mPageIndex = PAGE_INDEX_START;
        userInformationEntity = DataRepository.getInstance().getLocalUser();
        if(isViewActive()){
            getView().onLoadUserInfo(userInformationEntity);
           getView().onPullDownToRefresh();
        }
    }

    @Override
    public void loadMoreAlbum() {
        // Requests page mPageIndex with 10 records per page.
        registerDisposable(DataRepository.getInstance().getAlbums(mPageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( albumEntityPageEntity ->{
                    if(isViewActive()){
                        getView().onLoadMoreAlbum(albumEntityPageEntity.records);
                        // The view is told the list is finished when the page reports no next
                        // page.
                        getView().onLoadMoreAlbumComplete(!albumEntityPageEntity.hasNextPage());
                    }
                    // Advanced even when the view is gone, so the counter stays in step with what
                    // was fetched. For example, after a refresh loads page 1 it becomes 2, and
                    // this call asks for page 2.
                    mPageIndex = mPageIndex + 1;
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException ex) {
                        if(isViewActive()){
                            // On error, false is passed as the finished flag, so the list is not
                            // marked as ended.
                            getView().onLoadMoreAlbumComplete(false);
                            getView().onPresenterError(ex.getCode(), ex.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void modifyAlbumBackground(String localPath) {
        if(isViewActive()){
            getView().onShowWaitingDialog();
        }
        // The dialog is shown on the calling thread; observeOn moves the compression below it onto
        // a new thread.
        registerDisposable(Flowable.just(localPath)
                .observeOn(Schedulers.newThread())
                .map( path -> {
                    // Compresses into a fresh random temporary jpg, leaving the picked file as it
                    // is; this temporary path is the file later deleted after the upload.
                    String path3 = FileUtils.createRandomTempFilePath("jpg");
                    BitmapUtils.compressImage(path, path3);
                    return path3;
                } )
                .subscribe(path ->{
                    // The upload starts on the same new thread and reports back only through the
                    // listener callbacks.
                    upLoadPic(path);
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException ex) {
                        // This handler runs off the main thread, so the view calls are posted to
                        // the UI thread.
                        ThreadUtil.runOnUiThread(() -> {
                            if (isViewActive()) {
                                getView().onCloseWaitingDialog();
                                getView().onPresenterError(ex.getCode(), ex.getDisplayMessage());
                            }
                        });
                    }
                }));
    }

    @Override
    public void refreshAlbum() {
        // Reset before the request, so a refresh always fetches the first page and the next
        // loadMoreAlbum asks for the second.
        mPageIndex = PAGE_INDEX_START;
        registerDisposable(DataRepository.getInstance().getAlbums(mPageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( albumEntityPageEntity ->{
                    if(isViewActive()){
                        getView().onRefreshAlbum(albumEntityPageEntity.records);
                        getView().onRefreshAlbumComplete(!albumEntityPageEntity.hasNextPage());
                    }
                    mPageIndex = mPageIndex + 1;
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException ex) {
                        if(isViewActive()){
                            // On error, true is passed as the finished flag, unlike loadMoreAlbum,
                            // which passes false.
                            getView().onRefreshAlbumComplete(true);
                            getView().onPresenterError(ex.getCode(), ex.getDisplayMessage());
                        }
                    }
                }));
    }

    public void upLoadPic(String path){

        final UploadRequest request = new UploadRequest(path);
        // Only the error and success callbacks lead to the waiting dialog being closed; cancel and
        // progress are just logged.
        CoreManager.getInstance().getAccountModule().newFileUploader().upload(request, new SingleFileUploader.SingleUploadListener() {
            @Override
            public void onCancel(UploadRequest request) {
                LogUtil.debug("upload onCancel");
            }

            @Override
            public void onProgressChanged(UploadRequest request, UploadResult result) {
                LogUtil.debug("upload progress", result.getProgress());
            }

            @Override
            public void onUploadError(UploadResult result) {
                LogUtil.debug("upload onUploadError ", ErrorMessages.getErrorMessage(result.getErrorCode()));
            ThreadUtil.runOnUiThread(() -> {
                // Deletes the compressed temporary file on the UI thread, before the view is
                // updated.
                FileUtils2.deleteRecursively(result.getLocalFile());
                if (isViewActive()) {
                    getView().onCloseWaitingDialog();
                    // The upload result carries no ApiException here, so the request's hash code
                    // serves as the error code, with a fixed failure message.
                    getView().onPresenterError(request.hashCode(), ResourceUtils.getString(R.string.update_fail));
                }
            });
            }

            @Override
            public void onUploadSucceed(UploadResult result) {
                LogUtil.debug("upload onUploadSucceed");
                // Passes on the same request, whose uploaded file reference becomes the new
                // background.
                updateBackground(request);
            }

        });

    }

    public void updateBackground(UploadRequest request){
        // Keeps the current profile and statusBackground and sends the uploaded file reference as
        // the third value.
        registerDisposable(DataRepository.getInstance().modifyUserInformation(userInformationEntity.profile, userInformationEntity.statusBackground, request.getCosFile())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( modifyResponse -> {
                    // Re-reads the local user to show the change; this local hides the field,
                    // which keeps the older copy.
                    UserInformationEntity userInformationEntity = DataRepository.getInstance().getLocalUser();
                    FileUtils2.deleteRecursively(request.getLocalFile());
                    if(isViewActive()){
                        getView().onCloseWaitingDialog();
                        getView().onLoadUserInfo(userInformationEntity);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException ex) {
                        // The temporary file is deleted on failure as well as on success.
                        FileUtils2.deleteRecursively(request.getLocalFile());
                        if(isViewActive()){
                            getView().onCloseWaitingDialog();
                            getView().onPresenterError(ex.getCode(), ex.getDisplayMessage());
                        }
                    }
                }));
    }
}
