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
        BitmapUtils.decodeSampledBitmap(request.filePath,
                ResourceUtils.getDimen(R.dimen.x80),
                ResourceUtils.getDimen(R.dimen.x80));
    }
}
