/*
 * Runnable that saves a video frame of the request's attachment as a JPEG at the request's
 * filePath. StatusRequest calls run() inside its constructor, so the work happens on the
 * constructing thread.
 */
package com.belvotia.core.module.status;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.BitmapUtils;

import com.belvotia.core.R;

/**
 * 缩略图载入器
 */
final class ThumbnailLoader implements Runnable {

    private final StatusRequest request;

    private ThumbnailLoader(StatusRequest request) {
        this.request = request;
    }

    public static Runnable create(StatusRequest request) {
        return new ThumbnailLoader(request);
    }

    @Override
    public void run() {
        // the video's first frame, saved where the request names its thumbnail
        BitmapUtils.saveBitmap(BitmapUtils.getVideoFrame(request.attachment.url, 0L), request.filePath,
                android.graphics.Bitmap.CompressFormat.JPEG);
    }
}
