package com.daltaria.orangeshare.manager.share;

import android.app.FragmentManager;

import com.belvotia.core.data.db.StatusItemEntity;

/**
 * Shares either a stored status item or any hyperlink, using a platform FragmentManager.
 */
public interface IStatusShareHandler {
    void share(FragmentManager manager, StatusItemEntity statusItemEntity);

    /**
     * 分享超链接
     *
     * @param manager
     * @param title    显示标题
     * @param desc     预览描述
     * @param pageUrl  跳转地址
     */
    void share(FragmentManager manager, String title, String desc, String pageUrl, String imageUrl);
}
