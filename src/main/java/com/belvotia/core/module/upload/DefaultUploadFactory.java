/*
 * Singleton factory; each method returns a new uploader: a CosFileUploader for one file, or a
 * sequential uploader for plain files or for pictures.
 */
package com.belvotia.core.module.upload;

/**
 * 默认上传工厂
 */
public class DefaultUploadFactory implements UploadFactory {
    private static DefaultUploadFactory instance = new DefaultUploadFactory();

    private DefaultUploadFactory() { }

    public static DefaultUploadFactory getInstance() {
        return instance;
    }

    @Override
    public SingleFileUploader newFileUploader() {
        return new CosFileUploader();
    }

    @Override
    public MultiFileUploader newMultiFileUploader() {
        return new SequentialFileUploader();
    }

    @Override
    public MultiFileUploader newMultiPictureUploader() {
        return new SequentialPictureUploader();
    }
}
