/*
 * Wraps DlStatus, a marker annotation for fields and parameters that hold a download status. It
 * has no members, and with source retention it is discarded at compile time.
 */
package cn.alviro.xui.download;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 下载状态描述
 */
public class DownloadStatus {
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DlStatus {
    }
}
