/*
 * Drives the profile screen. loadUserInfo shows the locally stored user; blurAvatar loads the
 * picture on an IO thread, blurs it by shrinking and stretching and shows it, falling back to the
 * empty avatar. uploadAvatar uploads the picked file, then saveAvatar stores its cloud path as the
 * user's profile and reloads the user, while showError closes the waiting state on the main thread
 * whenever either step fails.
 */
package com.belvotia.core.presenter.avatar;

import android.graphics.Bitmap;

import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.module.upload.SingleFileUploader;
import com.belvotia.core.module.upload.UploadRequest;
import com.belvotia.core.module.upload.UploadResult;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AvatarPresenterImpl extends BasePresenter2<AvatarContract.AvatarView>
        implements AvatarContract.AvatarPresenter {

    /**
     * The avatar is shrunk by this factor and stretched back, which blurs it.
     */
    private static final int BLUR_SCALE = 16;

    public AvatarPresenterImpl(AvatarContract.AvatarView view) {
        super(view);
    }

    @Override
    public void loadUserInfo() {
        // Read from local storage, so no request is made; with no stored user the view is left as
        // it is.
        UserInformationEntity user = DataRepository.getInstance().getLocalUser();
        if (user != null && isViewActive()) {
            getView().showUserInfo(user);
        }
    }

    @Override
    public void blurAvatar(String profileUrl) {
        // A blank address shows the empty avatar without loading anything.
        if (StringUtil.isBlank(profileUrl)) {
            if (isViewActive()) {
                getView().showEmptyAvatar();
            }
            return;
        }
        // loadImageSync blocks, so the load and blur run on an IO thread; if the load yields null,
        // blur throws and the error branch shows the empty avatar.
        registerDisposable(Flowable.fromCallable(() -> blur(ImageLoader.getInstance().loadImageSync(profileUrl)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (isViewActive()) {
                        getView().showAvatar(bitmap);
                    }
                }, error -> {
                    if (isViewActive()) {
                        getView().showEmptyAvatar();
                    }
                }));
    }

    private static Bitmap blur(Bitmap source) {
        // E.g. 640 by 480 shrinks to 40 by 30 and is stretched back to 640 by 480; the max keeps a
        // side under 16 pixels at 1, since createScaledBitmap rejects a zero size.
        int width = Math.max(1, source.getWidth() / BLUR_SCALE);
        int height = Math.max(1, source.getHeight() / BLUR_SCALE);
        // Filtering is on, so the stretch back smooths the few pixels into a blur.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    /**
     * Uploads the picture, then saves its path as the user's avatar and shows the user again.
     */
    @Override
    public void uploadAvatar(String localPath) {
        if (isViewActive()) {
            // The picked picture shows first, then the waiting state while it uploads.
            getView().showUploadStart(localPath);
            getView().showUploading();
        }
        // Each call gets its own uploader from the account module.
        SingleFileUploader uploader = CoreManager.getInstance().getAccountModule().newFileUploader();
        uploader.upload(new UploadRequest(localPath), new SingleFileUploader.SingleUploadListener() {
            @Override
            public void onProgressChanged(UploadRequest task, UploadResult result) {
            }

            @Override
            public void onUploadError(UploadResult result) {
                // The upload's error code is shown as the message text.
                showError(String.valueOf(result.getErrorCode()));
            }

            @Override
            public void onUploadSucceed(UploadResult result) {
                // Only the cloud path is saved as the profile; the request then reloads the user.
                saveAvatar(result.getCosFile());
            }

            @Override
            public void onCancel(UploadRequest task) {
            }
        });
    }

    private void saveAvatar(String profile) {
        // Passes only the profile; the other two arguments are null.
        registerDisposable(DataRepository.getInstance().modifyUserInformation(profile, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (isViewActive()) {
                        getView().hideUploading();
                    }
                    // Runs whether or not the view is active; loadUserInfo checks the view itself.
                    loadUserInfo();
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        showError(e.getDisplayMessage());
                    }
                }));
    }

    private void showError(String message) {
        // scheduleDirect puts the view calls on the main thread, whichever thread the upload or
        // the request reports from, and the waiting state is closed before the error shows.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (isViewActive()) {
                getView().hideUploading();
                getView().showUploadError(message);
            }
        });
    }
}
