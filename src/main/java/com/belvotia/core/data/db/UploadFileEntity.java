/*
 * Holds one upload record per file: its fileMD5 key, cosPath, total size, absolute local path and
 * completion flag.
 */
package com.belvotia.core.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class UploadFileEntity extends BaseModel {

    public String fileMD5; // 文件MD5

    public String cosPath; // COS路劲

    public long totalLength; // 文件总大小

    public String filePath; // 文件绝对路劲

    public boolean uploadOk; // 是否上传完成

}
