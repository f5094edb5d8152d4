/*
 * Uploads pictures through CosFileUploader by first writing a compressed JPEG copy into a
 * temporary folder and sending that copy. The copy is deleted in the onSucceeded, onFailed and
 * onCancelled hooks. prepareSource must run before putToCos, as UploadStarter does, because it
 * sets compressedPath.
 */
package com.belvotia.core.module.upload;

import cn.alviro.xui.util.BitmapUtils;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.UuidUtil;

import com.belvotia.core.CoreManager;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

import java.io.File;

/**
 * 图片上传者
 */
public class PictureUploader extends CosFileUploader {
    private String picturesFolder;
    private String compressedPath;

    public PictureUploader() {
        // Temporary folder under CoreManager.tempPath that holds the compressed copies.
        this.picturesFolder = CoreManager.tempPath + "picture_upload" + File.separator;
    }

    @Override
    protected void onCancelled(COSRequest cosRequest, COSResult cosResult) {
        super.onCancelled(cosRequest, cosResult);
        // Removes this upload's compressed copy.
        FileUtils2.deleteRecursively(compressedPath);
    }

    @Override
    protected void prepareSource() {
        super.prepareSource();
        // Each upload gets a new random file name, so uploads never share a copy.
        compressedPath = picturesFolder + UuidUtil.generateUuid() + ".jpg";

        // If the local path is blank or the folder cannot be created, only an error is logged.
        // putToCos sends compressedPath only if that file exists.
        if (StringUtil.isBlank(this.getTask().getLocalFile()) || !FileUtils2.createPath(compressedPath)) {
            LogUtil.error("compress picture failed");
        } else {
            String extension = FileUtils2.getFileExtension(this.getTask().getLocalFile());
            String type = extensionTypes.get(extension);
            // Only extensions mapped to "image" are compressed; for other types the copy is not
            // written and the original file is uploaded.
            if (StringUtil.equalsNullable("image", type)) {
                BitmapUtils.compressImage(this.getTask().getLocalFile(), compressedPath);
            }
        }
    }

    @Override
    protected void onSucceeded(COSRequest cosRequest, COSResult cosResult) {
        super.onSucceeded(cosRequest, cosResult);
        // The compressed copy is no longer needed once the upload has succeeded.
        FileUtils2.deleteRecursively(compressedPath);
    }

    @Override
    protected void putToCos(String signature, String localFile) {
        // Uploads the compressed copy when one was written, otherwise the given localFile.
        super.putToCos(signature, new File(compressedPath).exists() ? compressedPath : localFile);
    }

    @Override
    protected void onFailed(COSRequest cosRequest, COSResult cosResult) {
        super.onFailed(cosRequest, cosResult);
        // Removes the copy after a failure as well.
        FileUtils2.deleteRecursively(compressedPath);
    }
}
