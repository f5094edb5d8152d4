/*
 * Receives the COS token from CosFileUploader.startUpload and starts the actual upload. It reads
 * and fills the uploader's shared task, listener and result, so it may only run after startUpload
 * has set them.
 */
package com.belvotia.core.module.upload;

import cn.alviro.xui.util.Md5Util;

import com.belvotia.core.data.storage.LabelRecord;
import com.belvotia.core.data.storage.LabelStore;

import java.io.File;

/**
 * 上传触发器
 */
final class UploadStarter implements io.reactivex.functions.Consumer {
    private final CosFileUploader uploader;

    private UploadStarter(CosFileUploader uploader) {
        this.uploader = uploader;
    }

    public static io.reactivex.functions.Consumer create(CosFileUploader uploader) {
        return new UploadStarter(uploader);
    }

    @Override
    public void accept(Object o) throws Exception {
        // The value emitted by the token request is used as the upload signature.
        String signature = (String) o;
        // The hash is an MD5 over the local file content. It is stored in the result and used
        // as the label cache key.
        String fileHash = Md5Util.fileMd5(new File(uploader.task.getLocalFile()));
        uploader.result.setFileHashCode(fileHash);
        // On a cache hit, the cached COS path is reported as a finished upload, and prepareSource
        // and putToCos are skipped.
        if (uploader.task.isUseCache()) {
            LabelRecord label = LabelStore.findLabel(fileHash);
            if (label != null) {
                uploader.result.setCosFile(label.value);
                uploader.result.setProgress(100);
                uploader.listener.onUploadSucceed(uploader.result);
                return;
            }
        }
        // prepareSource runs first because PictureUploader.putToCos relies on the path it sets.
        uploader.prepareSource();
        uploader.putToCos(signature, uploader.task.getLocalFile());
    }
}
