package com.github.hiteshsondhi88.libffmpeg;

/**
 * 视频压缩监听
 */
public interface ICompressorListener {
    /**
     * 压缩进度
     * @param progress 压缩进度(0 - 100)
     */
    void onProgress(int progress);
    /**
     * 压缩成功
     * @param videoInput 压缩的输入文件路径
     * @param videoOutput 压缩的输出文件路径
     * @param message 压缩成功后的信息描述
     */
    void onSucceed(String videoInput,String videoOutput, String message);
    /**
     * 压缩失败
     */
    void onFailed();

}
