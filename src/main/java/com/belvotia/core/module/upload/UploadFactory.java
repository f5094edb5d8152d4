/*
 * Creates single, multiple-file and multiple-picture uploaders.
 */
package com.belvotia.core.module.upload;

/**
 * 上传工厂
 */
public interface UploadFactory {
    SingleFileUploader newFileUploader();
    MultiFileUploader newMultiFileUploader();
    MultiFileUploader newMultiPictureUploader();
}
